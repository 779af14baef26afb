/*
 * Displays network images by passing each ImageView and URL to the BitmapUtils instance BitmapHelp
 * supplies.
 */
package com.torronia.lovelife.common;

import android.content.Context;
import android.widget.ImageView;

import com.torronia.lovelife.image.BitmapHelp;

/**
 * 网络图片加载，交给xUtils的BitmapUtils（应用内共用一个）
 */
public class xUtilsImageLoader {
	private Context context;

	public xUtilsImageLoader(Context context) {
		this.context = context;
	}

	public void display(ImageView imageView, String url) {
		// The application context goes to BitmapHelp instead of the stored one, whichever context
		// the caller passed.
		BitmapHelp.getBitmapUtils(context.getApplicationContext()).display(imageView, url);
	}
}
