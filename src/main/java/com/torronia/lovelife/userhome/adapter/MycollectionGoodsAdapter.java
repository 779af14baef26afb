/*
 * Shows the user's collected goods as rows with an image, name, category, area, gold and cash
 * prices, sales count and note, plus an optional delete area. The flag given at construction
 * decides whether that area is visible on every row. Tapping delete removes the entry at the bound
 * position from the caller's list object and refreshes the list. Nothing here reports the removal
 * anywhere else, so a caller that needs to know must read the list.
 */
package com.torronia.lovelife.userhome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.userhome.activity.MyCollectionActivity;
import com.torronia.lovelife.userhome.model.CollectGModel.CollectGoodsItem;

import java.util.List;

/**
 * 
 * 收藏商品
 * 
 */
public class MycollectionGoodsAdapter extends BaseAdapter {
	/**
	 * Fixed at construction: true shows the delete area on every row, false hides it on every row.
	 */
	private boolean flag = false;// 不能删除
	public MyCollectionActivity activity;
	private List<CollectGoodsItem> list;
	private LayoutInflater inflater;
	private xUtilsImageLoader imageLoader;
	private String prAndShopId;

	public MycollectionGoodsAdapter(MyCollectionActivity activity,
			List<CollectGoodsItem> list, boolean flag) {
		this.activity = activity;
		this.list = list;
		inflater = LayoutInflater.from(activity);
		// One loader per adapter, shared by the logos of all rows.
		imageLoader = new xUtilsImageLoader(activity);
		this.flag = flag;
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
		// Child views are looked up only for a newly inflated row. Recycled rows take the holder
		// from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_collectiongoods, null);
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.description = (TextView) convertView
					.findViewById(R.id.tv_description_goods);
			viewHolder.place = (TextView) convertView.findViewById(R.id.tv_place);
			viewHolder.coin_value = (TextView) convertView
					.findViewById(R.id.tv_coin_value);
			viewHolder.coin = (TextView) convertView.findViewById(R.id.tv_coin);
			viewHolder.money = (TextView) convertView.findViewById(R.id.tv_money);
			viewHolder.money_vlaue = (TextView) convertView
					.findViewById(R.id.tv_money_value);
			viewHolder.count = (TextView) convertView.findViewById(R.id.tv_count);
			viewHolder.count_value = (TextView) convertView
					.findViewById(R.id.tv_count_value);
			viewHolder.type = (TextView) convertView.findViewById(R.id.tv_type);
			viewHolder.ly_delete_goods = (RelativeLayout) convertView.findViewById(R.id.ly_delete);
			viewHolder.btn_delete_goods = (Button) convertView.findViewById(R.id.btn_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 复用的行也要绑定当前位置
		viewHolder.btn_delete_goods.setOnClickListener(new MyListener(position));

		CollectGoodsItem item = list.get(position);

		// The logo is requested from the item's icon value on every bind, so a recycled row is
		// repointed to the current item.
		imageLoader.display(viewHolder.logo, item.getpSIcon());
		viewHolder.title.setText(item.getpName());
		viewHolder.description.setText(item.getCate());
		viewHolder.place.setText(item.getArea());
		viewHolder.coin_value.setText(item.getGoldPrice());
		viewHolder.money_vlaue.setText(item.getPrice());
		viewHolder.count_value.setText(item.getSales());
		viewHolder.type.setText(item.getNote());
		// These labels are the same fixed text for every item but are still set on each bind.
		viewHolder.coin.setText("金币");
		viewHolder.money.setText("￥");
		viewHolder.count.setText("已售:");
		
		// Set in both branches so a recycled row always matches the flag.
		if (flag) {// 可以删除
			viewHolder.ly_delete_goods.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ly_delete_goods.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView logo;
		TextView title;
		TextView description;
		TextView place;

		TextView coin_value;
		TextView coin;
		TextView money;
		TextView money_vlaue;
		TextView count;
		TextView count_value;
		TextView type;
		Button btn_delete_goods;
		RelativeLayout ly_delete_goods;
	}

	/**
	 * 点击删除类
	 * 
	 * 
	 */
	private class MyListener implements View.OnClickListener {
		int mPosition;

		public MyListener(int inPosition) {
			mPosition = inPosition;
		}

		@Override
		public void onClick(View v) {
			// Only a click on the view with id btn_delete removes an item.
			switch (v.getId()) {
			case R.id.btn_delete://删除动作
				// Removes by the position captured at bind time. The refresh then rebinds every
				// visible row with fresh positions: deleting index 1 of 3 makes the former index 2
				// rebind as index 1, with a listener holding 1.
				list.remove(mPosition);
				notifyDataSetChanged();
				break;
			default:
				break;
			}

		}

	}
}
