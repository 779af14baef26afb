/*
 * Page indicator whose constructors only pass through; all drawing and paging behavior is
 * inherited from CirclePageIndicator.
 */
package com.torronia.lovelife.common.wiget;

import android.content.Context;
import android.util.AttributeSet;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * 广告轮播下方的圆点指示器，画法取自viewpagerindicator的CirclePageIndicator
 */
public class CirclePageIndicatorB extends CirclePageIndicator {

	public CirclePageIndicatorB(Context context) {
		super(context);
	}

	public CirclePageIndicatorB(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
