/*
 * Button subclass that only passes its constructors through; icons come from the standard compound
 * drawable attributes.
 */
package com.torronia.lovelife.common.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带图标的按钮（图标用android:drawableLeft等给出）
 */
public class IconButton extends Button {

	public IconButton(Context context) {
		super(context);
	}

	public IconButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
