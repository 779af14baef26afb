/*
 * Adapts a list of distance strings to item_surrounding_distance rows, writing each string into
 * its row unchanged.
 */
package com.torronia.lovelife.userhome.adapter;

import android.content.Context;

import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * 周边距离筛选 rows, one distance text ("1km") per row.
 */
public class SurroundingDistanceAdapter extends CommonAdapter<String> {

	/**
	 * Takes the list before the context, the reverse of the superclass constructor.
	 */
	public SurroundingDistanceAdapter(ArrayList<String> list, Context context) {
		super(context, list, R.layout.item_surrounding_distance);
	}

	@Override
	public void convert(ViewHolder helper, String item) {
		helper.setText(R.id.surrounding_distance_text, item);
	}
}
