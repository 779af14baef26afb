/*
 * Draws a score track: four circles labeled M1 to M4 for the thresholds 0, 100, 500 and 1000,
 * joined by a line. onSizeChanged splits the width into three equal segments. onDraw reruns
 * initParams, which resets the paints and positions, then draws the line and the reached circles
 * in yellow, with an icon and label above each reached circle and grey labels over the rest.
 * setIntegral only stores the score, which appears on the next draw.
 */
package com.torronia.lovelife.common.wiget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.torronia.lovelife.R;

public class IntegralView extends View {
	private Context context;
	private Paint mCirclePaint = new Paint();
	private Paint mLinePaint = new Paint();
	private Paint mWordPaint = new Paint();

	private int mStartX = 0;
	private int mStartY = 100;

	private int mLevelCount = 3;
	private int mLineWidth;

	// 缩放比例
	private int mScale;

	private Resources mRes;

	private int mWidth;
	private int mHeight;

	private int mTextWidth;
	private int mTextHeight;

	private int mLevelIconWidth;
	private int topMargin;

	private int mCircleRadius;// 圆圈半径5dp

	/**
	 * One threshold per circle; there must be mLevelCount + 1 of them so the last circle lands at
	 * the end of the line.
	 */
	private int mLevelScores[] = new int[] { 0, 100, 500, 1000 };
	private int mIntegral = 200;

	private String tempString = "M";

	public IntegralView(Context context) {
		this(context, null);
	}

	public IntegralView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IntegralView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initParams(context);
	}

	private void initParams(Context context) {
		this.context = context;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Truncates the density, so 1.5 becomes 1 and 2.75 becomes 2; every size below is scaled
		// by a whole number.
		mScale = (int) dm.density;
		mRes = getResources();
		mCircleRadius = 5 * mScale;

		mCirclePaint.setStyle(Style.FILL);
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setColor(mRes.getColor(R.color.user_home_integral_grey));

		mLinePaint.setStyle(Style.FILL);
		mLinePaint.setAntiAlias(true);
		mLinePaint.setColor(mRes.getColor(R.color.user_home_integral_grey));
		mLinePaint.setStrokeWidth(2 * mScale);

		mWordPaint.setStyle(Style.FILL);
		mWordPaint.setAntiAlias(true);
		mWordPaint.setTextSize(15 * mScale);
		mWordPaint.setColor(mRes.getColor(R.color.user_home_integral_yellow));
		mWordPaint.setStrokeWidth(3 * mScale);

		// Measures "M2" as a typical label width, used to center each label on its circle.
		mTextWidth = getTextWidthByPaint(mWordPaint, tempString + 2);
		mTextHeight = getTextHeightByPaint(mWordPaint);

		mLevelIconWidth = 20 * mScale;

		topMargin = 2 * mScale;

		// Example at density 2: the radius is 10, so the line starts 5 + 20 = 25 pixels from the
		// left edge.
		mStartX = mCircleRadius / 2 + (10 * mScale);
		mStartY = 50 * mScale;
	}

	public void setIntegral(int integral) {
		mIntegral = integral;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Rerunning initParams on each draw resets all three paints to their starting colors,
		// which the color switches below rely on, since the loop leaves the word paint grey.
		initParams(context);
		
		Drawable levelDrawable = context.getResources().getDrawable(R.drawable.user_home_integral_level);
		// Decodes the icon and scales it to 20dp square on every draw.
		Bitmap levelBitmap = setDrawableToBitmapAndResize(levelDrawable, mLevelIconWidth, mLevelIconWidth);

		// circle
		mStartY = mTextHeight + mLevelIconWidth + mCircleRadius + topMargin;

		// Full-length grey base line; the yellow filled part is drawn over it afterwards.
		canvas.drawLine(mStartX, mStartY, mStartX + mLineWidth * mLevelCount, mStartY, mLinePaint);

		for (int index = 0; index < mLevelScores.length - 1; index++) {
			// A score equal to a threshold starts its segment; the last segment also takes 1000 or
			// more. A score below 0 matches no segment, leaving only the grey base line.
			if (mIntegral >= mLevelScores[index]
					&& (mIntegral < mLevelScores[index + 1] || index == mLevelScores.length - 2)) {
				// Circles whose score is reached: at 1000 or more, every one.
				int reached = mIntegral >= mLevelScores[index + 1] ? index + 2 : index + 1;

				mCirclePaint.setColor(mRes.getColor(R.color.user_home_integral_yellow));
				mLinePaint.setColor(mRes.getColor(R.color.user_home_integral_yellow));

				for (int i = 0; i < reached; i++) {
					canvas.drawCircle(mStartX + mLineWidth * i, mStartY, mCircleRadius, mCirclePaint);
					canvas.drawBitmap(levelBitmap, mStartX + mLineWidth * i - (mLevelIconWidth / 2),
							mStartY - mCircleRadius - mScale - mLevelIconWidth - mScale, null);
					// Reached labels sit above the icon; getFontLeading turns the text's top
					// position into a baseline.
					canvas.drawText(tempString + (i + 1), mStartX + mLineWidth * i - (mTextWidth / 2),
							mStartY - mCircleRadius / 2 - mScale - mLevelIconWidth - mScale - mTextHeight - mScale + (int) getFontLeading(mWordPaint), mWordPaint);
				}

				mCirclePaint.setColor(mRes.getColor(R.color.user_home_integral_grey));
				mWordPaint.setColor(mRes.getColor(R.color.user_home_integral_grey));

				for (int j = reached; j < mLevelScores.length; j++) {
					canvas.drawCircle(mStartX + mLineWidth * j, mStartY, mCircleRadius, mCirclePaint);
					// Unreached circles have no icon, so their grey label sits just above the
					// circle.
					canvas.drawText(tempString + (j + 1), mStartX + mLineWidth * j - (mTextWidth / 2),
							mStartY - mCircleRadius / 2 - mScale - mTextHeight - mScale + (int) getFontLeading(mWordPaint), mWordPaint);
				}

				// Filled length in segments. For example, a score of 200 at index 1 gives 1 +
				// (200-100)/(500-100) = 1.25. A score of 1000 or more fills the whole track.
				canvas.drawLine(mStartX, mStartY,
						mStartX + (int) (mLineWidth * (index + 1.0 * (Math.min(mIntegral, mLevelScores[index + 1]) - mLevelScores[index])
								/ (mLevelScores[index + 1] - mLevelScores[index]))),
						mStartY, mLinePaint);

			}
		}
	}

	/**
	 * Renders the drawable at its intrinsic size, then scales it with filtering to the requested
	 * size. The drawable needs a positive intrinsic width and height, since createBitmap rejects
	 * zero or -1.
	 */
	public static Bitmap setDrawableToBitmapAndResize(Drawable drawable, int desWidth, int desHeight) {
		int dWidth = drawable.getIntrinsicWidth();
		int dHeight = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(dWidth, dHeight, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(new Rect(0, 0, dWidth, dHeight));
		drawable.draw(canvas);

		// 计算缩放比例
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) desWidth / dWidth);
		float scaleHeight = ((float) desHeight / dHeight);
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, dWidth, dHeight, matrix, true);
		return newbmp;
	}

	/** 获取字符串的宽度 **/
	public static int getTextWidthByPaint(final Paint paint, final String mTextString) {
		return paint != null && mTextString != null ? (int) paint.measureText(mTextString.toString()) : 0;
	}

	/** 获取字体高度 **/
	public static int getTextHeightByPaint(final Paint paint) {
		if (paint == null) return 0;
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// ascent is negative, so this gives the full line height, rounded up.
		return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
	}

	public static float getFontLeading(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Distance from the top of the text to its baseline, plus the font's leading.
		return fm.leading - fm.ascent;
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		
		mStartX = mCircleRadius / 2 + (10 * mScale);
		// Three equal segments between the four circles; for example, a width of 1080 with a start
		// of 25 gives (1080 - 50) / 3 = 343 pixels each.
		mLineWidth = ((w - mStartX * 2)/ mLevelCount);
	}
}
