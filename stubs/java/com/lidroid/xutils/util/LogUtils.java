// Stand-in for xUtils (com.lidroid.xutils), written from this app's callers: logs through android.util.Log under customTagPrefix.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	public static String customTagPrefix = "";
	// Set by the app's base activities; nothing here logs at info level.
	public static boolean allowI = true;

	public static void d(String content) {
		Log.d(customTagPrefix, content);
	}

	public static void e(String content) {
		Log.e(customTagPrefix, content);
	}
}
