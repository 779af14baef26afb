/*
 * Last step of creating a payment password. setupViews reads the phone, auth code, routing flag
 * and order details passed on by the verification step. The pay button checks the two entries,
 * then submits the new password with the stored token, auth code and phone through LifeManager. On
 * a successful reply, flag picks the next page: order payment gets the order details plus the new
 * password, phone charge gets flagIndex, and any other flag just closes the screen. A rejected
 * reply also closes it, while a network failure leaves it open.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.life.manager.LifeManager;
import com.torronia.lovelife.model.BaseModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建新密码
 */
@ContentView(R.layout.activity_safephoneverify_second)
public class PhoneVerifySecondActivity extends BaseActivity {

    /**
     * mobilePhone and authCode both come from the previous screen's extras and stay null if
     * absent; they are sent unchanged with the new password.
     */
    private String mobilePhone;//手机号

    private String authCode; // 验证码

    @ViewInject(R.id.pay_code)
    private EditText payCode;// 新密码

    @ViewInject(R.id.new_second_pay)
    private EditText secondPay;// 再次输入密码

    private  String flag;
    private  String flagIndex;

    private String productId = "";
    private String orderId = "";

    private String  note = "";

    private String goodName = "";
    private String goodsPrice = "";

    /**
     * Bound by a raw resource id rather than an R constant.
     */
    @OnClick(2131034635)
    public void payBtnClick(View v) {
        setPayCode();

    }

    private void setPayCode() {
        // The token is read at click time, so the value stored at that moment is the one sent.
        String token = ShareprefectUtils.getString("token");
        //输入不能为空
        if (StringUtil.empty(payCode.getText().toString())
                || StringUtil.empty(secondPay.getText().toString())) {
            ToastUtils.showShort(this, "支付密码不能为空");
            return;
        }
        //密码必须一致
        if (!payCode.getText().toString().equals(secondPay.getText().toString())) {
            ToastUtils.showShort(this, "支付密码不一致");
            return;
        }
        //密码长度为6~12
        if (payCode.getText().toString().length() < 6) {
            ToastUtils.showShort(this, "密码为6~12的数字或字母");
            return;
        }
        if (payCode.getText().toString().length() > 12) {
            ToastUtils.showShort(this, "密码为6~12的数字或字母");
            return;
        }
        //请求获取结果
        LifeManager.getInstance(this).setPayCode(token, authCode, mobilePhone, payCode.getText().toString(), "A110", AppContants.SET_PAY_CODE, new NetWorkRequestHandle("正在提交...", this) {
            @Override
            protected void onNetWorkRequestSuccess(JSONObject response) {
                Gson gson = new Gson();
                // The raw JSON is parsed again into BaseModel only to read its success flag.
                BaseModel baseModel = gson.fromJson(
                        response.toString(), BaseModel.class);
                if (baseModel.getSuccess()) {
                    //设置成功
                    ToastUtils.showShort(PhoneVerifySecondActivity.this, "设置成功");
                    if ("OrderPayActivity".equals(flag)){//跳转到下单支付页面
                        Map<String, Object> param = new HashMap<>();
                        param.put("productName", goodName);
                        param.put("productPrice", goodsPrice);
                        param.put("productId", productId);
                        param.put("orderId", orderId);
                        param.put("note",note);
                        // The new password itself is forwarded to the order payment page under
                        // goldPayCode.
                        param.put("goldPayCode",payCode.getText().toString());
                        // Intent.FLAG_ACTIVITY_CLEAR_TOP is handed to switchPage along with the
                        // order parameters.
                        UIHelper.switchPage(PhoneVerifySecondActivity.this, AppContants.APP_LOVE_LIFE_ORDER_PAY, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PhoneVerifySecondActivity.this.finish();
                    }else if ("PhoneBillActivity".equals(flag)){
                        Map<String, Object> param = new HashMap<>();
                        param.put("flagIndex",flagIndex);
                        // The same flagIndex value is sent under two keys, flagIndex and step.
                        param.put("step",flagIndex);
                        UIHelper.switchPage(PhoneVerifySecondActivity.this, AppContants.PHONE_CHARGE, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PhoneVerifySecondActivity.this.finish();

                    }else {
                        PhoneVerifySecondActivity.this.finish();
                    }

                } else {
                    ToastUtils.showShort(PhoneVerifySecondActivity.this, "设置失败");
                    // A rejected reply also closes the screen, so no second attempt can be made
                    // from here.
                    PhoneVerifySecondActivity.this.finish();
                }
            }

            @Override
            protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                // A network failure only shows a toast; the screen stays open with both entries
                // kept.
                ToastUtils.showShort(PhoneVerifySecondActivity.this,
                        getResources().getString(
                                R.string.common_exception_error));
            }
        });
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        if (this.getIntent().getExtras() != null) {
            if (this.getIntent().hasExtra("authCode")) {
                authCode= this.getIntent().getStringExtra("authCode");
            }
            if (this.getIntent().hasExtra("mobilePhone")) {
                mobilePhone = this.getIntent().getStringExtra("mobilePhone");
            }
            if (this.getIntent().hasExtra("flag")) {
                flag = this.getIntent().getStringExtra("flag");
            }
            if (this.getIntent().hasExtra("flagIndex")) {
                flagIndex = this.getIntent().getStringExtra("flagIndex");
            }
            if (this.getIntent().hasExtra("productName")) {
                goodName= this.getIntent().getStringExtra("productName");
            }
            if (this.getIntent().hasExtra("productPrice")) {
                goodsPrice = this.getIntent().getStringExtra("productPrice");
            }
            if (this.getIntent().hasExtra("productId")) {
                productId = this.getIntent().getStringExtra("productId");
            }
            if (this.getIntent().hasExtra("orderId")) {
                orderId = this.getIntent().getStringExtra("orderId");
            }
            if (this.getIntent().hasExtra("note")) {
                note = this.getIntent().getStringExtra("note");
            }
        }

        TopBar topBar = (TopBar) findViewById(R.id.change_safephoneverify2_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            @Override
            public void rightClick() {
            }
            @Override
            public void leftClick() {
                PhoneVerifySecondActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
