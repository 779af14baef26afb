/*
 * Lazily creates one shared BitmapUtils; the context from the first call is kept and later
 * contexts are ignored.
 */
package com.torronia.lovelife.image;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelp {
	
	private BitmapHelp() {
	}
    
	private static BitmapUtils bitmapUtils;
	public static BitmapUtils getBitmapUtils(Context appContext){
		if(bitmapUtils == null){
			bitmapUtils = new BitmapUtils(appContext);
		}
		return bitmapUtils;
	}
	
}
