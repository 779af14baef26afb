/*
 * Measures a view's natural height outside of layout and returns it in a map.
 */
package com.ry.common.utils;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 视图尺寸工具
 */
public class DisplayUtil {

	/**
	 * 不限尺寸测量view，返回"height"（px）。ListView这样测量时只量第一行。
	 */
	public static Map<String, Object> getViewHeight(View view) {
		// UNSPECIFIED lets the view report its preferred size with no parent limit; the map holds
		// that size as an Integer under the key "height".
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		Map<String, Object> size = new HashMap<String, Object>();
		size.put("height", view.getMeasuredHeight());
		return size;
	}
}
