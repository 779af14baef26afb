// Stand-in for xUtils (com.lidroid.xutils), written from this app's callers: where BitmapUtils keeps its disk cache.
package com.lidroid.xutils.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class OtherUtils {
	public static String getDiskCacheDir(Context context, String dirName) {
		File base = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			base = context.getExternalCacheDir();
		}
		if (base == null) {
			base = context.getCacheDir();
		}
		return base.getPath() + File.separator + dirName;
	}
}
