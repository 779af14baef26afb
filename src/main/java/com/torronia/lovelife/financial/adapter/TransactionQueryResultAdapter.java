/*
 * Lists transaction query results, filling each row with the deal amount, remaining amount, method
 * and time from a TransactionQueryResultItem and coloring the amount by whether the item is
 * income. It follows the card adapter's pattern: a null list means zero rows, out-of-range
 * positions give a null item, and views are looked up on every bind with the item stored as the
 * tag.
 */
package com.torronia.lovelife.financial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.financial.model.TransactionQueryResultItem;

import java.util.ArrayList;

public class TransactionQueryResultAdapter  extends BaseAdapter{

	
	private ArrayList<TransactionQueryResultItem>mCardItems=new ArrayList<TransactionQueryResultItem>();
	
	private Context context;
	
	public TransactionQueryResultAdapter(Context mContext,ArrayList<TransactionQueryResultItem>cardItems){
		this.context=mContext;
		this.mCardItems=cardItems;
	}

	@Override
	public int getCount() {
		return mCardItems==null?0:mCardItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position>=getCount()?null:mCardItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		Object obj=getItem(position);
		// The id comes from the item's hashCode, or 0 when the position is past the end.
		return obj==null?0:obj.hashCode();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		TransactionQueryResultItem listItem;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.finance_transaction_query_result_list_item, null);
		}
		listItem = mCardItems.get(pos);
		convertView.setTag(listItem);
		TextView dealAmount = (TextView) convertView
				.findViewById(R.id.financial_transaction_query_result_deal_amount);
		TextView restAmount = (TextView) convertView
				.findViewById(R.id.financial_transaction_query_result_rest_amount);
		TextView dealMethod = (TextView) convertView
				.findViewById(R.id.financial_transaction_query_result_deal_method);
		TextView dealTime = (TextView) convertView
				.findViewById(R.id.financial_transaction_query_result_deal_time);
		dealAmount.setText(listItem.getDealAmount());
		restAmount.setText(listItem.getRestAmount());
		dealMethod.setText(listItem.getDealMethod());
		dealTime.setText(listItem.getDealTime());
		// Only the amount's color depends on the income flag; it is set in both branches so a
		// recycled row loses the color of its earlier item.
		if(listItem.isIncome()){
			dealAmount.setTextColor(context.getResources().getColor(R.color.transaction_query_type_income));	
		}else{
			dealAmount.setTextColor(context.getResources().getColor(R.color.transaction_query_type_pay));
		}
		return convertView;
	}
}
