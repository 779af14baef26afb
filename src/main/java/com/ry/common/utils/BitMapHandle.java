/*
 * Blurs a bitmap with a separable box filter. fastblur() copies the image into an ARGB pixel
 * array, runs blurLine() over the rows and then over the columns, does this twice, and writes the
 * pixels back at the end. The two box passes weight nearer pixels more heavily than a single pass
 * would.
 */
package com.ry.common.utils;

import android.graphics.Bitmap;

/**
 * 图片处理
 */
public class BitMapHandle {

	/**
	 * 模糊：半径radius的方框模糊，先横向后纵向各做两遍。返回新图，原图不变。
	 */
	public static Bitmap fastblur(Bitmap source, int radius) {
		// The copy is mutable and ARGB_8888, so setPixels() works on it and each int holds four
		// 8-bit channels.
		Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		for (int pass = 0; pass < 2; pass++) {
			// For rows, each line has w pixels one index apart. For columns, each line has h
			// pixels w indexes apart, starting at successive x. The second call reads tmp and
			// writes pix, so pix holds the result after each pass.
			blurLine(pix, tmp, w, h, radius, 1, w);
			blurLine(tmp, pix, h, w, radius, w, 1);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * 对lines条长度为len的线做滑动平均；step为线内相邻像素的下标差，lineStep为相邻线起点的下标差。
	 */
	private static void blurLine(int[] in, int[] out, int len, int lines, int radius,
			int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0;
			// Primes the running sums with the window around index 0. Indexes outside the line are
			// clamped, so edge pixels are counted more than once.
			for (int i = -radius; i <= radius; i++) {
				int p = in[start + clamp(i, len) * step];
				// The unsigned shift keeps alpha in 0..255 even when the int's top bit is set.
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			int div = radius * 2 + 1;
			// Slides the window: after writing the average for i, the pixel at i-radius leaves and
			// the one at i+radius+1 enters. With radius 2 the divisor is 5, and each output is the
			// truncated mean of five clamped neighbours.
			for (int i = 0; i < len; i++) {
				out[start + i * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
				int pOut = in[start + clamp(i - radius, len) * step];
				int pIn = in[start + clamp(i + radius + 1, len) * step];
				a += (pIn >>> 24) - (pOut >>> 24);
				r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
				g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
				b += (pIn & 0xff) - (pOut & 0xff);
			}
		}
	}

	/**
	 * Pins an index into the range 0..len-1.
	 */
	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
