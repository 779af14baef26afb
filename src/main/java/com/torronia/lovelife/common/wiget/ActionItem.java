/*
 * Holds one popup menu entry: the title, an icon loaded from a resource id, and a string id that
 * callers can use to tell entries apart.
 */
package com.torronia.lovelife.common.wiget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * TitlePopup中的一项：图标、文字和标识
 */
public class ActionItem {
	public Drawable mDrawable;
	public CharSequence mTitle;
	public String mId;

	public ActionItem(Context context, CharSequence title, int drawableId, String id) {
		this.mTitle = title;
		// The drawable is resolved once here; an id that names no drawable makes the constructor
		// throw Resources.NotFoundException.
		this.mDrawable = context.getResources().getDrawable(drawableId);
		this.mId = id;
	}
}
