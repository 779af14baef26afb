/*
 * Shows text under a toggle label and caps it at three lines while collapsed. setText and onClick
 * record the state and set a relayout flag. onMeasure measures once with no cap to count lines,
 * then decides whether to show the toggle and apply the cap. The collapsed state of each position
 * lives in the caller's SparseBooleanArray, so recycled list rows restore their own state.
 */
package com.torronia.lovelife.common.wiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文字：超过3行时先只显示3行，点"展开"/"收起"切换。
 * 列表中复用时，各行的收起状态记在调用方给的SparseBooleanArray里（默认收起）。
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
	private static final int MAX_COLLAPSED_LINES = 3;

	private TextView mTv;
	private TextView mToggle;
	private boolean mCollapsed = true;
	/**
	 * Set whenever the text or state changes; onMeasure does the two-pass line count only while it
	 * is true.
	 */
	private boolean mRelayout;
	private SparseBooleanArray mCollapsedStatus;
	private int mPosition;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTv = new TextView(context);
		addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mToggle = new TextView(context);
		mToggle.setTextColor(Color.GRAY);
		mToggle.setGravity(Gravity.RIGHT);
		mToggle.setOnClickListener(this);
		addView(mToggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
		mCollapsedStatus = collapsedStatus;
		mPosition = position;
		// Positions with no stored value default to collapsed.
		mCollapsed = collapsedStatus.get(position, true);
		mToggle.setText(mCollapsed ? "展开" : "收起");
		mTv.setText(text);
		mRelayout = true;
		requestLayout();
	}

	@Override
	public void onClick(View v) {
		// setText must run first, since it supplies the array this writes the new state to.
		mCollapsed = !mCollapsed;
		mCollapsedStatus.put(mPosition, mCollapsed);
		mToggle.setText(mCollapsed ? "展开" : "收起");
		mRelayout = true;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!mRelayout || getVisibility() == GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// The flag is cleared before measuring so the two-pass count runs once per change.
		mRelayout = false;
		// Measuring with no line cap and no toggle gives the true line count of the text.
		mToggle.setVisibility(GONE);
		mTv.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Text of three lines or fewer keeps the toggle hidden and needs no second pass.
		if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
			return;
		}
		if (mCollapsed) {
			mTv.setMaxLines(MAX_COLLAPSED_LINES);
		}
		mToggle.setVisibility(VISIBLE);
		// Second pass after the cap and toggle changed, e.g. 5 lines collapsed measures at 3 lines
		// plus the toggle row.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
