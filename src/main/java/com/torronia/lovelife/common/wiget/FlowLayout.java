/*
 * A ViewGroup that places visible children left to right and starts a new row when the next child
 * would pass the right edge. measureFlow and layoutFlow are static so FlowRadioGroup can reuse
 * them. Both walk the children in the same order with the same wrap test, which keeps the rows
 * from layout matching the measured size. The layout-params overrides make every child carry
 * MarginLayoutParams, which the shared methods cast to.
 */
package com.torronia.lovelife.common.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子view从左到右排，一行放不下就换行
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] size = measureFlow(this, widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(size[0], size[1]);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Only the width is passed on; the rows grow downward from the top padding.
		layoutFlow(this, r - l);
	}

	/** 量出各子view，返回按流式排列后parent的宽高（已按measureSpec取值） */
	static int[] measureFlow(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec) {
		int padH = parent.getPaddingLeft() + parent.getPaddingRight();
		int padV = parent.getPaddingTop() + parent.getPaddingBottom();
		// An UNSPECIFIED width means rows never wrap; otherwise a row may fill the given width
		// minus horizontal padding.
		int maxLineWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - padH;
		int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// GONE children take no space in measuring, just as layoutFlow skips them.
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int marginH = lp.leftMargin + lp.rightMargin;
			int marginV = lp.topMargin + lp.bottomMargin;
			// Padding and the child's own margins count as used space, so a MATCH_PARENT child
			// gets the parent width minus both.
			child.measure(getChildMeasureSpec(widthMeasureSpec, padH + marginH, lp.width),
					getChildMeasureSpec(heightMeasureSpec, padV + marginV, lp.height));
			int cw = child.getMeasuredWidth() + marginH;
			int ch = child.getMeasuredHeight() + marginV;
			// A row wraps only when it already holds something, so a child wider than the row gets
			// a row of its own rather than an empty row above it. E.g. with 300 available,
			// children of 120, 120 and 100 wide fill row one to 240, and 240 + 100 = 340 > 300
			// starts row two.
			if (lineWidth > 0 && lineWidth + cw > maxLineWidth) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
		// The widest row and the summed row heights, plus padding; in the example with heights 40,
		// 50 and 30 that is width 240 and height 50 + 30 = 80.
		width = Math.max(width, lineWidth) + padH;
		height += lineHeight + padV;
		// resolveSize clamps each dimension to the spec, e.g. an EXACTLY spec wins over the
		// content size.
		return new int[] { resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec) };
	}

	/** 按量好的尺寸摆放子view，width为parent的宽 */
	static void layoutFlow(ViewGroup parent, int width) {
		int left = parent.getPaddingLeft();
		// The right limit equals maxLineWidth from measuring when the parent got its full spec
		// width, so rows break at the same children.
		int maxRight = width - parent.getPaddingRight();
		int x = left, y = parent.getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Same wrap rule as measuring: a new row starts only after at least one child is on
			// the current row.
			if (x > left && x + cw > maxRight) {
				x = left;
				y += lineHeight;
				lineHeight = 0;
			}
			// Margins offset the child inside the space it reserves, and the child keeps its
			// measured size.
			child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
					y + lp.topMargin + child.getMeasuredHeight());
			x += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Children added without params get wrap-content MarginLayoutParams, so the casts in the
		// shared methods hold.
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Rejecting other params makes the framework convert them through generateLayoutParams(p)
		// when a child is added.
		return p instanceof MarginLayoutParams;
	}
}
