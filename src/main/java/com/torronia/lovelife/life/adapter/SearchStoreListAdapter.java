/*
 * Fills a list of store search results: each row shows the logo, name, grade, city, sales and
 * product count. One xUtilsImageLoader, built in the constructor, loads every non-empty logo URL.
 * Rows without a URL show the bundled default image. Row views are found once per inflation and
 * reused through the ViewHolder stored in the tag.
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
import com.torronia.lovelife.life.model.SearchSModel;

import java.util.List;

public class SearchStoreListAdapter extends BaseAdapter {

	private SearchActivity activity;
	private LayoutInflater inflater;
	private List<SearchSModel.SearchStoreItem> list;
	/**
	 * Created once in the constructor and used for the logo of every row.
	 */
	private xUtilsImageLoader imageLoader ;

	public SearchStoreListAdapter(SearchActivity activity, List<SearchSModel.SearchStoreItem> list) {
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
			convertView = inflater.inflate(R.layout.item_search_store_listview,null);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.search_store_image1);
			viewHolder.title = (TextView) convertView.findViewById(R.id.search_store_title);
			viewHolder.sGrade = (TextView) convertView.findViewById(R.id.search_store_sGrade);
			viewHolder.city = (TextView) convertView.findViewById(R.id.search_store_city);
			viewHolder.sales = (TextView) convertView.findViewById(R.id.search_store_sales);
			viewHolder.pCount = (TextView) convertView.findViewById(R.id.search_store_pCount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		SearchSModel.SearchStoreItem item = list.get(position);

		String logoUrl = item.getsIcon();
		// Null and empty URLs both get the default image, so a recycled row never shows the
		// previous store's logo.
		if (TextUtils.isEmpty(logoUrl)) {
			viewHolder.image.setImageResource(R.drawable.jing_xuan_default);
		} else {
			imageLoader.display(viewHolder.image, logoUrl);
		}

		viewHolder.title.setText(item.getsName());
		viewHolder.sGrade.setText("评分 : " + item.getsGrade());
		viewHolder.city.setText("地区: " + item.getCity());
		viewHolder.sales.setText("销量" + item.getSales());
		// The leading spaces are part of the displayed text; a count of 30 yields "       共30件商品".
		viewHolder.pCount.setText("       共" + item.getpCount() + "件商品");
		
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView sGrade;
		TextView city;
		TextView sales;
		TextView pCount;
	}
}
