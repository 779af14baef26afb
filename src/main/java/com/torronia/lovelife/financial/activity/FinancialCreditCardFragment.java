/*
 * Credit card tab fragment that supplies only its layout resource and ignores clicks, leaving the
 * rest to BaseTabFragment.
 */
package com.torronia.lovelife.financial.activity;

import android.view.View;

import com.torronia.lovelife.R;
import com.torronia.lovelife.fragment.BaseTabFragment;

/**
 * 金融街-->信用卡
 */
public class FinancialCreditCardFragment extends BaseTabFragment {

    @Override
    public int layoutId() {
        return R.layout.fragment_financial_creditcard;
    }

    @Override
    public void onClick(View view) {

    }

}
