/*
 * Renders coupon records as rows of one shared item layout and styles each row by the coupon's
 * numeric state. The list view calls getView for each visible position, and the adapter reads the
 * CouponsOrderItem at that index from the list it was given. It writes the value, shop name, valid
 * time and a variable number of detail lines into the row. Child views are looked up once per
 * inflated row and cached in a ViewHolder kept as the row's tag. The list is kept by reference, so
 * the caller must call notifyDataSetChanged after changing it.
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
 * 历史红包
 */
public class CouponsOrderListOutOfDate extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Supplies the colors and strings for state styling, and is the context for the detail
	 * TextViews created in getView.
	 */
	private CouponsOrderActivity activity;
	private List<CouponsOrderItem> list;

	public CouponsOrderListOutOfDate(CouponsOrderActivity activity,
			List<CouponsOrderItem> list) {
		// The list is stored as given, not copied, so getCount and getItem follow its later
		// contents.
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
		// The id is the position itself, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		// Only a freshly inflated row runs the findViewById lookups. A recycled row gets its
		// holder back from the tag set below, so the tag must be set on every inflation.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.coupons_order_list_item,
					null);
			viewHolder.leftColor = (ImageView) convertView
					.findViewById(R.id.coupons_order_left_color);
			viewHolder.value = (TextView) convertView
					.findViewById(R.id.coupons_order_item_value);
			viewHolder.right = (ImageView) convertView
					.findViewById(R.id.coupons_order_item_right);
			viewHolder.state = (TextView) convertView
					.findViewById(R.id.coupons_order_item_state);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.coupons_order_item_name);
			viewHolder.detailList = (LinearLayout) convertView
					.findViewById(R.id.coupons_order_item_detail_list);
			viewHolder.validTime = (TextView) convertView
					.findViewById(R.id.coupons_order_item_valid_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CouponsOrderItem item = list.get(position);
		// Each case sets every styled property because a recycled row still carries the look of
		// the item it last showed. A state other than 1, 2 or 3 matches no case and leaves those
		// properties as they were.
		switch (item.getCouponsState()) {// 当前红包的状态 1、未使用 2、已使用 3、已过期
		case 1:
			viewHolder.leftColor
					.setBackgroundResource(R.drawable.coupons_order_item_left_red);
			viewHolder.value.setTextColor(activity.getResources().getColor(
					R.color.transaction_query_red));
			viewHolder.right.setVisibility(View.INVISIBLE);
			// Alpha is reset to 1 even though the mark is hidden, so a row reused from state 2
			// does not keep the 0.3 opacity when it is shown again.
			viewHolder.right.setAlpha(1);
			viewHolder.state.setText(activity
					.getString(R.string.coupons_not_use));
			viewHolder.state.setTextColor(activity.getResources().getColor(
					R.color.transaction_query_red));
			break;
		case 2:
			viewHolder.leftColor
					.setBackgroundResource(R.drawable.coupons_order_item_left_red_low);
			viewHolder.value.setTextColor(activity.getResources().getColor(
					R.color.coupons_order_used));
			viewHolder.right.setVisibility(View.VISIBLE);
			// In state 2 the mark on the right is visible at 30% opacity.
			viewHolder.right.setAlpha((float) 0.3);
			viewHolder.state.setText(activity.getString(R.string.coupons_used));
			viewHolder.state.setTextColor(activity.getResources().getColor(
					R.color.coupons_order_used));
			break;
		case 3:
			viewHolder.leftColor
					.setBackgroundResource(R.drawable.coupons_order_item_left_grey);
			viewHolder.value.setTextColor(activity.getResources().getColor(
					R.color.user_home_wallet_detail_num));
			viewHolder.right.setVisibility(View.INVISIBLE);
			viewHolder.right.setAlpha(1);
			viewHolder.state.setText(activity
					.getString(R.string.coupons_out_of_date));
			viewHolder.state.setTextColor(activity.getResources().getColor(
					R.color.user_home_wallet_detail_num));
			break;
		}
		// Concatenating with an empty string gives the value's string form, so a value of 5 shows
		// as "5".
		viewHolder.value.setText(item.getCouponsValue() + "");
		viewHolder.name.setText(item.getCuponsShopName());
		// The container is looked up again on each bind, so it is taken from the current row even
		// when the holder came from the tag.
		viewHolder.detailList = (LinearLayout) convertView
				.findViewById(R.id.coupons_order_item_detail_list);
		ArrayList<String> detailList = item.getCouponsDetailList();
		// Clearing is required because a recycled row still holds the previous item's detail
		// lines. Without it they pile up: after an item with 3 details, a row reused for an item
		// with 2 would show 5.
		viewHolder.detailList.removeAllViews();
		// Creates one 11sp TextView per detail string. An empty list leaves the container empty,
		// and a null list throws NullPointerException here.
		for (int i = 0; i < detailList.size(); i++) {
			TextView tempView = new TextView(activity);
			tempView.setTextSize(11);
			tempView.setTextColor(activity.getResources().getColor(
					R.color.order_evaluate_shop));
			tempView.setText(detailList.get(i));
			viewHolder.detailList.addView(tempView);
		}
		viewHolder.validTime.setText(item.getCouponsValidTime());
		return convertView;
	}

	/**
	 * Caches the child views of one inflated row so that rebinding skips findViewById.
	 */
	class ViewHolder {
		TextView value;
		TextView state;
		TextView name;
		LinearLayout detailList;
		TextView validTime;
		ImageView leftColor;
		ImageView right;
	}
}
