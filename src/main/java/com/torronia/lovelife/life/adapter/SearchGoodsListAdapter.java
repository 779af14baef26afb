/*
 * Fills a list of goods search results. Each row shows the icon, name, note, gold price and cash
 * price, plus one line that combines the rating and the buyer count. A single xUtilsImageLoader,
 * created with the adapter, loads every remote icon. Rows with no icon URL fall back to a bundled
 * default image. Views are looked up once per inflated row and reused through the ViewHolder
 * stored in its tag.
 */
package com.torronia.lovelife.life.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.life.activity.SearchActivity;
import com.torronia.lovelife.life.model.SearchGModel;

import java.util.List;

public class SearchGoodsListAdapter extends BaseAdapter {

	private SearchActivity activity;
	private LayoutInflater inflater;
	/**
	 * Created once in the constructor and shared by all rows for the adapter's lifetime.
	 */
	private xUtilsImageLoader imageLoader ;
	private List<SearchGModel.SerachGoodsItem> list;

	public SearchGoodsListAdapter(SearchActivity activity,List<SearchGModel.SerachGoodsItem> list) {
		this.activity = activity;
		this.list = list;
		inflater = LayoutInflater.from(activity);
		imageLoader = new xUtilsImageLoader(activity) ;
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
			convertView = inflater.inflate(R.layout.item_search_goods_listview,null);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.search_goods_image1);
			viewHolder.title = (TextView) convertView.findViewById(R.id.search_goods_title);
			viewHolder.tag = (TextView) convertView.findViewById(R.id.search_goods_tag);
			viewHolder.price_gold = (TextView) convertView.findViewById(R.id.search_goods_price_gold);
			viewHolder.price = (TextView) convertView.findViewById(R.id.search_goods_price);
			viewHolder.statistics = (TextView) convertView.findViewById(R.id.search_goods_statistics);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SearchGModel.SerachGoodsItem item = list.get(position);
		// Null and empty URLs both take the default, which also resets the image of a recycled
		// row.
		if (TextUtils.isEmpty(item.getpMIcon())) {
			viewHolder.image.setImageResource(R.drawable.jing_xuan_default);
		} else {
			imageLoader.display(viewHolder.image, item.getpMIcon());
		}
		viewHolder.title.setText(item.getpName());
		viewHolder.tag.setText(item.getNote());
		// Appending an empty string means setText receives text built from the gold price rather
		// than the raw value.
		viewHolder.price_gold.setText(item.getGoldPrice()+"");
		// This uses the full-width ￥ sign with no space, unlike the grid adapter's "¥ ".
		viewHolder.price.setText("￥" + item.getPrice());
		// Example: score 98 and sales 15 give "好评98       15人付款", with the fixed run of spaces
		// between the two figures.
		viewHolder.statistics.setText("好评" + item.getScore() + "       "+ item.getSales() + "人付款");
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView price_gold;
		TextView price;
		TextView tag;
		TextView statistics;
	}
}
