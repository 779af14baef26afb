// Stand-in for xUtils (com.lidroid.xutils), written from this app's callers: where a displayed bitmap came from.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	DISK_CACHE, URI
}
