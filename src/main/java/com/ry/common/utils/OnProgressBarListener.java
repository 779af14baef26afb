/*
 * Callback that receives the current and maximum progress values.
 */
package com.ry.common.utils;

public interface OnProgressBarListener {
	public void onProgressChange(int curProgress, int maxProgress);
}
