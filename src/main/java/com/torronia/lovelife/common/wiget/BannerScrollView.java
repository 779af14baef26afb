/*
 * Reports the vertical scroll offset to a listener during touches, and keeps reporting after the
 * finger lifts. On ACTION_UP, a message starts a 5 ms polling loop in the handler, which
 * reschedules itself while the offset is still changing, so fling movement is reported until it
 * stops.
 */
package com.torronia.lovelife.common.wiget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可侦听滑动位置的ScrollView
 */
public class BannerScrollView extends ScrollView {
	private int          lastScrollY;
	private OnScrollListener onScrollListener;

	/**
	 * Handler() binds to the looper of the thread that constructs the view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = BannerScrollView.this.getScrollY();

			//此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
			if (lastScrollY != scrollY) {
				// Once two reads 5 ms apart match, no further message is queued; the listener
				// still receives that final offset.
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}

			if (onScrollListener != null) {
				onScrollListener.onScroll(scrollY);
			}

		}
	};

	public BannerScrollView(Context context) {
		this(context, null);
	}

	public BannerScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (onScrollListener != null) {
			// Recording the offset here means the later poll compares against the position at the
			// last touch event.
			lastScrollY = getScrollY();
			onScrollListener.onScroll(lastScrollY);
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			handler.sendMessageDelayed(handler.obtainMessage(), 5);
			break;

		}
		return super.onTouchEvent(ev);
	}

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}
}
