/*
 * Lists bank cards for the transaction query screen, each row showing a card name and number, with
 * the checked card drawn in red and marked by a visible check icon. No holder is kept: each
 * getView call looks up the three views again and stores the item itself as the row's tag.
 */
package com.torronia.lovelife.financial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.financial.model.TransactionQueryCardItem;

import java.util.ArrayList;

public class TransactionQueryCardAdapter extends BaseAdapter{
	
	private ArrayList<TransactionQueryCardItem>mCardItems=new ArrayList<TransactionQueryCardItem>();
	
	private Context context;
	
	public TransactionQueryCardAdapter(Context mContext,ArrayList<TransactionQueryCardItem>cardItems){
		this.context=mContext;
		this.mCardItems=cardItems;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return mCardItems==null?0:mCardItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null rather than throwing; getItemId relies on this to
		// return 0.
		return position>=getCount()?null:mCardItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		Object obj=getItem(position);
		return obj==null?0:obj.hashCode();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		TransactionQueryCardItem listItem;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.finance_transaction_query_card_list_item, null);
		}
		listItem = mCardItems.get(pos);
		convertView.setTag(listItem);
		TextView cardName = (TextView) convertView
				.findViewById(R.id.financial_transaction_query_card_name);
		TextView cardNum = (TextView) convertView
				.findViewById(R.id.financial_transaction_query_card_num);
		ImageView cardChecked = (ImageView) convertView
				.findViewById(R.id.financial_transaction_query_card_checked);
		cardName.setText(listItem.getCardName());
		cardNum.setText(listItem.getCardNum());
		// Both branches set colors and icon visibility, because a recycled row may come from a
		// card in the other state; INVISIBLE keeps the icon's space so the text does not shift.
		if (listItem.isChecked()) {
			cardName.setTextColor(context.getResources().getColor(
					R.color.transaction_query_red));
			cardNum.setTextColor(context.getResources().getColor(
					R.color.transaction_query_red));	
			cardChecked.setVisibility(View.VISIBLE);
		} else {
			cardName.setTextColor(context.getResources().getColor(
					R.color.text_bg_grey2));
			cardNum.setTextColor(context.getResources().getColor(
					R.color.text_bg_grey2));
			cardChecked.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
