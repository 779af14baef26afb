/*
 * Shows toasts. makeContext builds a custom-layout toast and keeps it in a shared static field.
 * The ShowToast methods post plain system toasts, which are not tracked or cancelled.
 */
package com.ry.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kankan.wheel.R;

public class AppToast {
	/**
	 * Holds the last toast built by makeContext. It is cancelled before the next one is built, so
	 * two of these toasts never stack.
	 */
	private static Toast toast;

	public static Toast makeContext(Context context, CharSequence text,
			int duration) {
		if (toast != null) {
			toast.cancel();
		}
		int height = ScreenUtils.HEIGHT;
		LinearLayout ll = (LinearLayout) LinearLayout.inflate(context,
				R.layout.attend_toast, null);
		TextView tv = (TextView) ll.findViewById(R.id.message);
		tv.setText(text);
		toast = new Toast(context);
		toast.setView(ll);
		toast.setDuration(duration);
		// The toast is centred, then moved down by a third of ScreenUtils.HEIGHT; a HEIGHT of 1920
		// gives a 640 px offset. The toast is returned unshown, so the caller must call show().
		toast.setGravity(Gravity.CENTER, 0, height / 3);
		return toast;
	}

	public static void ShowToast(Context context, String text) {
		if (context != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void ShowToastById(Context context, int resId) {
		String text = context.getString(resId);
		ShowToast(context, text);
	}

	public static void ShowToast(Context context, String text, int duration) {
		if (context != null) {
			Toast.makeText(context, text, duration).show();
		}
	}
}
