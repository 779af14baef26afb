package com.torronia.lovelife.userhome.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.userhome.model.UserCardListModel;

import java.util.List;
import java.util.Map;

/**
 * 可绑定银行 grid: each tile shows the bank image; the tile whose position maps to true in
 * selected shows its selected mark.
 */
public class IntegralBankAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<UserCardListModel.CardInfo> list;
	private Map<Integer, Boolean> selected;
	private xUtilsImageLoader imageLoader;

	public IntegralBankAdapter(Activity activity, List<UserCardListModel.CardInfo> list,
			Map<Integer, Boolean> selected) {
		this.list = list;
		this.selected = selected;
		inflater = LayoutInflater.from(activity);
		imageLoader = new xUtilsImageLoader(activity);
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
			convertView = inflater.inflate(R.layout.item_integral_bank_available, null);
			viewHolder = new ViewHolder();
			viewHolder.bank = (ImageView) convertView.findViewById(R.id.bank);
			viewHolder.selected = convertView.findViewById(R.id.selected);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		imageLoader.display(viewHolder.bank, list.get(position).getImagePath());
		if (Boolean.TRUE.equals(selected.get(position))) {
			viewHolder.selected.setVisibility(View.VISIBLE);
		} else {
			viewHolder.selected.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView bank;
		View selected;
	}
}
