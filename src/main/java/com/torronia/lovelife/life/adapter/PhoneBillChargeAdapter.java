/*
 * Shows six fixed recharge amounts as buttons and keeps at most one of them highlighted. The map
 * holds a selected flag for each position. getView paints each button from its flag. A button's
 * click listener flips its flag, clearing all the others first when turning one on, and then
 * notifyDataSetChanged repaints every row from the map.
 */
package com.torronia.lovelife.life.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.torronia.lovelife.R;
import com.torronia.lovelife.life.activity.PhoneBillActivity;

import java.util.HashMap;

public class PhoneBillChargeAdapter extends BaseAdapter {

	private PhoneBillActivity activity;
	private LayoutInflater inflater;

	public PhoneBillChargeAdapter(PhoneBillActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Selection state by position, starting with the first amount (index 0) selected; its keys
	 * must cover every index of array, because getView unboxes map.get(position).
	 */
	@SuppressWarnings("serial")
	private HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>() {
		{
			put(0, true);
			put(1, false);
			put(2, false);
			put(3, false);
			put(4, false);
			put(5, false);
		}
	};

	/**
	 * Amount labels; the row count and positions come from this array.
	 */
	private String[] array = { "2元", "5元", "10元", "30元", "50元", "100元" };

	@Override
	public int getCount() {
		return array.length;
	}

	@Override
	public Object getItem(int positon) {
		return array[positon];
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_phonebill_charge, null);
			viewHolder.charge = (Button) convertView.findViewById(R.id.charge);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final String chargeValue = array[position];
		viewHolder.charge.setText(chargeValue);

		if (map.get(position)) {
			viewHolder.charge.setBackgroundResource(R.drawable.phone_bill_charge_button_press_bg);
		} else {
			viewHolder.charge.setBackgroundResource(R.drawable.phone_bill_charge_button_normal_bg);
		}
		// The listener is set on every bind, so a recycled button always toggles the position it
		// now shows.
		viewHolder.charge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Boolean current = map.get(position);
				// Example: with 0 selected, tapping 2 clears 0 and sets 2; tapping 2 again sets it
				// to false, leaving no amount selected.
				if (!current) {
					setOtherItemDisable(position);
				}
				map.put(position, !current);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private void setOtherItemDisable(int position) {
		// Walks the indexes 0 to map.size()-1, which match the map's keys because they run without
		// gaps from 0.
		for (int i = 0; i < map.size(); i++) {
			if (position != i) {
				map.put(i, false);
			}
		}
	}

	class ViewHolder {
		Button charge;
	}
}
