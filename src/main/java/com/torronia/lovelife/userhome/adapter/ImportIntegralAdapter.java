package com.torronia.lovelife.userhome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.userhome.activity.IntegralActivity;
import com.torronia.lovelife.userhome.model.IntegralImportedItem;

import java.util.List;

/**
 * 积分导入 card rows: bank logo, bank name, card number, holder and points.
 */
public class ImportIntegralAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<IntegralImportedItem> list;

	public ImportIntegralAdapter(IntegralActivity activity, List<IntegralImportedItem> list) {
		this.list = list;
		inflater = LayoutInflater.from(activity);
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
			convertView = inflater.inflate(R.layout.item_import_integral, null);
			viewHolder = new ViewHolder();
			viewHolder.bankLogo = (ImageView) convertView.findViewById(R.id.import_integral_bank_logo);
			viewHolder.bankName = (TextView) convertView.findViewById(R.id.import_integral_bank_name);
			viewHolder.cardNo = (TextView) convertView.findViewById(R.id.import_integral_card_no);
			viewHolder.name = (TextView) convertView.findViewById(R.id.import_integral_name);
			viewHolder.integral = (TextView) convertView.findViewById(R.id.import_integral_integral);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		IntegralImportedItem item = list.get(position);
		viewHolder.bankLogo.setImageResource(item.getBankLogo());
		viewHolder.bankName.setText(item.getBankName());
		viewHolder.cardNo.setText(item.getCardNo());
		viewHolder.name.setText(item.getName());
		viewHolder.integral.setText("积分：" + item.getIntegral());
		return convertView;
	}

	class ViewHolder {
		ImageView bankLogo;
		TextView bankName;
		TextView cardNo;
		TextView name;
		TextView integral;
	}
}
