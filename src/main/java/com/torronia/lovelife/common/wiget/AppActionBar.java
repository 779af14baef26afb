/*
 * Builds a title bar in code: a RelativeLayout holding a full-width center area for the title,
 * left and right button groups laid over it, and a bottom divider. Views in the side groups are
 * identified by integer tags, so adding, replacing, removing and enabling buttons, and showing the
 * loading spinner, all look the view up with findViewWithTag on its group. The title views made by
 * setTitle(String, int) and setTitleImg, the left group and the right menus report clicks to one
 * OnMenuClickListener, which receives a tag id. After the center or right contents change, update
 * pads the center so the title clears the side groups. On API 19 and above, the bar's height and
 * top padding grow by the status bar height.
 */
package com.torronia.lovelife.common.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppActionBar extends LinearLayout {
	private Context mContext;
	/**
	 * Display scale factor, read at the start of the constructor; toDip and the dp-based sizes
	 * below multiply by it.
	 */
	private float	density;

	/**
	 * Given in dp here and converted to pixels in the constructor; after that it holds pixels, as
	 * passed to setActionBarHeight.
	 */
	private int barHeight = 45;
	private int background = Color.WHITE;
	/**
	 * Width reserved on the left when update pads the title; the constructor sets it to 80dp in
	 * pixels.
	 */
	private int actionWidth = toDip(50);

	private int leftPadding = 13;// 左右边距，默认13dip,图片品质12*12
	private int rightPadding = 13;
	/**
	 * Title size in sp. setTitle(String, int) only ever raises it, so the largest size requested
	 * so far applies to later titles too.
	 */
	private int titleTextSize = 10;
	private int titleColor = Color.WHITE;
	/**
	 * update compares this value exactly, so only the centered, LEFT and RIGHT values change the
	 * title padding.
	 */
	private int titleGravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
	private int dividerColor = Color.parseColor("#cccccc");
	private int dividerHeight = 1;
	private boolean dividerShow      = true;;
	
	/**
	 * Menu ids share layout_right with the spinner's -1 tag, so a menu added with id -1 would be
	 * taken for the spinner. The listener also gets -2 and -3 for the left group and the title, so
	 * a menu using those ids would be indistinguishable there.
	 */
	private static final int ACTIONBAR_PROGRESS = -1;
	public static final int ACTIONBAR_ICON  = -2;
	public static final int ACTIONBAR_TITLE = -3;

	public LinearLayout layout_left;
	public LinearLayout layout_right;
	public LinearLayout layout_center;
	private RelativeLayout contentLayout;
	private View divider;

	/**
	 * Receives every click; when it is null, clicks are ignored. Handlers read it at click time,
	 * so it can be set before or after views are added.
	 */
	private OnMenuClickListener menuClickListener;
	

	public interface OnMenuClickListener {
		/**
		 * vid is ACTIONBAR_TITLE, ACTIONBAR_ICON, or the mid passed to addMenu or addCustomerMenu.
		 */
		public void onMenuClick(int vid, View view);
	}

	public AppActionBar(Context context) {
		super(context);
		this.mContext = context;
		density = mContext.getResources().getDisplayMetrics().density;
		setGravity(Gravity.CENTER_VERTICAL);

		// Converts the 45dp default to pixels before setActionBarHeight stores it.
		barHeight = toDip(barHeight);
		background = Color.parseColor("#f8e7a4");
		titleColor = Color.WHITE;
		// title布局
		layout_left = new LinearLayout(mContext);
		layout_right = new LinearLayout(mContext);
		layout_center = new LinearLayout(mContext);
		
		contentLayout = new RelativeLayout(mContext);
		
		//left
		RelativeLayout.LayoutParams lpLeft = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lpLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout_left.setLayoutParams(lpLeft);
		layout_left.setPadding((int) (leftPadding * density), 0, (int) (leftPadding * density), 0);
		layout_left.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		
		//right
		RelativeLayout.LayoutParams lpRight = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lpRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout_right.setLayoutParams(lpRight);
		layout_right.setPadding((int) (leftPadding * density), 0, (int) (rightPadding * density), 0);
		layout_right.setOrientation(HORIZONTAL);
		layout_right.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		
		//center
		RelativeLayout.LayoutParams lpCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The center spans the whole bar; update later pads it so its content stays clear of the
		// side groups that sit above it.
		lpCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_center.setGravity(Gravity.CENTER_VERTICAL | titleGravity);
		layout_center.setLayoutParams(lpCenter);
		
		removeAllViews();
		// The center is added first, so the left and right groups added after it draw above it and
		// get first chance at touches where they overlap.
		contentLayout.addView(layout_center);
		contentLayout.addView(layout_left);
		contentLayout.addView(layout_right);
		
		//divider
		RelativeLayout.LayoutParams lpDivider = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(dividerHeight * density));
		lpDivider.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		divider = new View(mContext);
		divider.setBackgroundColor(dividerColor);
		divider.setLayoutParams(lpDivider);
		// Added last and aligned to the bottom, the 1dp divider draws over the bottom edge of the
		// other children.
		contentLayout.addView(divider);
		setDividerVisible(dividerShow);
		

		

		setBackgroundColor(background);
		// Applies the pixel height, adding status-bar padding on API 19 and above.
		setActionBarHeight(barHeight);
		// Final left reservation: 80dp in pixels, which is 160 at density 2.
		actionWidth = toDip(80);

		// contentLayout is this bar's only child and sits below any status-bar padding.
		addView(contentLayout);
	}

	/**
	 * Truncates toward zero: 45dp at density 1.5 gives 67.
	 */
	private int toDip(int value) {
		return (int) (value * density);
	}

	public void setBackGround(int drawable) {
		setBackgroundResource(drawable);
	}

	/**
	 * Returns the full pixel height, including the status bar on API 19 and above, which matches
	 * the height set by setActionBarHeight.
	 */
	public int getBarHeight() {
		int height = barHeight;
		if (Build.VERSION.SDK_INT >= 19) {
			int statusBarHeight = getStatusBarHeight(mContext);
			height += statusBarHeight;
		}

		return height;
	}

	public void setTitleGravity(int gravity) {
		this.titleGravity = gravity;
		layout_center.setGravity(gravity);
	}

	public void setMenuClickListener(OnMenuClickListener menuClickListener) {
		this.menuClickListener = menuClickListener;
	}

	/**
	 * 
	 * 设置 ，高度
	 * 
	 * @param height
	 * 
	 */
	public void setActionBarHeight(int height) {
		// Stores the height without the status bar, so getBarHeight can add it again.
		barHeight = height;

		if (Build.VERSION.SDK_INT >= 19) { // KitKat
			int statusBarHeight = getStatusBarHeight(mContext);
			height += statusBarHeight;
			// The top padding pushes contentLayout below the status bar, while the layout height
			// covers both.
			setPadding(0, statusBarHeight, 0, 0);
		}

		// Replaces any existing layout params with match-parent width and this pixel height.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		setLayoutParams(layoutParams);
	}

	/**
	 * Reads the platform's internal status_bar_height dimension id by reflection and resolves it
	 * to pixels; returns 0 if any step throws.
	 */
	public static int getStatusBarHeight(Context context) {
		int statusHeight = 0;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			// The field holds a resource id; going through toString and parseInt turns the boxed
			// value into an int.
			int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}

	/**
	 * 
	 * 设置 Title
	 * 
	 * @param text
	 * 
	 * @param size
	 * 
	 */
	public TextView setTitle(String text, int size) {
		// Builds a new single-line TextView that ellipsizes at the end and replaces whatever the
		// center held.
		final TextView tvtitle = new TextView(mContext);
		tvtitle.setText(text);
		tvtitle.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		
		tvtitle.setSingleLine();
		tvtitle.setGravity(Gravity.CENTER_VERTICAL);
		tvtitle.setEllipsize(TextUtils.TruncateAt.END);
		tvtitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (menuClickListener != null) menuClickListener.onMenuClick(ACTIONBAR_TITLE, view);
			}
		});

		// Example: with 10 stored, size 8 keeps 10 and size 18 stores 18; a later call with 12
		// still uses 18.
		if (size > titleTextSize) {
			titleTextSize = size;
		}

		// setTextSize(float) interprets the value as sp.
		tvtitle.setTextSize(titleTextSize);
		tvtitle.setTextColor(titleColor);
		layout_center.removeAllViews();
		layout_center.addView(tvtitle);

		// Recomputes the center padding so the new title clears the side groups.
		update();
		return tvtitle;
	}

	/**
	 * 
	 * 设置 标题view
	 * 
	 * @param titleView
	 * 
	 */
	public View setTitleView(View titleView) {
		// The caller's view is used as given; no click listener is attached here.
		layout_center.removeAllViews();
		layout_center.addView(titleView);

		update();
		return titleView;
	}

	/**
	 * 
	 * 设置 标题
	 * 
	 * @param view
	 *            标题
	 * @param viewImg
	 *            标题附加图片
	 * 
	 */
	public View setTitle(TextView view, View viewImg) {

		// Styles the caller's TextView like setTitle(String, int), but adds 5dp right padding to
		// separate it from viewImg and sets the size explicitly in sp; no click listener is
		// attached.
		view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		view.setPadding(0, 0, (int) (5 * density), 0);
		view.setSingleLine();
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setEllipsize(TextUtils.TruncateAt.END);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
		view.setTextColor(titleColor);

		layout_center.removeAllViews();
		layout_center.addView(view);
		// viewImg follows the text inside the horizontal center group.
		layout_center.addView(viewImg);

		update();
		return view;
	}

	public void setDividerColor(int color) {
		// Setting a color also makes a hidden divider visible again.
		divider.setVisibility(View.VISIBLE);
		divider.setBackgroundColor(color);
	}

	public void setTitleColor(int color) {
		this.titleColor = color;

		// Only a TextView in the first slot is recolored; images and custom views keep their
		// colors, but later setTitle calls use the stored color.
		if (layout_center.getChildCount() != 0) {
			View v = layout_center.getChildAt(0);
			if (v != null && v instanceof TextView) {
				((TextView) v).setTextColor(color);
			}
		}
	}

	/**
	 * 
	 * 设置 Title 图片
	 * 
	 * @param imgID
	 * 
	 */
	public void setTitleImg(int imgID) {

		ImageView imgview = new ImageView(mContext);
		// Fills the padded center, minus 8dp at the top and bottom; FIT_CENTER keeps the image's
		// aspect ratio inside that space.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.topMargin = (int) (8 * density);
		layoutParams.bottomMargin = (int) (8 * density);
		imgview.setLayoutParams(layoutParams);
		imgview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imgview.setImageResource(imgID);
		imgview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (menuClickListener != null) menuClickListener.onMenuClick(ACTIONBAR_TITLE, view);
			}
		});

		layout_center.removeAllViews();
		layout_center.addView(imgview);
		update();
	}

	/**
	 * 
	 * 设置 Title 图片
	 * 
	 * @param bitmap
	 * 
	 */
	public void setTitleImg(Bitmap bitmap) {
		// Same layout and click reporting as the resource version, but shows the given bitmap.
		ImageView imgview = new ImageView(mContext);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.topMargin = (int) (8 * density);
		layoutParams.bottomMargin = (int) (8 * density);
		imgview.setLayoutParams(layoutParams);
		imgview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imgview.setImageBitmap(bitmap);
		imgview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (menuClickListener != null) menuClickListener.onMenuClick(ACTIONBAR_TITLE, view);
			}
		});

		layout_center.removeAllViews();
		layout_center.addView(imgview);
		update();
	}

	/**
	 * Pads the center so the title clears the side groups. rightWidth is the right group's width
	 * from the last layout pass, so it is 0 before the bar is first laid out.
	 */
	public void update() {
		int p_left, p_right;
		int leftWidth = (int) (actionWidth * 1);
		int rightWidth = layout_right.getWidth();
		switch (titleGravity) {
		case Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL:
			p_left = leftWidth;
			p_right = rightWidth;
			// 给中间部分一个相等的padding，让其看起来居中
			p_left = leftWidth > p_right ? leftWidth : p_right;
			p_right = p_left;
			// The left side falls back to actionWidth only when both widths are 0; the right side
			// then stays 0.
			p_left = p_left != 0 ? p_left : actionWidth;
			layout_center.setPadding(p_left, 0, p_right, 0);
			break;

		// Left or right titles are padded unevenly: actionWidth on the left and the right group's
		// width on the right. Any other gravity leaves the padding unchanged.
		case Gravity.LEFT:
		case Gravity.RIGHT:
			p_left = leftWidth;
			p_right = rightWidth;

			p_left = p_left != 0 ? p_left : actionWidth;
			layout_center.setPadding(p_left, 0, p_right, 0);
			break;
		}
	}

	/**
	 * 
	 * 左边的 添加 按钮
	 * 
	 * @param drawableId
	 *            ,imager id
	 * 
	 * @param lp
	 *            LayoutParams id
	 * 
	 */
	public View setActionView(int drawableId, LinearLayout.LayoutParams lp) {
		// The drawable is set as the background, so it stretches to the view's bounds; with no lp,
		// the view is 50dp square.
		ImageView menu = new ImageView(mContext);
		menu.setBackgroundResource(drawableId);
		if (lp != null) menu.setLayoutParams(lp);
		else menu.setLayoutParams(new LayoutParams(toDip(50), toDip(50)));
		return setActionView(menu);
	}

	/**
	 * 
	 * 左边的 添加 按钮
	 * 
	 * @param v
	 * 
	 */
	public View setActionView(final View v) {
		// A null view is ignored: the method returns null without touching the left group.
		if (v == null) return null;

		// The listener sits on the whole left group, so any tap there that no child consumes
		// reports ACTIONBAR_ICON.
		layout_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (menuClickListener != null) menuClickListener.onMenuClick(ACTIONBAR_ICON, view);
			}
		});

		// Replaces any earlier action view, so at most one child carries the ACTIONBAR_ICON tag.
		View oldActionView = layout_left.findViewWithTag(ACTIONBAR_ICON);
		layout_left.removeView(oldActionView);

		v.setTag(ACTIONBAR_ICON);
		layout_left.addView(v);
		update();
		return v;
	}

	/**
	 * 
	 * 左边的 添加 按钮
	 * 
	 * @param vid
	 * 
	 * @param v
	 * 
	 */
	public View addLeftView(final int vid, View v) {
		// Replaces any left view already tagged vid. Unlike setActionView, it attaches no click
		// listener and does not call update.
		if (v == null) return null;

		View oldActionView = layout_left.findViewWithTag(vid);
		if (oldActionView != null) {
			layout_left.removeView(oldActionView);
		}

		v.setTag(vid);
		layout_left.addView(v);
		return v;
	}

	/**
	 * 
	 * 左边的 删除 按钮
	 * 
	 * @param vid
	 * 
	 */
	public void removeLeftView(final int vid) {
		// Does nothing when no view has this tag.
		View v = layout_left.findViewWithTag(vid);
		if (v != null) {
			layout_left.removeView(v);
		}
	}

	/**
	 * 
	 * 右边的 添加 按钮
	 * 
	 * @param drawableId
	 *            ,imager id
	 * @param rightWidth
	 *            ,ImageView 的宽度，显示得 任意
	 */
	public View addMenu(final int mid, int drawableId, int rightWidth) {
		// If mid already exists, the existing view is returned and drawableId and rightWidth are
		// ignored.
		View v = layout_right.findViewWithTag(mid);
		if (v == null) {
			ImageView menuView = new ImageView(mContext);
			menuView.setBackgroundResource(drawableId);
			v = addMenu(mid, menuView, rightWidth);
		}
		return v;
	}

	/**
	 * 
	 * 添加 右边的菜单按钮
	 * 
	 * @param mid
	 *            按钮id 等
	 * 
	 * @param menuView
	 *            按钮view
	 * 
	 */
	public View addMenu(final int mid, View menuView, int rightWidth) {
		// On a duplicate mid, the existing view is returned and menuView is not added.
		View v = layout_right.findViewWithTag(mid);
		if (v == null) {
			menuView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (menuClickListener != null) menuClickListener.onMenuClick(mid, v);
				}
			});
			menuView.setTag(mid);
			// rightWidth is in dp and sets both sides: 30 at density 2 gives a 60-pixel square.
			menuView.setLayoutParams(new LayoutParams(toDip(rightWidth), toDip(rightWidth)));
			layout_right.addView(menuView);
			update();
			return menuView;
		} 
		return v;
	}
	
	/**
	 * 
	 * 添加 右边的菜单按钮
	 * 
	 * @param mid
	 *            按钮id 等
	 * 
	 * @param menuView
	 *            按钮view
	 * 
	 */
	public View addCustomerMenu(final int mid, View menuView) {
		// Like addMenu, but menuView keeps its own layout params instead of getting a square size.
		View v = layout_right.findViewWithTag(mid);
		if (v == null) {
			menuView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (menuClickListener != null) menuClickListener.onMenuClick(mid, v);
				}
			});
			menuView.setTag(mid);
			layout_right.addView(menuView);
			update();
			return menuView;
		} 
		return v;
	}

	/**
	 * 
	 * 删除 右边的菜单按钮
	 * 
	 * @param mid
	 *            按钮id 等
	 */
	public void removeMenu(int mid) {
		View v = layout_right.findViewWithTag(mid);
		if (v != null) {
			layout_right.removeView(v);
			update();
		}
	}

	/**
	 * 
	 * 右边的 启 禁 按钮
	 * 
	 * @param mid
	 *            按钮id 等
	 * 
	 * @param isEnabled
	 *            true 为启用，false为禁用
	 * 
	 */
	public void enableMenu(int mid, boolean isEnabled) {
		View v = layout_right.findViewWithTag(mid);
		if (v != null) {
			// A disabled view does not respond to taps, so the menu stops reporting to the
			// listener until it is enabled again.
			v.setEnabled(isEnabled);
		}
	}

	/** 添加一个loading加载图 **/
	public void showLoading() {
		// At most one spinner exists: a second call finds the tag and does nothing.
		View v = layout_right.findViewWithTag(ACTIONBAR_PROGRESS);
		if (v == null) {
			ProgressBar loading = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
			LayoutParams layLoading = new LayoutParams((int) (30 * density), (int) (30 * density));
			loading.setLayoutParams(layLoading);
			loading.setTag(ACTIONBAR_PROGRESS);
			// Index 0 puts the 30dp spinner to the left of all menus in the right group.
			layout_right.addView(loading, 0);
			update();
		}
	}
	
	/** 是否添加了loading加载图 **/
	public boolean isLoadingShowing() {
		View v = layout_right.findViewWithTag(ACTIONBAR_PROGRESS);
		return v != null;
	}

	/** 移除loading加载图 **/
	public void hideLoading() {
		View v = layout_right.findViewWithTag(ACTIONBAR_PROGRESS);
		if (v != null) {
			layout_right.removeView(v);
			update();
		}
	}
	
	/** 隐藏分隔线 **/
	public void hideDivider() {
		// Same effect as setDividerVisible(false).
		this.divider.setVisibility(View.GONE);
	}
	
	/** 设置分隔线是否显示 **/
	public void setDividerVisible(boolean isShow) {
		this.divider.setVisibility(isShow?View.VISIBLE:View.GONE);
	}
}
