/*
 * Renders coupon rows with the same layout and the same state styling as the full coupon list. It
 * does not filter by state: each item in the given list is drawn by its own code, so a list
 * holding used or expired coupons shows them in those styles. Rows are inflated once and their
 * views cached in a ViewHolder tag. Every getView call rebinds the value, shop name, validity and
 * detail lines.
 */
package com.torronia.lovelife.userhome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.userhome.activity.CouponsOrderActivity;
import com.torronia.lovelife.userhome.model.CouponsOrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 未使用优惠券适配器
 */
public class CouponsOrderListNotUse extends BaseAdapter {

	/**
	 * Source of the resources, and the context for the detail TextViews built for each row.
	 */
	private CouponsOrderActivity activity;
	private List<CouponsOrderItem> list;

	private LayoutInflater inflater;

	public CouponsOrderListNotUse(CouponsOrderActivity activity, List<CouponsOrderItem> list) {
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
			convertView = inflater.inflate(R.layout.coupons_order_list_item, null);
			viewHolder.leftColor = (ImageView) convertView.findViewById(R.id.coupons_order_left_color);

			viewHolder.value = (TextView) convertView.findViewById(R.id.coupons_order_item_value);
			viewHolder.right = (ImageView) convertView.findViewById(R.id.coupons_order_item_right);
			viewHolder.state = (TextView) convertView.findViewById(R.id.coupons_order_item_state);

			viewHolder.name = (TextView) convertView.findViewById(R.id.coupons_order_item_name);

			viewHolder.detailList = (LinearLayout) convertView
					.findViewById(R.id.coupons_order_item_detail_list);

			viewHolder.validTime = (TextView) convertView.findViewById(R.id.coupons_order_item_valid_time);

			convertView.setTag(viewHolder);
		} else {
			// 参数复用
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CouponsOrderItem orderItem = list.get(position);

		// 设置状态
		// 1--未使用
		// 2--已使用
		// 3--已过期
		switch (orderItem.getCouponsState()) {
		case 1:
			// Not-used rows get the red strip and text. Hiding the icon with INVISIBLE keeps its
			// space, so the row layout does not shift between states.
			viewHolder.leftColor.setBackgroundResource(R.drawable.coupons_order_item_left_red);
			viewHolder.value.setTextColor(activity.getResources().getColor(R.color.transaction_query_red));
			viewHolder.right.setVisibility(View.INVISIBLE);
			viewHolder.right.setAlpha(1);
			viewHolder.state.setText(activity.getString(R.string.coupons_not_use));
			viewHolder.state.setTextColor(activity.getResources().getColor(R.color.transaction_query_red));
			break;
		case 2:
			// Used rows show the icon faded to 0.3 alpha; the other cases reset alpha to 1 because
			// a recycled row may still carry this value.
			viewHolder.leftColor.setBackgroundResource(R.drawable.coupons_order_item_left_red_low);
			viewHolder.value.setTextColor(activity.getResources().getColor(R.color.coupons_order_used));
			viewHolder.right.setVisibility(View.VISIBLE);
			viewHolder.right.setAlpha((float) 0.3);
			viewHolder.state.setText(activity.getString(R.string.coupons_used));
			viewHolder.state.setTextColor(activity.getResources().getColor(R.color.coupons_order_used));
			break;
		case 3:
			// Expired rows are grey. There is no default case, so a code outside 1 to 3 leaves the
			// row with the colours and icon from its previous use.
			viewHolder.leftColor.setBackgroundResource(R.drawable.coupons_order_item_left_grey);
			viewHolder.value
					.setTextColor(activity.getResources().getColor(R.color.user_home_wallet_detail_num));
			viewHolder.right.setVisibility(View.INVISIBLE);
			viewHolder.right.setAlpha(1);
			viewHolder.state.setText(activity.getString(R.string.coupons_out_of_date));
			viewHolder.state.setTextColor(activity.getResources().getColor(R.color.user_home_wallet_detail_num));
			break;
		}

		// 设置数据
		viewHolder.value.setText(orderItem.getCouponsValue() + "");
		viewHolder.name.setText(orderItem.getCuponsShopName());

		viewHolder.detailList = (LinearLayout) convertView
				.findViewById(R.id.coupons_order_item_detail_list);
		ArrayList<String> detailList = orderItem.getCouponsDetailList();
		// Without clearing, a recycled row would show the previous coupon's lines followed by this
		// one's.
		viewHolder.detailList.removeAllViews();
		for (int i = 0; i < detailList.size(); i++) {
			TextView temp = new TextView(activity);
			temp.setTextSize(11);
			temp.setTextColor(activity.getResources().getColor(R.color.order_evaluate_shop));
			temp.setText(detailList.get(i));
			viewHolder.detailList.addView(temp);
		}

		viewHolder.validTime.setText(orderItem.getCouponsValidTime());

		return convertView;
	}

	/**
	 * Holder for one inflated row's views, kept in the row's tag.
	 */
	class ViewHolder {
		ImageView leftColor;

		/** 优惠券券值 */
		TextView value;
		/** 状态 */
		TextView state;
		/** 使用状态图标 */
		ImageView right;

		/** 店名 */
		TextView name;
		/** 详情队列 */
		LinearLayout detailList;
		/** 有效期 */
		TextView validTime;
	}
}
