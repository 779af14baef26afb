package com.torronia.lovelife.userhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torronia.lovelife.R;

import java.util.ArrayList;

/**
 * 周边距离筛选 rows, one distance text ("1km") per row.
 */
public class SurroundingDistanceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> list;

	public SurroundingDistanceAdapter(ArrayList<String> list, Context context) {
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
		TextView distance;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_surrounding_distance, null);
			distance = (TextView) convertView.findViewById(R.id.surrounding_distance_text);
			convertView.setTag(distance);
		} else {
			distance = (TextView) convertView.getTag();
		}
		distance.setText(list.get(position));
		return convertView;
	}
}
