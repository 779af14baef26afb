/*
 * Turns fast horizontal swipes on a view into left() and right() calls. Set as the view's touch
 * listener, it feeds each event to a GestureDetector, which calls back onFling() on this same
 * object.
 */
package com.torronia.lovelife.common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 左右滑动手势：快速横向滑过时调用left()/right()，子类覆写它们。
 * 返回false时不消费事件，视图照常处理滑动。
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener {
	private GestureDetector gestureDetector;
	private int minDistance;

	public GestureListener(Context context) {
		gestureDetector = new GestureDetector(context, this);
		// The required swipe length is four times the system touch slop, so small drags do not
		// count as swipes.
		minDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The start event can be null, and without it there is no distance to measure.
		if (e1 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		// For example, a 10 px slop requires at least 40 px of sideways movement, and more
		// sideways than vertical movement.
		if (Math.abs(dx) < minDistance || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
			return false;
		}
		// A negative dx means the finger moved left; the handler's return value becomes onFling's
		// result.
		return dx < 0 ? left() : right();
	}

	/** 向左滑动 */
	public boolean left() {
		return false;
	}

	/** 向右滑动 */
	public boolean right() {
		return false;
	}
}
