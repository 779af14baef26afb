/*
 * Financing tab fragment that supplies only its layout resource and leaves click handling empty,
 * relying on BaseTabFragment for the rest.
 */
package com.torronia.lovelife.financial.activity;

import android.view.View;

import com.torronia.lovelife.R;
import com.torronia.lovelife.fragment.BaseTabFragment;

/**
 * 金融街-->理财
 */
public class FinancialFinancingFragment extends BaseTabFragment {

    @Override
    public int layoutId() {
        return R.layout.fragment_financial_financing;
    }

    @Override
    public void onClick(View view) {
    }

}
