/*
 * Loads and shows one phone-bill recharge order, identified by the order id that PhoneBillActivity
 * holds from the list fragment. setUpViews looks up the image and text views, and onStart requests
 * the order each time the fragment starts. setdata fills the views from the parsed reply and picks
 * the image and status text from the result code. The top bar's left button and the back key both
 * hand control back to the list fragment through the activity's switchFragment and setmFragment.
 */
package com.torronia.lovelife.life.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.common.wiget.TopBar.topBarOnclickListener;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.life.model.PhoneBillOrderDetailModel;
import com.torronia.lovelife.life.model.PhoneBillOrderDetailModel.PhoneBillOrderDetail;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.ToastUtils;

import org.json.JSONObject;

/**
 * @ClassName: PhoneBillFragment5
 * @Description:Phone Bill Order Detail
 */
public class PhoneBillFragment5 extends BaseTabFragment {
    private TopBar topBar;
    private PhoneBillActivity mActivity;
    private ImageView phone_bill_detail_image;
    private TextView phone_bill_detail_charge_result, phone_bill_detail_charge_remark, phone_bill_detail_order_number,
            phone_bill_detail_mobile_number, phone_bill_detail_area_number, phone_bill_detail_charge_number,
            phone_bill_detail_paytime_number, phone_bill_detail_coinpay_number, phone_bill_detail_onlinepay_number,
            phone_bill_detail_total_number;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to PhoneBillActivity; attaching it to any other activity
        // throws ClassCastException.
        this.mActivity = (PhoneBillActivity) activity;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_phonebill5;
    }

    @Override
    public void setUpViews() {
        // Views are looked up through the hosting activity, so these ids must be in the activity's
        // view tree once this fragment's layout is attached.
        phone_bill_detail_image = (ImageView) getActivity().findViewById(R.id.phone_bill_detail_image);
        phone_bill_detail_charge_result = (TextView) getActivity().findViewById(R.id.phone_bill_detail_charge_result);
        phone_bill_detail_charge_remark = (TextView) getActivity().findViewById(R.id.phone_bill_detail_charge_remark);
        phone_bill_detail_order_number = (TextView) getActivity().findViewById(R.id.phone_bill_detail_order_number);
        phone_bill_detail_mobile_number = (TextView) getActivity().findViewById(R.id.phone_bill_detail_mobile_number);
        phone_bill_detail_area_number = (TextView) getActivity().findViewById(R.id.phone_bill_detail_area_number);
        phone_bill_detail_charge_number = (TextView) getActivity().findViewById(R.id.phone_bill_detail_charge_number);
        phone_bill_detail_paytime_number = (TextView) getActivity().findViewById(R.id.phone_bill_detail_paytime_number);
        phone_bill_detail_coinpay_number = (TextView) getActivity().findViewById(R.id.phone_bill_detail_coinpay_number);
        phone_bill_detail_onlinepay_number = (TextView) getActivity().findViewById(R.id.phone_bill_detail_onlinepay_number);
        phone_bill_detail_total_number = (TextView) getActivity().findViewById(R.id.phone_bill_detail_total_number);

        initTopBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The request runs in onStart rather than setUpViews. Returning to this fragment therefore
        // reloads the detail for whatever order id the activity holds at that moment.
        loadItems();
    }

    @Override
    public void onClick(View v) {

    }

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
                // The left button switches the activity's container back to the order list and
                // records the list as the current fragment.
                mActivity.mFragment = mActivity.switchFragment(mActivity.phoneBillFragment4,
                        R.id.fragment_container);
                mActivity.setmFragment(mActivity.mFragment);
            }
        });
    }

    private void loadItems() {
        // The order id read here is the one PhoneBillFragment4 stored on the activity when a row
        // was tapped.
        UserManager.getInstance(getActivity()).loadOrder(mActivity.getOrderId(),
                AppContants.PHONE_BILLORDER_DETAIL, new NetWorkRequestHandle("正在加载...", getActivity()) {
                    @Override
                    protected void onNetWorkRequestSuccess(JSONObject response) {
                        LogUtils.d("json字符串内容" + response.toString());
                        Gson gson = new Gson();
                        PhoneBillOrderDetailModel commonModel = gson.fromJson(response.toString(),
                                PhoneBillOrderDetailModel.class);
                        // Only a successful reply reaches setdata. A failure shows the server's
                        // error message and leaves the views as they were.
                        if (commonModel.getSuccess()) {
                            PhoneBillOrderDetail data = commonModel.getData();
                            setdata(data);
                        } else {
                            ToastUtils.showShort(getActivity(), commonModel.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                        LogUtils.d("错误信息" + errorMsg);
                        ToastUtils.showShort(getActivity(), getResources().getString(
                                R.string.common_exception_error));
                    }
                });
    }

    private void setdata(PhoneBillOrderDetail data) {
        String phone = data.getPhone();
        // The total is the gold-coin part plus the online-payment part as a double. For example,
        // 20.0 and 30.0 give 50.0, shown as ￥50.0, because Java's double-to-string conversion
        // keeps the .0.
        double totile = data.getGoldCharge()+data.getPayCharge();
        phone_bill_detail_order_number.setText(data.getOrderId());
        // Uses the same masking as the list rows: the first three and last four characters around
        // four stars, which needs a number of at least four characters.
        phone_bill_detail_mobile_number.setText(phone.substring(0, 3) + "****"
                + phone.substring(phone.length() - 4, phone.length()));
        phone_bill_detail_area_number.setText(data.getMobileAttribution());
        phone_bill_detail_charge_number.setText(data.getCharge() + "元");
        phone_bill_detail_paytime_number.setText(data.getResultTime());
        phone_bill_detail_coinpay_number.setText("￥" + data.getGoldCharge());
        phone_bill_detail_onlinepay_number.setText("￥" + data.getPayCharge());
        phone_bill_detail_total_number.setText("￥" + totile);
        // Each of three result codes sets its own image, headline and remark. Any other code
        // leaves those three views as the layout or a previous load set them, and a null result
        // throws here.
        if (data.getResult().equals("51A")) {
            phone_bill_detail_image.setImageResource(R.drawable.phonebill_order_success);
            phone_bill_detail_charge_result.setText("恭喜，充值成功！");
            phone_bill_detail_charge_remark.setText("充值金额已到账，登陆手机营业厅即可查询话费总额");
        } else if (data.getResult().equals("51C")) {
            phone_bill_detail_image.setImageResource(R.drawable.phonebill_order_fail);
            phone_bill_detail_charge_result.setText("抱歉，充值失败！");
            phone_bill_detail_charge_remark.setText("款项中金币部分退还之心动生活账户中，在线支付部分3-5个工作日按原路归还");
        } else if (data.getResult().equals("51D")) {
            phone_bill_detail_image.setImageResource(R.drawable.phonebill_order_process);
            phone_bill_detail_charge_result.setText("充值中......");
            phone_bill_detail_charge_remark.setText("充值金额一般于10分钟左右到，请注意查询话费余额。遇系统繁忙等情况可能会存在延时到帐");
        }
    }

    @Override
    public void onBackPressed() {
        // Back records the list fragment as current first, then calls the three-argument
        // switchFragment with this detail fragment and true.
        mActivity.setmFragment(mActivity.phoneBillFragment4);
        mActivity.switchFragment(mActivity.phoneBillFragment5, R.id.fragment_container, true);
    }
}
