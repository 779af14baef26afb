/*
 * Lists phone-bill orders, binding each PhoneBillOrderItem's number, status, carrier image, title,
 * phone number and date to one row. Rows are inflated once, their six views are cached in a
 * ViewHolder on the view tag, and recycled rows reuse that holder. The adapter stores the list it
 * was given, so later changes to that list show up only after the adapter is told to refresh.
 */
package com.torronia.lovelife.life.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.life.activity.PhoneBillActivity;
import com.torronia.lovelife.life.model.PhoneBillOrderItem;

import java.util.List;

public class PhoneBillOrderAdapter extends BaseAdapter {

	private PhoneBillActivity activity;
	private LayoutInflater inflater;
	/**
	 * Backing data; its size and order define the rows.
	 */
	private List<PhoneBillOrderItem> list;

	public PhoneBillOrderAdapter(PhoneBillActivity activity,List<PhoneBillOrderItem> list) {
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
		return list.get(position) ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		// A holder is created on every call, but it is replaced by the tagged one when a row is
		// recycled.
		ViewHolder viewHolder = new ViewHolder();
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_phonebill_order, null) ;
			viewHolder.number = (TextView)convertView.findViewById(R.id.phone_bill_order_id);
			viewHolder.status = (TextView)convertView.findViewById(R.id.phone_bill_order_status) ;
			viewHolder.carrier = (ImageView)convertView.findViewById(R.id.phone_bill_order_carrier_logo);
			viewHolder.title = (TextView)convertView.findViewById(R.id.phone_bill_order_title) ;
			viewHolder.phone = (TextView)convertView.findViewById(R.id.phone_bill_order_phone_number) ;
			viewHolder.date = (TextView)convertView.findViewById(R.id.phone_bill_order_purchase_time) ;
			convertView.setTag(viewHolder) ;
		}else{
			viewHolder = (ViewHolder)convertView.getTag() ;
		}
		PhoneBillOrderItem item = list.get(position) ;
		// Every field is rewritten on each bind, so no text from a recycled row's previous order
		// remains.
		viewHolder.number.setText(item.getNumber());
		viewHolder.status.setText(item.getStatus());
		// The carrier value is passed to setImageResource, so it must be a drawable resource id.
		viewHolder.carrier.setImageResource(item.getCarrier());
		viewHolder.title.setText(item.getTitle());
		viewHolder.phone.setText(item.getPhone());
		viewHolder.date.setText(item.getDate());
		return convertView;
	}

	class ViewHolder {
		TextView number;
		TextView status;
		ImageView carrier;
		TextView title ;
		TextView phone ;
		TextView date ;
	}
}
