/*
 * A ViewPager that advances one page every interval milliseconds once startAutoScroll() is called.
 * A single self-reposting Runnable on a main-thread Handler drives the paging. Touch events pause
 * and restart that Runnable, and detaching from the window removes it.
 */
package com.torronia.lovelife.common.wiget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager：startAutoScroll()后每隔interval毫秒翻到下一页，末页之后回到第一页；
 * 手指按住时暂停。
 */
public class AutoScrollViewPager extends ViewPager {
	private long interval = 1500;
	private boolean isAutoScroll = false;
	private final Handler handler = new Handler();
	/**
	 * Each run posts itself again, so one chain of posts repeats until removeCallbacks stops it.
	 */
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only affects posts made after this call; an already pending post keeps its old delay.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		// Removing first keeps repeated calls from starting a second chain that would page twice
		// as often.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		// With no adapter or a single page nothing moves, but the task still reschedules itself.
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		// Wraps without animation, e.g. 3 pages at index 2 gives next 3, so the pager jumps
		// straight to page 0.
		if (next >= adapter.getCount()) {
			setCurrentItem(0, false);
		} else {
			setCurrentItem(next, true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isAutoScroll) {
			int action = ev.getAction() & MotionEvent.ACTION_MASK;
			// A finger down cancels the pending page turn so it never fires mid-drag.
			if (action == MotionEvent.ACTION_DOWN) {
				handler.removeCallbacks(scrollTask);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				// On lift or cancel the countdown restarts from a full interval rather than
				// resuming.
				handler.removeCallbacks(scrollTask);
				handler.postDelayed(scrollTask, interval);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the pending post so the Handler stops paging a detached view; isAutoScroll stays
		// true.
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
