/*
 * A RadioGroup laid out by FlowLayout's shared measure and layout code, so buttons wrap into rows
 * while RadioGroup keeps only one checked.
 */
package com.torronia.lovelife.common.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 可换行的RadioGroup：按钮从左到右排，一行放不下就换行，仍只能选中一个
 */
public class FlowRadioGroup extends RadioGroup {

	public FlowRadioGroup(Context context) {
		super(context);
	}

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// RadioGroup's own LayoutParams extend MarginLayoutParams, so the cast inside measureFlow
		// succeeds for its children.
		int[] size = FlowLayout.measureFlow(this, widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(size[0], size[1]);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		FlowLayout.layoutFlow(this, r - l);
	}
}
