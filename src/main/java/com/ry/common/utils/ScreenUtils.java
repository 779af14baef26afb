package com.ry.common.utils;

public class ScreenUtils {
	/**
	 * 屏幕的宽度（px）
	 */
	public static int WIDTH = 0;
	/**
	 * 屏幕的高度（px）
	 */
	public static int HEIGHT = 0;
	/**
	 * 屏幕的density
	 */
	public static float DENSITY = 0.0f;
	
	/**
	 * 将dp转化为px（兼容不同分辨率手机）
	 * @param dpCount 需要转化的dp
	 * @return 返回px
	 */
	public static int toDip(int dpCount) {
		// Truncates, e.g. 10 dp at density 1.5 gives 15 px. Gives 0 while DENSITY is unset.
		return (int) (dpCount * DENSITY);
	}

	/**
	 * 按320宽度设计的尺寸换算为当前屏幕宽度下的px
	 * @param dpCount 最初dp
	 * @return 返回px
	 */
	public static int to320(int dpCount) {
		// Example: 160 at WIDTH 720 gives 360 px.
		return (int) (dpCount * 1.0f / 320 * WIDTH);
	}
}
