/*
 * Makes image captchas. Each createBitmap call picks a new four-character code and draws it
 * jittered and rotated on a light gray background with four random noise lines. getVerifyCode
 * returns the code from the most recent call.
 */
package com.torronia.lovelife.common.wiget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：createBitmap每次生成新的4位码并画成图，getVerifyCode取当前码
 */
public class VerifyCode {
	/**
	 * Each character is picked uniformly from this alphabet with replacement, so a code can repeat
	 * characters.
	 */
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int CODE_LENGTH = 4;
	private static final int LINE_COUNT = 4;

	private final Random random = new Random();
	/**
	 * Null until createBitmap first runs; every call replaces it, so the check must compare
	 * against the latest image's code.
	 */
	private String code;

	/**
	 * @param scale 屏幕密度，线宽与字的抖动按它换算
	 * @param red 字的颜色（red, green, blue）
	 */
	public Bitmap createBitmap(int width, int height, float scale, int red, int green, int blue) {
		code = createCode();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(238, 238, 238));

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Text height scales with the bitmap, e.g. 60px tall gives 36px text.
		paint.setTextSize(height * 0.6f);
		paint.setFakeBoldText(true);
		paint.setColor(Color.rgb(red, green, blue));
		// The width is split into five cells for four characters, e.g. width 200 gives 40px cells.
		float cell = width / (float) (CODE_LENGTH + 1);
		// ascent() is negative, so this puts the text's vertical middle at the bitmap's middle.
		float baseline = (height - paint.ascent() - paint.descent()) / 2;
		for (int i = 0; i < CODE_LENGTH; i++) {
			// Character i starts half a cell in plus up to half a cell of jitter, e.g. with 40px
			// cells character 0 lands in [20, 40) and character 3 in [140, 160).
			float x = cell * (i + 0.5f) + random.nextFloat() * cell / 2;
			// Vertical jitter of at most 2 * scale pixels either way.
			float y = baseline + (random.nextFloat() - 0.5f) * 4 * scale;
			// save/restore keeps each rotation, -15 to 15 degrees about the character's own
			// anchor, from piling up on the next one.
			canvas.save();
			canvas.rotate(random.nextInt(31) - 15, x, y);
			canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
			canvas.restore();
		}

		paint.setStrokeWidth(scale);
		for (int i = 0; i < LINE_COUNT; i++) {
			// Channels below 200 keep the lines darker than the background.
			paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width),
					random.nextInt(height), paint);
		}
		return bitmap;
	}

	public String getVerifyCode() {
		return code;
	}

	private String createCode() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		return sb.toString();
	}
}
