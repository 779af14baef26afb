package com.torronia.lovelife.life.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.life.model.ProducDetailItem.TuwenItem;

import java.util.List;

/**
 * 商品详情 图文详情 rows. The caller's list is kept by reference.
 */
public class ProductDetailTuwenAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<TuwenItem> list;

	public ProductDetailTuwenAdapter(Context context, List<TuwenItem> list) {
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
			convertView = inflater.inflate(R.layout.item_product_detail_tuwen, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.product_detail_tuwen_image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.product_detail_tuwen_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TuwenItem item = list.get(position);
		viewHolder.image.setImageResource(item.getTuwenImage());
		viewHolder.title.setText(item.getTuwenTitle());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
	}
}
