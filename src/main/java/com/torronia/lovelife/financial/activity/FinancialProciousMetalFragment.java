/*
 * Tab page for precious metals that only supplies its layout to the base tab fragment; its click
 * handler does nothing.
 */
package com.torronia.lovelife.financial.activity;

import android.view.View;

import com.torronia.lovelife.R;
import com.torronia.lovelife.fragment.BaseTabFragment;

public class FinancialProciousMetalFragment extends BaseTabFragment {

	@Override
	public int layoutId() {
		return R.layout.fragment_financial_prociousmetal;
	}

	@Override
	public void onClick(View v) {

	}
}
