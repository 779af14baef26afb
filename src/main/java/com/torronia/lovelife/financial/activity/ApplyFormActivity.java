/*
 * Shows an application form for a financial product and submits it, with the form's fields set up
 * from a JSON string passed in the launching Intent. setupViews reads the Intent extras and sets
 * up the top bar, then hands the JSON to parseOrderCfgData, which passes each OrderDetail to
 * initOrderCfgData. That method labels the fields and reveals the optional picker rows and the
 * purpose row. Picker selections come back through onActivityResult and are stored in the shared
 * mOrderForSubmit. submitApplyOrderClick fills the same object from the inputs, validates it field
 * by field and sends it through UserManager; on success it opens the finish page and closes this
 * one.
 */
package com.torronia.lovelife.financial.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.financial.model.FinancialOrderModel;
import com.torronia.lovelife.financial.model.OrderForSubmit;
import com.torronia.lovelife.financial.model.SubmitReturnModel;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.CheckUtil;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 申请表单页面（动态生成）
 */
@ContentView(R.layout.activity_apply_form)
public class ApplyFormActivity extends BaseActivity {

    /**
     * Views injected by xUtils by resource id; most rows pair a label TextView, whose text comes
     * from the config, with an EditText whose hint is built from that label, or with a hint
     * TextView that later shows the picked option.
     */
    @ViewInject(R.id.apply_name_et)     EditText mNameET;
    @ViewInject(R.id.apply_name_tx)     TextView mNameTV;
    @ViewInject(R.id.apply_ver_et)      EditText mVerET;
    @ViewInject(R.id.apply_ver_name)    TextView mVerTV;
    @ViewInject(R.id.apply_sexy_radio)  RadioGroup mSexRG;
    @ViewInject(R.id.apply_sexy_tx)     TextView mSexTV;
    @ViewInject(R.id.rb_sex_man)    RadioButton mSexManRB;
    @ViewInject(R.id.rb_sex_woman)  RadioButton mSexWomanRB;
    @ViewInject(R.id.work_space_et)     EditText mWorkSpaceNameET;
    @ViewInject(R.id.work_space_name)   TextView mWorkSpaceNameTV;
    @ViewInject(R.id.bank_name)         TextView mBanckNameTV;
    @ViewInject(R.id.home_address_name) TextView mHomeAddressTV;
    @ViewInject(R.id.home_address_et)   EditText mHomeAddressET;
    @ViewInject(R.id.phone_name)        TextView mPhoneTV;
    @ViewInject(R.id.phone_et)          EditText mPhoneET;
    @ViewInject(R.id.recommend_name)    TextView mRecommendTV;
    @ViewInject(R.id.rg_recommended)    RadioGroup mRecommemded;
    @ViewInject(R.id.et_recommonded_name_hint)  EditText mRecommonedNameET;
    @ViewInject(R.id.et_recommonded_hone_hint)  EditText mRecommonedPhoneET;
    @ViewInject(R.id.bank_hint)         TextView mBanckHintTV;
    @ViewInject(R.id.layout_apply_bank) RelativeLayout mBanckLayout;
    @ViewInject(R.id.limit_name)        TextView mLimitNameTV;
    @ViewInject(R.id.limit_hint)        TextView mLimitHintTV;
    @ViewInject(R.id.view_loan_limit)   View mLoanLimitView;
    @ViewInject(R.id.layout_loan_limit) RelativeLayout mLoanLimitLayout;
    @ViewInject(R.id.tv_apply_deadline) TextView mAppleyDeadlineTV;
    @ViewInject(R.id.tv_apply_deadline_hint)    TextView mAppleyDeadlineHintTV;
    @ViewInject(R.id.layout_apply_deadline)     RelativeLayout  mApplyDeadlineLayout;
    @ViewInject(R.id.view_apply_deadline)       View mApplyDeadlineView;
    @ViewInject(R.id.rb_has_recomended)         RadioButton mHasRecommended;
    @ViewInject(R.id.rb_no_recomended)          RadioButton mNoRecommended;
    @ViewInject(R.id.layout_recommonded_name)   RelativeLayout mHasRecommendedNameLayout;
    @ViewInject(R.id.layout_recommonded_phone)  RelativeLayout mHasRecommendedPhoneLayout;
    @ViewInject(R.id.view_divider_line_start)   View mDividerLineStart;
    @ViewInject(R.id.view_divider_line_end)     View mDividerLineEnd;
    @ViewInject(R.id.tv_order_title)            TextView mOrderTileTV;
    @ViewInject(R.id.tv_orderIntrodct)          TextView mOrderIntrodcTV;
    @ViewInject(R.id.tv_loan_purpose)           TextView mLoanPurposeTV;
    @ViewInject(R.id.et_loan_purpose)           EditText mLoanPurposeET;
    @ViewInject(R.id.layout_loan_purpose)       RelativeLayout mLoanPurposeLayout;
    @ViewInject(R.id.view_loan_purpose)         View mLoanPurposeView;

    /**
     * Read from the "prodCd" extra; at submit it replaces the product code taken from the NAME
     * config entry, so it stays null if the extra was absent.
     */
    private String          mProdCd;            //产品编号
    /**
     * Taken from the "detailTitle" extra; it is formatted into the top bar title and passed on to
     * the finish page as "prodeName".
     */
    private String          mProdeName;         //产品名称
    private String          mProdType;          //产品类型
    TopBar topBar;

    /**
     * Holds the order across the activity's lifetime: picker results and submit attempts both
     * write into it, so values from an earlier failed attempt or selection stay set until
     * overwritten.
     */
    private OrderForSubmit mOrderForSubmit = new OrderForSubmit();

    @Override
    protected void setupViews() {
        super.setupViews();
        Intent intent = getIntent();
        // Stays empty when the "json" extra is missing; parseOrderCfgData then only logs, and the
        // form keeps the layout's default labels and visibility.
        String jsonData = "";   //配置属性json
        // Each extra is optional and read separately; a missing one leaves its field unchanged
        // (null for the product fields).
        if (null != intent) {
            if (intent.hasExtra("prodCd")) {
                mProdCd = intent.getStringExtra("prodCd");
            }
            if (intent.hasExtra("detailTitle")) {
                mProdeName = intent.getStringExtra("detailTitle");
            }
            if (intent.hasExtra("prodType")) {
                mProdType = intent.getStringExtra("prodType");
            }
            if (intent.hasExtra("json")) {
                jsonData = intent.getStringExtra("json");
            }

        }
        // The top bar is looked up here rather than injected; its title is the product name
        // formatted into the apply-title string resource.
        topBar = (TopBar) findViewById(R.id.apply_form_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setRightButtonIsvisable(true);
        TextView tvTitle = topBar.getTitle();
        tvTitle.setText(String.format(getString(R.string.finanacial_order_apply_title), mProdeName));
        // The right button is made visible, but its click does nothing; the left button closes the
        // form without submitting.
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                finish();
            }
        });
        // Runs after the title is set; it fills in labels, hints and row visibility from the
        // product's config.
        parseOrderCfgData(jsonData);
    }

    /**
     * 解析配置格式
     * @param jsonData
     */
    private void parseOrderCfgData(String jsonData) {
        // Only a non-empty string is parsed; an empty one is logged, and no field labels are
        // applied.
        if (StringUtil.notEmpty(jsonData)) {
            LogUtils.d("返回参数"+jsonData);
            Gson gson = new Gson();
            // The whole response envelope is parsed; the success flag decides whether its data
            // list is used to build the form.
            FinancialOrderModel financialOrderModel = gson.fromJson(jsonData, FinancialOrderModel.class);
            if (financialOrderModel.getSuccess()) {
                List<FinancialOrderModel.OrderDetail>  orderDetails = financialOrderModel.getData();
                initOrderCfgData(orderDetails);
            } else {
                // An error code of -1 shows the parameter-error toast; any other code shows the
                // system-error toast, and the form stays unconfigured.
                if (financialOrderModel.getErrorCode() == -1) {
                    ToastUtils.showLong(this, "参数错误");
                } else {
                    ToastUtils.showLong(this, "系统错误");
                }
            }
        } else {
            LogUtils.d("解析申请表单配置数据为空");
        }
    }

    /**
     * 初始化配置数据
     * @param orderDetails
     */
    private void initOrderCfgData(List<FinancialOrderModel.OrderDetail> orderDetails) {
        // A null or empty list is logged as an error, and none of the optional rows are revealed.
        if (null != orderDetails && orderDetails.size() > 0) {
            // Each entry is dispatched on its detail code; unknown codes are ignored, and if a
            // code repeats, the later entry's labels and click listener replace the earlier ones.
            for (FinancialOrderModel.OrderDetail orderDetail : orderDetails) {
                LogUtils.d("NAME :"+orderDetail.getProdName() + " ~ "+orderDetail.getDetailCd());
                // The NAME entry also carries the product title, its introduction and a product
                // code, which is stored in the order (submit later replaces it with mProdCd).
                if ("NAME".equals(orderDetail.getDetailCd())) {
                    mOrderTileTV.setText(orderDetail.getProdName());
                    mOrderIntrodcTV.setText(orderDetail.getOrderIntrdc());
                    mNameTV.setText(orderDetail.getOrderDetailName());
                    mNameET.setHint(String.format(getString(R.string.order_hint_text), orderDetail.getOrderDetailName()));
                    mOrderForSubmit.setProdCd(orderDetail.getProdCd());
                } else if ("SEX".equals(orderDetail.getDetailCd())) {

                } else  if ("IDNTY_CD".equals(orderDetail.getDetailCd())) {
                    mVerTV.setText(orderDetail.getOrderDetailName());
                    mVerET.setHint(String.format(getString(R.string.order_hint_text), orderDetail.getOrderDetailName()));
                } else if ("CMPNY_NAME".equals(orderDetail.getDetailCd())) {
                    mWorkSpaceNameTV.setText(orderDetail.getOrderDetailName());
                    mWorkSpaceNameET.setHint(String.format(getString(R.string.order_hint_text), orderDetail.getOrderDetailName()));
                } else if ("HOME_ADDRESS".equals(orderDetail.getDetailCd())) {
                    mHomeAddressTV.setText(orderDetail.getOrderDetailName());
                    mHomeAddressET.setHint(String.format(getString(R.string.order_hint_text),orderDetail.getOrderDetailName()));
                } else if ("PHONE".equals(orderDetail.getDetailCd())) {
                    mPhoneTV.setText(orderDetail.getOrderDetailName());
                    mPhoneET.setHint(String.format(getString(R.string.order_hint_text), orderDetail.getOrderDetailName()));
                } else if ("IS_PROM".equals(orderDetail.getDetailCd())) {

                } else if ("BRANCH_CD".equals(orderDetail.getDetailCd())) {
                    // Picker rows serialize their option list (dimList) back to JSON so it can
                    // travel as a string to the picker page; the detail code goes with it so the
                    // result can be routed.
                    mBanckNameTV.setText(orderDetail.getOrderDetailName());
                    mBanckHintTV.setText(String.format(getString(R.string.order_hint_drop), orderDetail.getOrderDetailName()));
                    mBanckLayout.setVisibility(View.VISIBLE);
                    mBanckLayout.setOnClickListener(new DropClickListener(new Gson().toJson(orderDetail.getDimList()), "BRANCH_CD"));
                }  else if ("LOAN_LIMIT".equals(orderDetail.getDetailCd())) {
                    // LOAN_LIMIT fills the views named "deadline", not the ones named "limit";
                    // those are used for LOAN_VALUE below.
                    mAppleyDeadlineTV.setText(orderDetail.getOrderDetailName());
                    mAppleyDeadlineHintTV.setText(String.format(getString(R.string.order_hint_drop), orderDetail.getOrderDetailName()));
                    mApplyDeadlineView.setVisibility(View.VISIBLE);
                    mApplyDeadlineLayout.setVisibility(View.VISIBLE);
                    mApplyDeadlineLayout.setOnClickListener(new DropClickListener(new Gson().toJson(orderDetail.getDimList()), "LOAN_LIMIT"));
                } else if ("LOAN_VALUE".equals(orderDetail.getDetailCd())) {
                    // LOAN_VALUE fills the views named "limit" and shows both its divider and its
                    // row; a selected amount is required at submit only while this row is visible.
                    mLimitNameTV.setText(orderDetail.getOrderDetailName());
                    mLimitHintTV.setText(String.format(getString(R.string.order_hint_drop), orderDetail.getOrderDetailName()));
                    mLoanLimitView.setVisibility(View.VISIBLE);
                    mLoanLimitLayout.setVisibility(View.VISIBLE);
                    mLoanLimitLayout.setOnClickListener(new DropClickListener(new Gson().toJson(orderDetail.getDimList()), "LOAN_VALUE"));
                } else if ("LOAN_PURPOSE".equals(orderDetail.getDetailCd())) {
                    mLoanPurposeTV.setText(orderDetail.getOrderDetailName());
                    mLoanPurposeET.setHint(String.format(getString(R.string.order_hint_text), orderDetail.getOrderDetailName()));
                    mLoanPurposeLayout.setVisibility(View.VISIBLE);
                }
            }
            // Runs once after all entries are processed, and only when the config list was
            // non-empty.
            mNoRecommended.setClickable(true);
        } else {
            LogUtils.e("获取申请表配置单数据为空");
        }
    }

    /**
     * Opens the option picker for one picker row; it carries that row's options as JSON and the
     * detail code that onActivityResult later matches against.
     */
    private class DropClickListener implements View.OnClickListener {

        String jsonData;
        String detailCd;

        public  DropClickListener(String jsonData, String detailCd) {
            this.jsonData = jsonData;
            this.detailCd = detailCd;
        }

        @Override
        public void onClick(View arg0) {
            // The params map holds the options under "dimList" and the code under "detailCd", and
            // UIHelper passes it on to the picker page.
            Map<String, Object> params = new HashMap<>();
            params.put("dimList", jsonData);
            params.put("detailCd", detailCd);
            UIHelper.switchPage(ApplyFormActivity.this, AppContants.APP_FINANCIAL_APPLY_DROP, params, true);
        }
    }

    /**
     * Handles picker results only when they come back with RESULT_OK and a data Intent; cancelled
     * or empty results leave the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && null != data) {
            String detailCd = data.getStringExtra("detailCd");
            // The selected option comes back as a Parcelable DimModel under "dropItem", together
            // with the detail code the listener sent.
            FinancialOrderModel.DimModel dimModel = (FinancialOrderModel.DimModel) data.getParcelableExtra("dropItem");
            // For the branch, the display name is both shown and stored as branchCd; the two loan
            // pickers show the name but store the option's value. Submit treats these fields as
            // filled once they are non-empty.
            if ("BRANCH_CD".equals(detailCd)) {
                mBanckHintTV.setText(dimModel.getDimName());
                mOrderForSubmit.setBranchCd(dimModel.getDimName());
            } else if ("LOAN_LIMIT".equals(detailCd)) {
                mAppleyDeadlineHintTV.setText(dimModel.getDimName());
                mOrderForSubmit.setLoanLimit(dimModel.getDimValue());
            } else if ("LOAN_VALUE".equals(detailCd)) {
                mLimitHintTV.setText(dimModel.getDimName());
                mOrderForSubmit.setLoanValue(dimModel.getDimValue());
            }
            // The log line runs for any detail code, including one that matched no branch above.
            LogUtils.d("set value:"+dimModel.getDimName());
        }
    }

    /**
     * Keeps the two sex buttons consistent with the checked id; any other id leaves both as they
     * were. Submit reads the buttons' checked state, not the group.
     */
    @OnRadioGroupCheckedChange(R.id.apply_sexy_radio)
    public void onSelectSex(RadioGroup group, int checkId) {
        if (checkId == R.id.rb_sex_man) {
            mSexManRB.setChecked(true);
            mSexWomanRB.setChecked(false);
        } else if (checkId == R.id.rb_sex_woman) {
            mSexWomanRB.setChecked(true);
            mSexManRB.setChecked(false);
        }
    }

    @OnRadioGroupCheckedChange(R.id.rg_recommended)
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId == mHasRecommended.getId()){//是
            showOrHideRecommended(true);
        }else if(checkedId == mNoRecommended.getId()){//否
            showOrHideRecommended(false);
        }
    }

    /**
     * All four views share one visibility, so the divider lines appear and disappear together with
     * the recommender rows.
     */
    private void showOrHideRecommended(boolean isShowRecommended) {
        mHasRecommendedNameLayout.setVisibility(isShowRecommended ? View.VISIBLE : View.GONE);
        mHasRecommendedPhoneLayout.setVisibility(isShowRecommended ? View.VISIBLE : View.GONE);
        mDividerLineStart.setVisibility(isShowRecommended ? View.VISIBLE : View.GONE);
        mDividerLineEnd.setVisibility(isShowRecommended ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_footbar_apply)
    public void submitApplyOrderClick(View view) {
        String userName = mNameET.getText().toString().trim();
        if (StringUtil.empty(userName)) {
            ToastUtils.showShort(this, "姓名不能为空");
        } else {
            mOrderForSubmit.setName(userName);
            // Stays null when neither button is checked, which the emptiness check below reports
            // as a missing sex.
            String sex = null;
            if (mSexManRB.isChecked()) {
                sex = "MAN";
            } else if (mSexWomanRB.isChecked()) {
                // "MAN" and "WOMEN" are the exact strings sent in the order.
                sex = "WOMEN";
            }

            if (StringUtil.empty(sex)) {
                ToastUtils.showShort(this, "请选择性别");
            } else {
                mOrderForSubmit.setSex(sex);
                String identityCard = mVerET.getText().toString().trim();
                if (StringUtil.empty(identityCard)) {
                    ToastUtils.showShort(this, "身份证号码不能为空");
                } else if (!CheckUtil.checkIdentityCard(identityCard)){
                    ToastUtils.showShort(this, "身份证号码格式不正确");
                } else {
                    mOrderForSubmit.setIdntyCd(identityCard);
                    String workSpaceAddress = mWorkSpaceNameET.getText().toString().trim();
                    if (StringUtil.empty(workSpaceAddress)) {
                        ToastUtils.showShort(this, "工作地址不能为空");
                    } else {
                        mOrderForSubmit.setCmpnyName(workSpaceAddress);
                        String homeAddress = mHomeAddressET.getText().toString().trim();
                        if (StringUtil.empty(homeAddress)) {
                            ToastUtils.showShort(this, "家庭地址不能为空");
                        } else {
                            mOrderForSubmit.setHomeAddress(homeAddress);
                            String contractWay = mPhoneET.getText().toString().trim();
                            if (StringUtil.empty(contractWay)) {
                                ToastUtils.showShort(this, "联系方式不能为空");
                            } else if (!CheckUtil.checkPHONE(contractWay)){
                                ToastUtils.showShort(this, "联系方式格式不正确");
                            } else {
                                mOrderForSubmit.setPhone(contractWay);

                                // Defaults to "0", so leaving both recommender buttons unchecked
                                // submits the same value as choosing "no".
                                String isProm = "0";
                                if (mHasRecommended.isChecked()) {
                                    isProm = "1";
                                } else if (mNoRecommended.isChecked()) {
                                    isProm = "0";
                                }
                                mOrderForSubmit.setIsProm(isProm);

                                // Recommender name and phone are stored whether or not "yes" is
                                // selected and are never validated, so hidden rows can still
                                // submit whatever text they hold.
                                String promName = mRecommonedNameET.getText().toString().trim();
                                mOrderForSubmit.setPromName(promName);

                                String promPhone = mRecommonedPhoneET.getText().toString().trim();
                                mOrderForSubmit.setPromPhone(promPhone);

                                // Row visibility marks which pickers the config enabled; a visible
                                // row with nothing picked blocks submission. For example, with
                                // BRANCH_CD configured but no branch chosen, getBranchCd is empty
                                // and the branch toast is shown.
                                boolean isShowBranch = mBanckLayout.getVisibility() == View.VISIBLE;
                                if (isShowBranch && StringUtil.empty(mOrderForSubmit.getBranchCd())) {
                                    ToastUtils.showShort(this, "请选择预约网点");
                                } else {
                                    boolean isShowLoanValue = mLoanLimitLayout.getVisibility() == View.VISIBLE;
                                    // The loan amount check reads the LOAN_VALUE row, whose layout
                                    // field is named mLoanLimitLayout.
                                    if (isShowLoanValue && StringUtil.empty(mOrderForSubmit.getLoanValue())) {
                                        ToastUtils.showShort(this, "请选择贷款额度");
                                    } else {
                                        boolean isShowLoanLimt = mApplyDeadlineLayout.getVisibility() == View.VISIBLE;
                                        // The loan term check reads the LOAN_LIMIT row, whose
                                        // layout field is named mApplyDeadlineLayout.
                                        if (isShowLoanLimt && StringUtil.empty(mOrderForSubmit.getLoanLimit())) {
                                            ToastUtils.showShort(this, "请选择贷款期限");
                                        } else {
                                            boolean isShowLoanPurpose = mLoanPurposeLayout.getVisibility() == View.VISIBLE;
                                            // Unlike the other inputs, the purpose text is read
                                            // without trim, and it is stored even when its row is
                                            // hidden.
                                            String loanPurpose = mLoanPurposeET.getText().toString();
                                            if (isShowLoanPurpose && StringUtil.empty(loanPurpose)) {
                                                ToastUtils.showShort(this, "请输入贷款用途");
                                            } else {
                                                mOrderForSubmit.setLoanPurpose(loanPurpose);
                                                // Product code and type come from the Intent extras
                                                // at this point, replacing the code taken from the
                                                // NAME config entry.
                                                mOrderForSubmit.setProdCd(mProdCd);
                                                mOrderForSubmit.setProdType(mProdType);

                                                /**
                                                 * 提交申请表单
                                                 */
                                                UserManager.getInstance(this).submitApplyOrder(mOrderForSubmit, AppContants.FINANCIAL_ORDER_SUBMIT,
                                                        new NetWorkRequestHandle("正在加载...", this){

                                                            // The response is re-serialized and parsed into
                                                            // SubmitReturnModel; its success flag decides
                                                            // between opening the finish page and showing a
                                                            // failure toast.
                                                            @Override
                                                            protected void onNetWorkRequestSuccess(JSONObject responseobj) {
                                                                LogUtils.d("返回参数"+ responseobj.toString());
                                                                Gson gson = new Gson();
                                                                SubmitReturnModel orderSubmitModel = gson.fromJson(responseobj.toString(),SubmitReturnModel.class);
                                                                if (orderSubmitModel.getSuccess()) {
                                                                    SubmitReturnModel.ReturnModel returnModel = orderSubmitModel.getData();
                                                                    // The finish page receives the server's createTime
                                                                    // and orderNo, plus the submitted name, phone,
                                                                    // branch (the stored display name) and product name.
                                                                    Map<String, Object> params = new HashMap<>();
                                                                    LogUtils.d("createTime"+returnModel.getCreateTime() + " ~ orderNo:"+returnModel.getOrderNo());
                                                                    params.put("createTime", returnModel.getCreateTime());
                                                                    params.put("orderNo", returnModel.getOrderNo());
                                                                    params.put("name", mOrderForSubmit.getName());
                                                                    params.put("phone", mOrderForSubmit.getPhone());
                                                                    params.put("bank", mOrderForSubmit.getBranchCd());
                                                                    params.put("prodeName", mProdeName);
                                                                    UIHelper.switchPage(ApplyFormActivity.this, AppContants.APP_FINANCIAL_APPLY_FORM_FINISH, params);
                                                                    // Closing the form after opening the finish page
                                                                    // means going back does not return to the submitted
                                                                    // form.
                                                                    ApplyFormActivity.this.finish();
                                                                } else {
                                                                    // A failure reported by the server logs its error
                                                                    // message and shows a generic toast; the form stays
                                                                    // open with its values, so the user can submit
                                                                    // again.
                                                                    LogUtils.e("返回参数："+"订单提交失败" + orderSubmitModel.getErrorMsg());
                                                                    ToastUtils.showLong(ApplyFormActivity.this, "订单提交失败");
                                                                }
                                                            }//end onNetWorkRequestSuccess

                                                            @Override
                                                            protected void onNetWorkRequestFail(int code,String errorMessage) {
                                                                ToastUtils.showShort(ApplyFormActivity.this, ApplyFormActivity.this.getResources().getString(R.string.common_exception_error));
                                                            }
                                                        });
                                                /**End*/
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
