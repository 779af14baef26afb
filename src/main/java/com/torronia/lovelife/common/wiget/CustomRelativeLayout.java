/*
 * A RelativeLayout that forwards each size change to one optional listener, letting a screen react
 * when its root is resized.
 */
package com.torronia.lovelife.common.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根布局：尺寸变化（如软键盘弹出、收起）时告知监听器
 */
public class CustomRelativeLayout extends RelativeLayout {
	private OnSizeChangedListener mListener;

	public interface OnSizeChangedListener {
		void onSizeChanged(int w, int h, int oldw, int oldh);
	}

	public CustomRelativeLayout(Context context) {
		super(context);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Holds at most one listener; a new call replaces the old one and null turns forwarding off.
	 */
	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass runs first, so the new size is already applied when the listener is
		// called.
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener != null) {
			mListener.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
