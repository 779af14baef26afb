/*
 * Fills a grid of store search results: each cell shows the store logo, name, grade, city, sales
 * and product count. Cells are inflated once and reused through the ViewHolder kept in the tag. A
 * non-empty logo URL is loaded through a xUtils BitmapUtils made for that bind. Otherwise the
 * default image is set.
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
import com.torronia.lovelife.life.model.SearchSModel;

import java.util.List;

public class SearchStoreGridAdapter extends BaseAdapter {

	private SearchActivity activity;
	private LayoutInflater inflater;
	/**
	 * Stores in display order, as passed to the constructor.
	 */
	private List<SearchSModel.SearchStoreItem> list;
	
	public SearchStoreGridAdapter(SearchActivity activity,List<SearchSModel.SearchStoreItem> list) {
		this.activity = activity;
		this.list = list ;
		inflater = LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		return list.size() ;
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
		
		ViewHolder viewHolder ;
		// The holder is created only together with a new view, and is read back from the tag when
		// a view is recycled.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_search_store_gridview,null);
			viewHolder = new ViewHolder() ;
			viewHolder.image = (ImageView)convertView.findViewById(R.id.search_store_image1);
			viewHolder.title = (TextView)convertView.findViewById(R.id.search_store_title);
			viewHolder.sGrade = (TextView)convertView.findViewById(R.id.search_store_sGrade);
			viewHolder.city = (TextView)convertView.findViewById(R.id.search_store_city);
			viewHolder.sales = (TextView)convertView.findViewById(R.id.search_store_sales);
			viewHolder.pCount = (TextView)convertView.findViewById(R.id.search_store_pCount);
			convertView.setTag(viewHolder) ;
		}else{
			viewHolder = (ViewHolder)convertView.getTag() ;
		}
		SearchSModel.SearchStoreItem item = list.get(position) ;

		String logoUrl = item.getsIcon() ;
		// Both branches set the image, so a recycled cell cannot keep the previous store's logo.
		if(!TextUtils.isEmpty(logoUrl)){
			BitmapUtils bitmaputils = new BitmapUtils(activity);
			bitmaputils.display(viewHolder.image, logoUrl);
		}else{
			viewHolder.image.setImageResource(R.drawable.jing_xuan_default) ;
		}
		
		viewHolder.title.setText(item.getsName());
		// Labels are built by concatenation: grade 4.8 gives "评分 : 4.8", and a product count of 12
		// gives "共12件商品".
		viewHolder.sGrade.setText("评分 : "+item.getsGrade());
		viewHolder.city.setText("地区: "+item.getCity());
		viewHolder.sales.setText("销量"+item.getSales());
		viewHolder.pCount.setText("共"+item.getpCount()+"件商品");
		return convertView;
	}
	
	class ViewHolder{
		ImageView image ;
		TextView title;
		TextView sGrade ;
		TextView city ;
		TextView sales ;
		TextView pCount ;
	}
}
