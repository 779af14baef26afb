/*
 * Builds a bottom-anchored option sheet. builder() inflates the layout and creates the Dialog,
 * addSheetItem() queues labels with their colors and callbacks, and show() turns the queue into
 * rows just before displaying. builder() must run before setCancelable(),
 * setCanceledOnTouchOutside() or show(), because each of them uses the dialog it creates. Tapping
 * a row calls its listener with the row's 1-based position and then closes the sheet; the cancel
 * row only closes it.
 */
package com.ry.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.R;

/**
 * 从屏幕底部弹出的选项菜单，末尾带"取消"
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	/**
	 * Container that holds the item rows; it is rebuilt on every show().
	 */
	private LinearLayout lLayout_content;
	/**
	 * Items are kept in the order they were added, and this order sets both the row order and the
	 * index passed to listeners.
	 */
	private List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		// Setting the minimum width to the screen width makes the sheet span the whole screen
		// instead of wrapping its content.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// Anchors the window to the bottom edge, so the sheet rises from below with the animation
		// set next.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/** 可在builder()之前调用，条目在show()时生成 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	public void show() {
		setSheetItems();
		dialog.show();
	}

	private void setSheetItems() {
		// Clearing first keeps a second show() from appending the same rows again.
		lLayout_content.removeAllViews();
		int size = sheetItemList.size();
		// Converts 45 dp to pixels, rounded to the nearest pixel: at density 3.0 this is 45*3+0.5
		// = 135.5, cast to 135 px.
		int height = (int) (45 * context.getResources().getDisplayMetrics().density + 0.5f);
		for (int i = 1; i <= size; i++) {
			final int index = i;
			final SheetItem item = sheetItemList.get(i - 1);
			TextView textView = new TextView(context);
			textView.setText(item.name);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			// Picks the background by position so the group reads as one block. A lone item gets
			// the single shape; otherwise the first row gets the top shape, the last row the
			// bottom shape and the rest the middle shape, so three items give top, middle, bottom.
			if (size == 1) {
				textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
			} else if (i == 1) {
				textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
			} else if (i == size) {
				textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
			} else {
				textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
			}
			textView.setTextColor(context.getResources().getColor(item.color.getColorRes()));
			textView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener runs before the dismiss, so it still sees the dialog open.
					item.itemClickListener.onClick(index);
					dialog.dismiss();
				}
			});
			lLayout_content.addView(textView);
		}
	}

	public interface OnSheetItemClickListener {
		/** which：第几项，从1起 */
		void onClick(int which);
	}

	private static class SheetItem {
		String name;
		SheetItemColor color;
		OnSheetItemClickListener itemClickListener;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}

	/**
	 * Maps each choice to a color resource, which is resolved into an actual color when the rows
	 * are built.
	 */
	public enum SheetItemColor {
		BLACK(R.color.actionsheet_black), Red(R.color.actionsheet_red);

		private final int colorRes;

		SheetItemColor(int colorRes) {
			this.colorRes = colorRes;
		}

		public int getColorRes() {
			return colorRes;
		}
	}
}
