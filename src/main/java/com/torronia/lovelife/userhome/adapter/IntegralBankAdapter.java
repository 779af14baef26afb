package com.torronia.lovelife.userhome.adapter;

import android.content.Context;
import android.view.View;

import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.userhome.model.UserCardListModel;

import java.util.List;
import java.util.Map;

/**
 * 可绑定银行 grid: each tile shows the bank image; the tile whose position maps to true in
 * selected shows its selected mark.
 */
public class IntegralBankAdapter extends CommonAdapter<UserCardListModel.CardInfo> {

	private Map<Integer, Boolean> selected;

	public IntegralBankAdapter(Context context, List<UserCardListModel.CardInfo> list,
			Map<Integer, Boolean> selected) {
		super(context, list, R.layout.item_integral_bank_available);
		this.selected = selected;
	}

	@Override
	public void convert(ViewHolder helper, UserCardListModel.CardInfo item) {
		helper.setImageByUrl(R.id.bank, item.getImagePath());
		helper.setVisibility(R.id.selected,
				Boolean.TRUE.equals(selected.get(helper.getPosition())) ? View.VISIBLE : View.GONE);
	}
}
