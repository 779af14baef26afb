/*
 * Fills a grid of goods search results: each cell shows the item's icon, name, price in gold coins
 * and cash price. Cells are reused through a ViewHolder kept in the view tag. When the item has an
 * icon URL, the icon is loaded with xUtils BitmapUtils. Otherwise a bundled default image is
 * shown.
 */
package com.torronia.lovelife.life.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.life.activity.SearchActivity;
import com.torronia.lovelife.life.model.SearchGModel;

import java.util.List;

public class SearchGoodsGridAdapter extends BaseAdapter {

	private SearchActivity activity;
	private LayoutInflater inflater;
	/**
	 * Search results in display order, as passed to the constructor.
	 */
	private List<SearchGModel.SerachGoodsItem> list;

	public SearchGoodsGridAdapter(SearchActivity activity, List<SearchGModel.SerachGoodsItem> list) {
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_search_goods_gridview,  null);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.search_goods_image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.search_goods_title);
			viewHolder.coin = (TextView) convertView.findViewById(R.id.search_goods_coin);
			viewHolder.price = (TextView) convertView.findViewById(R.id.search_goods_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		SearchGModel.SerachGoodsItem item = list.get(position);
		// A new BitmapUtils is built for every cell that is bound, using the activity as its
		// context.
		BitmapUtils bitmaputils = new BitmapUtils(activity);
		// A null or empty icon URL takes the default image, so a recycled cell never keeps the
		// previous item's picture.
		if (TextUtils.isEmpty(item.getpMIcon())) {
			viewHolder.image.setImageResource(R.drawable.jing_xuan_default);
		} else {
			bitmaputils.display(viewHolder.image, item.getpMIcon());
		}

		viewHolder.title.setText(item.getpName());
		// The gold price gets a 金币 suffix, so 120 shows as "120金币"; the cash price below is
		// prefixed with "¥ ".
		viewHolder.coin.setText(item.getGoldPrice() + "金币");
		viewHolder.price.setText("¥ " + item.getPrice());

		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView coin;
		TextView price;
	}
}
