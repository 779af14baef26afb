/*
 * Fills rows of claimable coupons. Each row shows the coupon's value, shop name, validity text,
 * its list of detail lines, and a progress bar with a matching text built from the same progress
 * number. Rows are inflated once and their views cached in a ViewHolder tag, then rebound from the
 * list item on each getView call.
 */
package com.torronia.lovelife.userhome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.userhome.activity.CouponsObtainActivity;
import com.torronia.lovelife.userhome.model.CouponsOrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 可领取的优惠券适配器
 */
public class CouponsObtainAdapter extends BaseAdapter {

	private CouponsObtainActivity activity;
	private List<CouponsOrderItem> list;

	private LayoutInflater inflater;

	public CouponsObtainAdapter(CouponsObtainActivity activity, List<CouponsOrderItem> list) {
		this.activity = activity;
		this.list = list;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.coupons_obtain_list_item, null);
			viewHolder.leftColor = (ImageView) convertView.findViewById(R.id.coupons_obtain_left_color);

			viewHolder.value = (TextView) convertView.findViewById(R.id.coupons_obtain_item_value);
			viewHolder.progressTxt = (TextView) convertView.findViewById(R.id.coupons_obtain_item_progress_txt);

			viewHolder.name = (TextView) convertView.findViewById(R.id.coupons_obtain_item_name);

			viewHolder.detailList = (LinearLayout) convertView
					.findViewById(R.id.coupons_obtain_item_detail_list);

			viewHolder.validTime = (TextView) convertView.findViewById(R.id.coupons_obtain_item_valid_time);

			viewHolder.progress = (ProgressBar) convertView.findViewById(R.id.coupons_obtain_item_progress);

			convertView.setTag(viewHolder);
		} else {
			// 参数复用
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Below, the value is turned into text by concatenating an empty string; if it is an int,
		// passing it straight to setText would make it be read as a string resource id.
		CouponsOrderItem orderItem = list.get(position);

		// 设置数据
		viewHolder.value.setText(orderItem.getCouponsValue() + "");
		// The same progress number fills this format string and, further down, the bar.
		viewHolder.progressTxt.setText(activity.getString(R.string.coupons_obtain_progress_txt,
				orderItem.getCouponsProcess()));
		viewHolder.name.setText(orderItem.getCuponsShopName());

		ArrayList<String> detailList = orderItem.getCouponsDetailList();
		// Clearing first is needed because a recycled row still holds the previous item's lines;
		// an empty detail list leaves the container empty.
		viewHolder.detailList.removeAllViews();
		for (int i = 0; i < detailList.size(); i++) {
			TextView temp = new TextView(activity);
			// The plain float overload is in scaled pixels, so the detail lines follow the user's
			// font size setting.
			temp.setTextSize(11);
			temp.setTextColor(activity.getResources().getColor(R.color.order_evaluate_shop));
			temp.setText(detailList.get(i));
			viewHolder.detailList.addView(temp);
		}

		// With a maximum of 100 the progress is read as a percentage: 40 fills 40 percent of the
		// bar, and ProgressBar clamps anything above 100 to full.
		viewHolder.progress.setMax(100);
		viewHolder.progress.setProgress(orderItem.getCouponsProcess());
		viewHolder.validTime.setText(orderItem.getCouponsValidTime());

		return convertView;
	}

	class ViewHolder {
		ImageView leftColor;

		/** 优惠券券值 */
		TextView value;
		/** 已满足进度文本 */
		TextView progressTxt;
		/** 店名 */
		TextView name;
		/** 详情队列 */
		LinearLayout detailList;
		/** 有效期 */
		TextView validTime;
		/** 进度条 */
		ProgressBar progress;
	}
}
