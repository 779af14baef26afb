/*
 * Feeds a list of FinancialMainItem entries into an AdapterView, inflating item_financial_main for
 * each row and filling its image and three text fields from the item at that position. The holder
 * built on first inflation is stored as the row's tag and read back when the view is recycled, so
 * the lookups by id run once per row view.
 */
package com.torronia.lovelife.financial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.financial.model.FinancialMainItem;

import java.util.List;

/**
 * 我要申请的适配器
 */
public class FinancialMainAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	/**
	 * Held by reference from the constructor, not copied; getCount and getView read the caller's
	 * list directly.
	 */
	private List<FinancialMainItem> list;

	public FinancialMainAdapter(List<FinancialMainItem> mlist,Context context){
		this.list=mlist;
		this.mInflater=LayoutInflater.from(context);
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
		// The position itself serves as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = new ViewHolder();
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_financial_main, null);
			viewHolder.image_financial = (ImageView) convertView.findViewById(R.id.image_financial);
			viewHolder.tv_style = (TextView) convertView.findViewById(R.id.tv_style);
			viewHolder.tv_style2 = (TextView) convertView.findViewById(R.id.tv_style2);
			viewHolder.tv_stylecontent = (TextView) convertView.findViewById(R.id.tv_stylecontent);
			viewHolder.btn_go_apply = (Button) convertView.findViewById(R.id.btn_go_apply);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each bound field is set on every call, so a recycled row never keeps the text or image
		// of its earlier item.
		FinancialMainItem itemBean=list.get(position);
		viewHolder.image_financial.setImageResource(itemBean.getImageResid());
		viewHolder.tv_style.setText(itemBean.getTitle());
		viewHolder.tv_style2.setText(itemBean.getCaptions());
		viewHolder.tv_stylecontent.setText(itemBean.getContent());
		return convertView;
	}

	class ViewHolder {
		public ImageView image_financial;
		public TextView tv_style, tv_style2, tv_stylecontent;
		public Button btn_go_apply;
	}
}
