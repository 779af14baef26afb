/*
 * Thin wrappers over Toast.makeText that show the toast at once. The int overloads take string
 * resource ids, and showtoast also takes the duration, such as Toast.LENGTH_SHORT or LENGTH_LONG.
 */
package com.ry.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static void showtoast(Context context,int id,int time){
		Toast.makeText(context, id, time).show();
	}
	public static void showShort(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(Context context, int info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_LONG).show();
	}

	public static void showLong(Context context, int info) {
		Toast.makeText(context, info, Toast.LENGTH_LONG).show();
	}
}
