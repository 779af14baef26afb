// Stand-in for Tencent XG push (com.tencent.android.tpush): keeps the device token the registration gave.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	private static final String PREFS = "tpush_standin";

	public static String getToken(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", null);
	}

	static void setToken(Context context, String token) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("token", token).commit();
	}
}
