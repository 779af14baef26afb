/*
 * An ImageView that shows its image clipped to a centered circle. Each frame draws into an
 * offscreen buffer, applies a circle mask with DST_IN, and copies the buffer to the screen. Buffer
 * and mask are recreated only when the view size changes.
 */
package com.torronia.lovelife.common.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：先把图片画到离屏位图，再用圆形遮罩（Xfermode DST_IN）裁掉圆外部分
 */
public class RoundImageViewByXfermode extends ImageView {
	private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap mBuffer;
	private Bitmap mMask;

	public RoundImageViewByXfermode(Context context) {
		super(context);
		// DST_IN keeps the already drawn pixels only where the mask is opaque, so everything
		// outside the circle becomes transparent.
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	public RoundImageViewByXfermode(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// With no drawable or a zero size, plain ImageView drawing is used and no bitmaps are
		// allocated.
		if (getDrawable() == null || w == 0 || h == 0) {
			super.onDraw(canvas);
			return;
		}
		// Both bitmaps are rebuilt only on a size change; the circle fits the shorter side, e.g.
		// 200x100 gives radius 50 centered at (100, 50).
		if (mBuffer == null || mBuffer.getWidth() != w || mBuffer.getHeight() != h) {
			mBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mMask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			new Canvas(mMask).drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
		}
		// The reused buffer is cleared so the previous frame cannot show through transparent parts
		// of the new image.
		mBuffer.eraseColor(0);
		Canvas bufferCanvas = new Canvas(mBuffer);
		// The superclass draws the image with its usual scaling into the buffer instead of the
		// screen.
		super.onDraw(bufferCanvas);
		bufferCanvas.drawBitmap(mMask, 0, 0, mMaskPaint);
		canvas.drawBitmap(mBuffer, 0, 0, null);
	}
}
