package com.torronia.lovelife.life.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.life.model.ProducDetailItem.CanshuItem;

import java.util.List;

/**
 * 商品详情 产品参数 rows (name, value). The caller's list is kept by reference.
 */
public class ProductDetailCanshuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CanshuItem> list;

	public ProductDetailCanshuAdapter(Context context, List<CanshuItem> list) {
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
			convertView = inflater.inflate(R.layout.item_product_detail_canshu, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.product_detail_canshu_name);
			viewHolder.value = (TextView) convertView.findViewById(R.id.product_detail_canshu_value);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CanshuItem item = list.get(position);
		viewHolder.name.setText(item.getCanshuName());
		viewHolder.value.setText(item.getCanshuValue());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView value;
	}
}
