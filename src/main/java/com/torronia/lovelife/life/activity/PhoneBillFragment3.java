/*
 * Shows the result of a phone top-up using values read from shared preferences: order id, masked
 * phone number with its area, online payment, coin payment and total. The next button checks the
 * token, reopens the charge page at step 1 when the check passes, and always closes this activity.
 * The top-bar back button and the back key both switch the host activity back to
 * phoneBillFragment2.
 */
package com.torronia.lovelife.life.activity;

import com.torronia.lovelife.common.AppContants;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.common.CheckToken;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.common.wiget.TopBar.topBarOnclickListener;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值结果fragment
 */
public class PhoneBillFragment3 extends BaseTabFragment {

    private Button button;
    private PhoneBillActivity mActivity;
    private TextView txOrder;
    private TextView txPhone;
    private TextView txPay;
    private TextView txCoinPay;
    private TextView txTotalPay;
    private TopBar topBar;

    @Override
    public void setUpViews() {
        super.setUpViews();
        button = (Button) getActivity().findViewById(R.id.phone_bill_pay_result_next);
        button.setOnClickListener(this);
        txOrder = (TextView) getActivity().findViewById(R.id.phone_bill_order_number);
        txPhone = (TextView) getActivity().findViewById(R.id.phone_bill_mobile_number);
        txPay = (TextView) getActivity().findViewById(R.id.phone_bill_online_pay_number);
        txCoinPay = (TextView) getActivity().findViewById(R.id.phone_bill_coin_pay_number);
        txTotalPay = (TextView) getActivity().findViewById(R.id.phone_bill_total_number);
        txOrder.setText(StringUtil.doEmpty(ShareprefectUtils.getString("orderId"), ""));
        String chargePhone = ShareprefectUtils.getString("chargePhone");
        // The stored number is masked as its first 3 and last 4 characters, so "123 4567 8901" is
        // shown as "123 **** 8901"; a stored value shorter than 4 characters makes substring
        // throw.
        txPhone.setText(String.format(getResources().getString(R.string.tx_charge_phone), chargePhone.substring(0, 3) + " **** " + chargePhone.substring(chargePhone.length() - 4, chargePhone.length()), StringUtil.doEmpty(ShareprefectUtils.getString("phoneArea"), "")));
        txPay.setText(String.format(getResources().getString(R.string.pay_rmb), StringUtil.doEmpty(ShareprefectUtils.getString("onLinePay"), "")));
        // This value is shown as stored, without the currency format used for the other amounts.
        txCoinPay.setText(ShareprefectUtils.getString("toRmb"));
        txTotalPay.setText(String.format(getResources().getString(R.string.pay_rmb), ShareprefectUtils.getString("payPrice")));
        initTopBar();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (PhoneBillActivity) activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_bill_pay_result_next:
                Map<String, Object> param = new HashMap<String, Object>();
                // When checkToken returns false, no charge page is opened here, yet the activity
                // is still finished below.
                boolean flags = CheckToken.checkToken(getActivity(), param, AppContants.APP_LOGIN);
                if (flags) {
                    Map<String, Object> param3 = new HashMap<>();
                    // Passes step 1 to the reopened charge page.
                    param3.put("step", 1);
                    UIHelper.switchPage(getActivity(), AppContants.PHONE_CHARGE, param3, "1");
                }
                getActivity().finish();
                break;
            default:
                break;
        }

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_phonebill3;
    }

    /**
     * 初始化topbar
     */
    private void initTopBar() {
        topBar = (TopBar) view.findViewById(R.id.login_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setRightTitleIsvisable(true);
        topBar.setTopBarOnclickListener(new topBarOnclickListener() {

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                // Leaves the result page by making phoneBillFragment2 the current fragment again
                // instead of closing the activity.
                mActivity.mFragment = mActivity.switchFragment(mActivity.phoneBillFragment2, R.id.fragment_container);
                mActivity.setmFragment(mActivity.mFragment);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key behaves the same as the top-bar left button.
        mActivity.mFragment = mActivity.switchFragment(mActivity.phoneBillFragment2, R.id.fragment_container);
        mActivity.setmFragment(mActivity.mFragment);
    }
}
