/*
 * Shows one financial order's detail screen from data passed in the launching Intent. setupViews
 * reads the product name and an order-detail JSON string from the extras. parseOrderDetailData
 * decodes that JSON with Gson. initViewData then fills the injected views, chooses the audit
 * status label and icons, and stores the customer service phone. The call icon reads that stored
 * phone, so it offers a call only after a successful decode.
 */
package com.torronia.lovelife.financial.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.financial.model.FinancialOrderDetailModel;
import com.ry.common.utils.ActionSheetDialog;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;

@ContentView(R.layout.activity_applying)
public class ApplyingActivity extends BaseActivity {

    @ViewInject(R.id.number_tx)
    TextView mOrderNoTV;
    @ViewInject(R.id.apply_people_tx)
    TextView mNameTV;
    @ViewInject(R.id.apply_phone_tx)
    TextView mPhoneTV;
    @ViewInject(R.id.apply_card_type_tx)
    TextView mCardTypeTV;
    @ViewInject(R.id.apply_bank_tx)
    TextView mBankNameTV;
    @ViewInject(R.id.apply_date_tx)
    TextView mCreatTimeTV;
    @ViewInject(R.id.imagv_applying_icon)
    ImageView mOrderStatusImgV;
    @ViewInject(R.id.apply_finish_icon)
    ImageView mOrderFinishImgV;
    @ViewInject(R.id.tv_order_status)
    TextView mOrderStatusTV;
    @ViewInject(R.id.apply_content_tx)
    TextView mAuditContentTV;

    /**
     * Set only by initViewData. Until then the call icon shows a toast and opens no sheet.
     */
    private String mConsumerPhone; //客服电话号码
    /**
     * Product name from the "prodeName" extra; it is shown in the card type field in place of any
     * value from the decoded order.
     */
    private String mCardType;

    /**
     * With a phone present, opens a sheet whose cancel and outside-touch dismissal are turned off.
     * Choosing the item starts ACTION_CALL, which places the call directly rather than opening a
     * dialer.
     */
    @OnClick(R.id.imagv_applying_call)
    public void callClick(View v) {
        if (!StringUtil.notEmpty(mConsumerPhone)) {
            ToastUtils.showLong(ApplyingActivity.this, "暂无客服电话");
            return;
        }
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("联系客服：" + mConsumerPhone, ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mConsumerPhone));
                        startActivity(intent);
                    }
                }).show();
    }


    @Override
    protected void setupViews() {
        super.setupViews();
        //头部TopBar
        TopBar topBar = (TopBar) findViewById(R.id.applying_header);
        // All three TopBar parts are made visible, but the right button's handler below is empty,
        // so tapping it does nothing.
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setRightButtonIsvisable(true);
        //头部点击事件
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // Both extras are optional. Without "json" the null string reaches parseOrderDetailData,
        // which then does nothing and leaves the layout's default texts.
        Intent intent = this.getIntent();
        if (null != intent) {
            //获取产品名称
            if (intent.hasExtra("prodeName")) {
                mCardType = intent.getStringExtra("prodeName");
            }
            String json = null;
            //获取订单详情json
            if (intent.hasExtra("json")) {
                json = intent.getStringExtra("json");
            }
            //加载订单详情
            parseOrderDetailData(json);
        } else {
            LogUtils.e("订单详情获取Intent为空");
        }
    }

    /**
     * Expects the whole response envelope, not just the order. A true success flag hands getData()
     * to initViewData; a false one logs the error message and shows a toast. A null or empty
     * string is skipped with no feedback.
     */
    private void parseOrderDetailData(String json) {
        if (StringUtil.notEmpty(json)) {
            LogUtils.d("返回参数" + json);
            Gson gson = new Gson();
            FinancialOrderDetailModel orderDetailModel = gson.fromJson(json, FinancialOrderDetailModel.class);
            if (orderDetailModel.getSuccess()) {
                //获取金融街产品订单详情参照
                FinancialOrderDetailModel.OrderDetail model = orderDetailModel.getData();
                initViewData(model);
            } else {
                LogUtils.e("返回参数：订单详情查询失败" + orderDetailModel.getErrorMsg());
                ToastUtils.showLong(ApplyingActivity.this, "订单详情查询失败");
            }
        }
    }

    /**
     * Protected, so subclasses may reuse the filling step. A null order only logs, so the fields
     * and mConsumerPhone keep their previous values.
     */
    protected void initViewData(FinancialOrderDetailModel.OrderDetail model) {
        if (null == model) {
            LogUtils.d("获取订单详情数据为空");
        } else {
            mOrderNoTV.setText(model.getOrderNo());
            mNameTV.setText(model.getName());
            mPhoneTV.setText(model.getPhone());
            mCardTypeTV.setText(mCardType);
            mBankNameTV.setText(model.getBranchCd());
            mCreatTimeTV.setText(model.getCreateTime());
            // Status codes map to labels. 40B also swaps both icons and the audit text, 40A sets
            // only the audit text, and 40C sets only the label. Any other code keeps the layout's
            // default icons and text.
            if ("40A".equals(model.getAuditStatus())) {
                mOrderStatusTV.setText("审核中");
                mAuditContentTV.setText(getString(R.string.apply_auditing_content_text));
            } else if ("40B".equals(model.getAuditStatus())) {
                mOrderStatusTV.setText("审核成功");
                mOrderStatusImgV.setImageResource(R.drawable.apply_checked);
                mOrderFinishImgV.setImageResource(R.drawable.apply_finish_icon);
                mAuditContentTV.setText(getString(R.string.apply_audit_pass_content_text));
            } else if ("40C".equals(model.getAuditStatus())) {
                mOrderStatusTV.setText("审核失败");
            }
            // Stored last, after the views are filled. If getConsumerh returns empty, callClick
            // still shows its no-phone toast.
            mConsumerPhone = model.getConsumerh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
