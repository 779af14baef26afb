package com.torronia.lovelife.life.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.life.model.ProducDetailItem.TuijianItem;

import java.util.List;

/**
 * 商品详情 为你推荐 grid cells. The caller's list is kept by reference.
 */
public class ProductDetailTuijianAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<TuijianItem> list;

	public ProductDetailTuijianAdapter(Context context, List<TuijianItem> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.item_product_detail_tuijian, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.product_detail_tuijian_image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.product_detail_tuijian_title);
			viewHolder.purchaser = (TextView) convertView.findViewById(R.id.product_detail_tuijian_purchaser);
			viewHolder.price = (TextView) convertView.findViewById(R.id.product_detail_tuijian_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TuijianItem item = list.get(position);
		viewHolder.image.setImageResource(item.getTuijianImage());
		viewHolder.title.setText(item.getTuijianTitle());
		viewHolder.purchaser.setText(item.getTuijianPurchaser());
		viewHolder.price.setText("￥" + item.getTuijianPrice());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView purchaser;
		TextView price;
	}
}
