/*
 * Lists help-center problem entries, showing each HelpCenterDefaultItem's name in a single text
 * view per row.
 */
package com.torronia.lovelife.userhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.userhome.model.HelpCenterDefaultItem;

import java.util.ArrayList;

public class HelpCenterDefaultAdapter extends BaseAdapter {

	private ArrayList<HelpCenterDefaultItem> mProblemItems = new ArrayList<>();
	private Context context;

	public HelpCenterDefaultAdapter(Context mContext,
			ArrayList<HelpCenterDefaultItem> problemItems) {
		context = mContext;
		mProblemItems = problemItems;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows zero rows.
		return mProblemItems == null ? 0 : mProblemItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		// A position at or beyond the count returns null instead of throwing. Negative positions
		// are not checked.
		return arg0 >= getCount() ? null : mProblemItems.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		Object obj = this.getItem(arg0);
		// The id comes from the item's hashCode, or 0 when no item exists, so equal items can
		// share an id.
		return obj == null ? 0 : obj.hashCode();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		// Recycled rows are reused, but the text view is looked up again on every call because no
		// holder is cached.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.help_center_default_item, null);
		}
		HelpCenterDefaultItem listItem = mProblemItems.get(pos);

		TextView problem = (TextView) convertView
				.findViewById(R.id.help_center_item_problem);
		problem.setText(listItem.getName());
		return convertView;
	}
}
