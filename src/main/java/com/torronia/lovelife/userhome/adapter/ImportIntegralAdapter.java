/*
 * Binds each IntegralImportedItem to an item_import_integral row through CommonAdapter's convert
 * callback. The bank logo is set as a drawable resource id rather than loaded from a URL. The
 * points are prefixed in the text, so 1200 shows as "积分：1200".
 */
package com.torronia.lovelife.userhome.adapter;

import android.content.Context;

import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.userhome.model.IntegralImportedItem;

import java.util.List;

/**
 * 积分导入 card rows: bank logo, bank name, card number, holder and points.
 */
public class ImportIntegralAdapter extends CommonAdapter<IntegralImportedItem> {

	public ImportIntegralAdapter(Context context, List<IntegralImportedItem> list) {
		super(context, list, R.layout.item_import_integral);
	}

	@Override
	public void convert(ViewHolder helper, IntegralImportedItem item) {
		helper.setImageResource(R.id.import_integral_bank_logo, item.getBankLogo());
		helper.setText(R.id.import_integral_bank_name, item.getBankName());
		helper.setText(R.id.import_integral_card_no, item.getCardNo());
		helper.setText(R.id.import_integral_name, item.getName());
		helper.setText(R.id.import_integral_integral, "积分：" + item.getIntegral());
	}
}
