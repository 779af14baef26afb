// Stand-in for xUtils (com.lidroid.xutils), written from this app's callers: how BitmapUtils decoded the bitmap it hands to the callback.
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;

public class BitmapDisplayConfig {
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	public Bitmap.Config getBitmapConfig() {
		return bitmapConfig;
	}
}
