/*
 * First step of checking the account's phone before a payment password is set. setupViews copies
 * the routing extras (flag, flagIndex) and the order details from the launching intent. It also
 * fills the phone field from the stored account and locks it against touch focus. The send button
 * requests a code through UserManager; a successful reply starts a 60-second countdown and shows a
 * toast whose text depends on APP_MODEL. The next button has the server check the entered code,
 * and on success forwards every collected value, plus phone and code, to the SET_GOLD_PAY_CODE
 * page, then closes this one.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.RegexUtil;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.TimeCount;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 身份验证
 */
@ContentView(R.layout.activity_safephoneverify)
public class PhoneVerifyActivity extends BaseActivity {


    @ViewInject(R.id.et_username)
    private EditText phone;// 手机号

    /**
     * flag and flagIndex stay null unless the intent supplies them. They are passed on unchanged
     * so that the later screen can choose where to go.
     */
    private  String flag;
    private  String flagIndex;
	/**
	 * The order fields default to empty strings, so toSecond puts non-null values even when the
	 * intent lacks these keys.
	 */
	private String productId = "";
	private String orderId = "";

    private String  note = "";
    
	private String goodName = "";
	private String goodsPrice = "";
	/**
	 * Copied once when the activity is created; checkVersion compares it with "0" and "1" to pick
	 * the toast text.
	 */
	private String APP_MODEL = AppContants.APP_MODEL;


    @ViewInject(R.id.et_pass)
    private EditText passcode;// 验证码

    @ViewInject(R.id.phoneverify_sendcode_button_acc)
    private Button sendcode;// 发送验证码

    @ViewInject(R.id.phoneverify_next_button_acc)
    private Button next;// 下一步


    @OnClick(R.id.phoneverify_next_button_acc)
    public void nextButtonClick(View v) {
        checkAuthCode();
    }

    @OnClick(R.id.phoneverify_sendcode_button_acc)
    public void codeButtonClick(View v) {

        getcode();
    }


    /**
     * 获取验证码
     */
    private void getcode() {
        // An invalid number gets a toast instead of a request.
        if (RegexUtil.isMobileNumber(phone.getText().toString())) {
            UserManager.getInstance(this).getcode(phone.getText().toString(),
                    "A110", AppContants.GET_CODE, new NetWorkRequestHandle("正在获取验证码，请稍后...", this) {
                        @Override
                        protected void onNetWorkRequestSuccess(
                                JSONObject response) {
                            LogUtils.d("获取验证码->" + response.optBoolean("success"));
                            passcode.setText("");
                            if (response.optBoolean("success")) {
								// The countdown starts only after a successful reply, so after a
								// failure the send button can be pressed again at once.
								checkVersion(APP_MODEL,response.optString("data"));
								TimeCount time = new TimeCount(60000, 1000, sendcode);
								time.start();
                            } else {
                                ToastUtils.showShort(PhoneVerifyActivity.this, response.optString("errorMsg"));
                            }
                        }

                        @Override
                        protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                            LogUtils.d("HTTP failed" + errorMsg);
                            ToastUtils.showShort(PhoneVerifyActivity.this,
                                    getResources().getString(
                                            R.string.common_exception_error));
                        }
                    });
        } else {
            ToastUtils.showShort(this, "用户名错误");
        }
    }


    /**
     * 下一步
     */
    private void toSecond() {
        // These keys match the extras that PhoneVerifySecondActivity reads in its setupViews:
        // flag, flagIndex, mobilePhone, authCode, productName, productPrice, productId, orderId
        // and note.
        Map<String, Object> param = new HashMap<>();
        param.put("flag",flag);
        param.put("flagIndex",flagIndex);
        param.put("mobilePhone", phone.getText().toString());
        param.put("authCode", passcode.getText().toString());
        // 商品名，交易金额，商品id,订单id
        param.put("productName", goodName);
        param.put("productPrice", goodsPrice);
        param.put("productId", productId);
        param.put("orderId", orderId);
        param.put("note",note);
        // The trailing "1" is the marker noted on this line. The screen finishes right after the
        // handoff, so it is not left open behind the next page.
        UIHelper.switchPage(this, AppContants.SET_GOLD_PAY_CODE, param, "1");//传输判断标记

        this.finish();

    }


    private void checkAuthCode() {
        // All three conditions must hold: a mobile-format number, a non-empty phone and a
        // non-empty code. If any one fails, a single combined toast is shown and no request is
        // sent.
        if (RegexUtil.isMobileNumber(phone.getText().toString())
                && StringUtil.notEmpty(phone.getText())
                && StringUtil.notEmpty(passcode.getText().toString())){//防止手机号、验证码为空
            // The same "A110" argument as in getcode is sent here, so the code request and the
            // check go out with matching values.
            UserManager.getInstance(this).checkcode(phone.getText().toString(),
                    passcode.getText().toString(), "A110",
                    AppContants.CHECK_CODE, new NetWorkRequestHandle("验证码校验中，请稍后...", this) {

                        @Override
                        protected void onNetWorkRequestSuccess(JSONObject response) {
                            LogUtils.d("下一步->" + response.toString());
                            if (response.optBoolean("success")) {
                                // Only a true success flag moves on; any other reply just shows
                                // the server's errorMsg.
                                toSecond();
                            } else {
                                ToastUtils.showShort(
                                        PhoneVerifyActivity.this,
                                        response.optString("errorMsg"));
                            }

                        }

                        @Override
                        protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                            LogUtils.d("HTTP failed" + errorMsg);
                            ToastUtils.showShort(PhoneVerifyActivity.this,
                                    getResources().getString(R.string.common_exception_error));
                        }
                    });
        } else {
            ToastUtils.showShort(this, "用户名或验证码错误");
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
		// getExtras is null when the intent carries no extras. Each hasExtra check keeps a field's
		// default when its key is absent.
		if (this.getIntent().getExtras() != null) {
			if (this.getIntent().hasExtra("flag")) {
				flag = this.getIntent().getStringExtra("flag");
			}
			if (this.getIntent().hasExtra("flagIndex")) {
				flagIndex = this.getIntent().getStringExtra("flagIndex");
			}

			if (this.getIntent().hasExtra("productName")) {
				goodName = this.getIntent().getStringExtra("productName");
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
        // The phone comes from the stored "account" value and cannot take focus by touch, so the
        // user cannot type a different number.
        phone.setText(ShareprefectUtils.getString("account"));
        phone.setFocusableInTouchMode(false);// 禁止获取焦点
        TextPaint tp = next.getPaint();
        tp.setFakeBoldText(true); // 设置加粗
        TopBar topBar = (TopBar) findViewById(R.id.change_safephoneverify_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            @Override
            public void rightClick() {
            }
            @Override
            public void leftClick() {
                PhoneVerifyActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * For "0" the toast only says the code was sent. For "1" and for any other value, the toast
	 * includes the returned data; for example, APP_MODEL "2" falls through to the last branch.
	 */
	private void checkVersion(String APP_MODEL,String data) {
		LogUtils.d("data received");
		if (APP_MODEL.equals("0")) {
			LogUtils.d("当前版本为正式版");
			ToastUtils.showLong(PhoneVerifyActivity.this,"验证码已发送");
		}else if (APP_MODEL.equals("1")){
			LogUtils.d("当前版本为测试版");
			ToastUtils.showLong(PhoneVerifyActivity.this,"验证码为"+data);
		}else {
			LogUtils.d("当前版本为研发版");
			ToastUtils.showLong(PhoneVerifyActivity.this,"验证码为"+data);
		}
	}

}
