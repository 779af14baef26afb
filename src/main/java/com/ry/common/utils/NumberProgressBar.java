/*
 * Draws a horizontal progress bar: the reached segment on the left, then the percentage text, then
 * the unreached segment. When the text is hidden, only the two segments are drawn. Colors, sizes,
 * text offset, visibility, max and current progress come from XML attributes with fallback
 * defaults, and the paints are built once from them. setMax() and setProgress() keep progress
 * clamped to 0..max, request a redraw, and notify the listener only when the stored value changes.
 * onDraw() lays out every piece from the current padding, width and those two values.
 */
package com.ry.common.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kankan.wheel.R;

/**
 * 带百分比数字的横向进度条：已完成段、数字、未完成段。
 * 进度变化时告知设置的OnProgressBarListener。
 */
public class NumberProgressBar extends View {
	/**
	 * Stays positive, because applyMax() rejects zero and negative values; this keeps the
	 * divisions in onDraw() defined.
	 */
	private int mMaxProgress = 100;
	private int mCurrentProgress = 0;
	private int mReachedBarColor;
	private int mUnreachedBarColor;
	private int mTextColor;
	private float mTextSize;
	private float mReachedBarHeight;
	private float mUnreachedBarHeight;
	private float mOffset;
	private boolean mIfDrawText = true;

	private Paint mReachedBarPaint;
	private Paint mUnreachedBarPaint;
	private Paint mTextPaint;

	private OnProgressBarListener mListener;

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.numberProgressBarStyle);
	}

	public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The default sizes scale with the screen: bar heights and offset by density, and text
		// size by scaledDensity, so the text also follows the user's font scale.
		float density = getResources().getDisplayMetrics().density;
		float scaled = getResources().getDisplayMetrics().scaledDensity;
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NumberProgressBar,
				defStyleAttr, R.style.NumberProgressBar_Default);
		mReachedBarColor = a.getColor(R.styleable.NumberProgressBar_progress_reached_color,
				Color.rgb(66, 145, 241));
		mUnreachedBarColor = a.getColor(R.styleable.NumberProgressBar_progress_unreached_color,
				Color.rgb(204, 204, 204));
		mTextColor = a.getColor(R.styleable.NumberProgressBar_progress_text_color, Color.rgb(66, 145, 241));
		mTextSize = a.getDimension(R.styleable.NumberProgressBar_progress_text_size, 10 * scaled);
		mReachedBarHeight = a.getDimension(R.styleable.NumberProgressBar_progress_reached_bar_height,
				1.5f * density);
		mUnreachedBarHeight = a.getDimension(R.styleable.NumberProgressBar_progress_unreached_bar_height,
				1.0f * density);
		mOffset = a.getDimension(R.styleable.NumberProgressBar_progress_text_offset, 3 * density);
		// An attribute value of 0 means the text is visible; any other value hides it.
		mIfDrawText = a.getInt(R.styleable.NumberProgressBar_progress_text_visibility, 0) == 0;
		applyMax(a.getInt(R.styleable.NumberProgressBar_progress_max, 100));
		mCurrentProgress = a.getInt(R.styleable.NumberProgressBar_progress_current, 0);
		a.recycle();

		mReachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mReachedBarPaint.setColor(mReachedBarColor);
		mUnreachedBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mUnreachedBarPaint.setColor(mUnreachedBarColor);
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(mTextColor);
		mTextPaint.setTextSize(mTextSize);
	}

	public void setOnProgressBarListener(OnProgressBarListener listener) {
		mListener = listener;
	}

	private void applyMax(int max) {
		if (max > 0) {
			mMaxProgress = max;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the taller of the text line and the thicker bar, plus vertical padding,
		// resolved against the parent's spec. Width takes the default size.
		int want = (int) Math.max(mTextPaint.descent() - mTextPaint.ascent(),
				Math.max(mReachedBarHeight, mUnreachedBarHeight)) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(want, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerY = getHeight() / 2f;
		float length = right - left;
		// For example, a 200 px track at progress 30 of 100 ends the reached segment 60 px in.
		float reachedEnd = left + length * mCurrentProgress / mMaxProgress;

		if (!mIfDrawText) {
			canvas.drawRect(left, centerY - mReachedBarHeight / 2, reachedEnd, centerY + mReachedBarHeight / 2,
					mReachedBarPaint);
			canvas.drawRect(reachedEnd, centerY - mUnreachedBarHeight / 2, right,
					centerY + mUnreachedBarHeight / 2, mUnreachedBarPaint);
			return;
		}
		// Integer percentage, truncated: progress 1 of max 3 shows "33%".
		String text = mCurrentProgress * 100 / mMaxProgress + "%";
		float textWidth = mTextPaint.measureText(text);
		// At zero progress the text starts flush left; otherwise it sits one offset past the
		// reached end. It is pulled back if needed so it never runs past the right edge.
		float textStart = reachedEnd == left ? left : reachedEnd + mOffset;
		if (textStart + textWidth > right) {
			textStart = right - textWidth;
		}
		// The reached bar stops one offset before the text, and is skipped when there is no room
		// for it.
		float barEnd = textStart - mOffset;
		if (barEnd > left) {
			canvas.drawRect(left, centerY - mReachedBarHeight / 2, barEnd, centerY + mReachedBarHeight / 2,
					mReachedBarPaint);
		}
		// ascent is negative, so subtracting half of (descent+ascent) centres the glyphs on
		// centerY.
		canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
		// The unreached bar starts one offset after the text and is drawn only if space remains.
		float unreachedStart = textStart + textWidth + mOffset;
		if (unreachedStart < right) {
			canvas.drawRect(unreachedStart, centerY - mUnreachedBarHeight / 2, right,
					centerY + mUnreachedBarHeight / 2, mUnreachedBarPaint);
		}
	}

	public void setMax(int max) {
		applyMax(max);
		// Re-clamps the current value to the new max; if that lowers the value, the listener is
		// also notified.
		setProgress(mCurrentProgress);
		// postInvalidate() queues the redraw and may be called from a thread other than the UI
		// thread.
		postInvalidate();
	}

	/** 超出0~max的值被截到范围内；值有变化时告知监听器 */
	public void setProgress(int progress) {
		int value = Math.max(0, Math.min(progress, mMaxProgress));
		// An unchanged value returns early, so the listener is not called and no redraw is queued.
		if (value == mCurrentProgress) {
			return;
		}
		mCurrentProgress = value;
		postInvalidate();
		if (mListener != null) {
			mListener.onProgressChange(mCurrentProgress, mMaxProgress);
		}
	}
}
