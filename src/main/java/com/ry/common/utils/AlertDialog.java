/*
 * Shows a centered confirm dialog whose buttons are arranged at show() time, based on which
 * setters were called. builder() inflates the view, hides both buttons and the divider, and sizes
 * the panel. setMsg(), setPositiveButton() and setNegativeButton() only record text and listeners
 * and raise the two flags. show() then runs setLayout() to reveal and style the buttons before
 * displaying. Every button click goes through DismissListener, so the caller's listener runs first
 * and the dialog then closes. builder() must be called before any other method, because they all
 * use the views it finds.
 */
package com.ry.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kankan.wheel.R;

/**
 * 仿iOS的确认对话框：new AlertDialog(context).builder().setMsg(..).setPositiveButton(..).show()
 */
public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private ImageView img_line;
	/**
	 * Set by setPositiveButton() and read by setLayout(); together with showNegBtn it selects one
	 * of four button layouts.
	 */
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		img_line = (ImageView) view.findViewById(R.id.img_line);
		// All three start hidden so that setLayout() reveals only what was configured.
		btn_neg.setVisibility(View.GONE);
		btn_pos.setVisibility(View.GONE);
		img_line.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// 宽度为屏幕宽度的85%
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(width,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		return this;
	}

	public AlertDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		btn_pos.setText(text);
		// Because the listener is wrapped, a null listener is allowed and the button still closes
		// the dialog.
		btn_pos.setOnClickListener(new DismissListener(listener));
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		btn_neg.setText(text);
		btn_neg.setOnClickListener(new DismissListener(listener));
		return this;
	}

	public void show() {
		setLayout();
		dialog.show();
	}

	/** 只设一个按钮时用整宽按钮，两个都设时左右排列，都没设时给一个"确定" */
	private void setLayout() {
		// When no button was configured, the positive button is reused with a default label and a
		// listener that only dismisses.
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
			btn_pos.setOnClickListener(new DismissListener(null));
		} else if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
			img_line.setVisibility(View.VISIBLE);
		} else if (showPosBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
		} else {
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	/** 先执行调用方的监听，再关闭对话框 */
	private class DismissListener implements View.OnClickListener {
		private final View.OnClickListener listener;

		DismissListener(View.OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onClick(v);
			}
			dialog.dismiss();
		}
	}
}
