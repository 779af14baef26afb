/*
 * Wraps one inflated list row. The row view carries its holder as its tag, so get() can reuse a
 * recycled row's holder instead of inflating again. getView() looks up each child view by id once
 * and caches it. The setters build on getView() and return this so calls can be chained. Images
 * load from URLs through the xUtils helpers, either into an ImageView or as a view background.
 */
package com.torronia.lovelife.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.image.BitmapHelp;

/**
 * CommonAdapter的行：缓存行内按id找到的view，并提供常用的设置方法
 */
public class ViewHolder {
	/**
	 * Cache keyed by view id; it lives as long as the row view it belongs to.
	 */
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final Context mContext;
	private final View mConvertView;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mContext = context;
		this.mPosition = position;
		// Inflating with the parent but without attaching lets the row's layout params come from
		// the parent without adding the row yet.
		this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how get() finds this holder again when the row is recycled.
		mConvertView.setTag(this);
	}

	/** convertView为空时新建一行，否则复用它的ViewHolder */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
			int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		// convertView must be a row created here, because its tag is cast back to a ViewHolder.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The holder now serves a new row, so the stored position is updated.
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getPosition() {
		return mPosition;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, CharSequence text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setTextColor(int viewId, int color) {
		TextView view = getView(viewId);
		view.setTextColor(color);
		return this;
	}

	/** 左侧图标，drawable需已setBounds */
	public ViewHolder setCompoundDrawables(int viewId, Drawable left) {
		TextView view = getView(viewId);
		view.setCompoundDrawables(left, null, null, null);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	public ViewHolder setImageByUrl(int viewId, String url) {
		ImageView view = getView(viewId);
		// A new loader is created for each call.
		new xUtilsImageLoader(mContext).display(view, url);
		return this;
	}

	/** 网络图片作为view的背景；加载失败时换成失败图（未配置则清空），免得复用行留着旧图 */
	public ViewHolder setBacByUrl(int viewId, String url) {
		View view = getView(viewId);
		BitmapHelp.getBitmapUtils(mContext.getApplicationContext()).display(view, url,
				new BitmapLoadCallBack<View>() {
					@Override
					public void onLoadCompleted(View container, String uri, Bitmap bitmap,
							BitmapDisplayConfig config, BitmapLoadFrom from) {
						// The loaded bitmap becomes the view's background drawable rather than an
						// image source.
						container.setBackgroundDrawable(new BitmapDrawable(container.getResources(), bitmap));
					}

					@Override
					public void onLoadFailed(View container, String uri, Drawable drawable) {
						container.setBackgroundDrawable(drawable);
					}
				});
		return this;
	}

	public ViewHolder setBackgroundColor(int viewId, int color) {
		getView(viewId).setBackgroundColor(color);
		return this;
	}

	public ViewHolder setbackground(int viewId, Drawable drawable) {
		getView(viewId).setBackgroundDrawable(drawable);
		return this;
	}

	public ViewHolder setVisibility(int viewId, int visibility) {
		getView(viewId).setVisibility(visibility);
		return this;
	}

	public ViewHolder setClickable(int viewId, boolean clickable) {
		getView(viewId).setClickable(clickable);
		return this;
	}
}
