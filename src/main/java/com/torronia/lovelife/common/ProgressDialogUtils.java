/*
 * Builds a modal loading dialog with a spinning progress bar above a centered message, laid out in
 * code with no layout resource.
 */
package com.torronia.lovelife.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialogUtils {

	/**
	 * 加载中对话框：转圈加文字，由调用方show()/dismiss()
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		// 16dp converted to pixels for the current screen, e.g. density 2.0 gives 32px; the
		// message gets half of that (16px) as its top gap.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		TextView tipText = new TextView(context);
		tipText.setText(msg);
		tipText.setGravity(Gravity.CENTER);
		tipText.setPadding(0, padding / 2, 0, 0);
		layout.addView(tipText);

		Dialog loadingDialog = new Dialog(context);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so the back key and outside taps leave it open; only a dismiss() call
		// closes it.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout);
		return loadingDialog;
	}
}
