/*
 * Supplies pages for an advert carousel, each showing one image from a list of maps and opening a
 * product search when tapped. Positions pass through getPosition, so the infinite-loop mode, which
 * reports Integer.MAX_VALUE pages, cycles over the same list.
 */
package com.torronia.lovelife.adapter;

import com.torronia.lovelife.common.AppContants;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.xUtilsImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertImagePagerAdapter extends RecyclingPagerAdapter {

	private Activity activity;
	/**
	 * Captured once from the list; getPosition divides by it, so the list must be nonempty while
	 * infinite looping is on.
	 */
	private int size;
	private boolean isInfiniteLoop;
	private List<Map<String, Object>> imageIdList = null;
	private xUtilsImageLoader imageLoader;

	public AdvertImagePagerAdapter(Activity activity,
			List<Map<String, Object>> imageIdList) {
		this.activity = activity;
		this.imageLoader = new xUtilsImageLoader(activity);
		this.imageIdList = imageIdList;
		this.size = imageIdList.size();
		isInfiniteLoop = false;
	}

	@Override
	public int getCount() {
		return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();
	}

	private int getPosition(int position) {
		// Wraps a pager position onto the list; with 3 images, position 7 maps to index 1.
		return position % size;
	}

	@Override
	public View getView(final int position, View view, ViewGroup container) {
		ViewHolder holder;
		// Only a missing view gets a new FIT_XY ImageView; otherwise the holder stored in the tag
		// is reused.
		if (view == null) {
			holder = new ViewHolder();
			view = holder.imageView = new ImageView(activity);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		imageLoader.display(holder.imageView, String.valueOf(imageIdList
				.get(getPosition(position)).get("imagePath")));

		// The listener is replaced on each bind, so it uses the current position.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				StringBuffer str = new StringBuffer();
				Map<String, Object> param = new HashMap<String, Object>();
				// The "productCd" entry must hold a String array; without one the tap does
				// nothing.
				String[] productCds = (String[]) imageIdList.get(
						getPosition(position)).get("productCd");
				if (productCds != null) {
					for (int i = 0; i < productCds.length; i++) {
						// Each code is followed by a comma, so {"A","B"} builds "A,B,", which the
						// substring trims to "A,B"; an empty array gives "", since lastIndexOf
						// returns -1 and Math.max raises it to 0.
						str = str.append(productCds[i]).append(",");
					}
					// 去掉末尾的逗号
					String products = str.substring(0,
							Math.max(0, str.toString().lastIndexOf(",")));
					param.put("prodCds", products);
					param.put("type", imageIdList.get(
							getPosition(position)).get("bandType"));
					UIHelper.switchPage(activity,
							AppContants.APP_LOVE_LIFE_SEARCH, param, "1");
				}
			}
		});

		return view;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	public AdvertImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	private static class ViewHolder {

		ImageView imageView;
	}
}
