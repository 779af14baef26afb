/*
 * Shows evaluation picture slots in a grid for OrderEvaluationActivity, one square cell per item.
 * Each cell's image is read from the file the activity returns for that position, not from the
 * item. A delete control appears only when that file exists.
 */
package com.torronia.lovelife.userhome.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.userhome.activity.OrderEvaluationActivity;
import com.torronia.lovelife.userhome.model.OrderEvaluateItem;
import com.ry.common.utils.AlertDialog;

import java.io.File;
import java.util.ArrayList;

public class OrderEvaluateAdapter extends BaseAdapter {
	private ArrayList<OrderEvaluateItem> mItems = new ArrayList<OrderEvaluateItem>();

	private OrderEvaluationActivity context;

	public OrderEvaluateAdapter(Context mContext,
			ArrayList<OrderEvaluateItem> items) {
		this.context = (OrderEvaluationActivity) mContext;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or beyond the count give null, which getItemId turns into id 0. All other
		// ids are the item's hashCode.
		return position >= getCount() ? null : mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		Object obj = getItem(position);
		if (obj == null)
			return 0;
		return obj.hashCode();
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_evaluate_item, null);
		}
		// Cells are square with a side of mScreen[0] / 3, for example 360 when mScreen[0] is 1080.
		// The size is reapplied on recycled views as well.
		convertView.setLayoutParams(new AbsListView.LayoutParams(
				context.mScreen[0] / 3, context.mScreen[0] / 3));

		final OrderEvaluateItem item = mItems.get(pos);

		ImageView pic = (ImageView) convertView
				.findViewById(R.id.order_evaluate_pic);
		File file = OrderEvaluationActivity.getFile(pos);

		// An existing file is decoded at full size. With no file, slot 0 shows the
		// order_evaluate_pic drawable and every later slot shows order_evaluate_pic_more.
		if (file.exists()) {
			pic.setImageBitmap(BitmapFactory.decodeFile(file.toString()));
			convertView.findViewById(R.id.order_evaluate_pic_delete)
					.setVisibility(View.VISIBLE);
		} else if (pos == 0) {
			pic.setImageResource(R.drawable.order_evaluate_pic);
			convertView.findViewById(R.id.order_evaluate_pic_delete)
					.setVisibility(View.GONE);
		} else {
			pic.setImageResource(R.drawable.order_evaluate_pic_more);
			convertView.findViewById(R.id.order_evaluate_pic_delete)
					.setVisibility(View.GONE);
		}
		convertView.findViewById(R.id.order_evaluate_pic_delete)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The delete tap builds an AlertDialog for the activity and does nothing
						// else in this adapter.
						new AlertDialog(context).builder();
					}
				});

		return convertView;
	}
}
