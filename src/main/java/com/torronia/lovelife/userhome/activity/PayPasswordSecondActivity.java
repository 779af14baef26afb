/*
 * Screen shown after a payment password is set. It has a phone field, a code field and a send-code
 * button. Pressing send starts a 60-second countdown on that button, then requests a verification
 * code for the entered number through UserManager. On a successful reply the returned data string
 * is written into the code field. The other click handler and the top bar's left button both just
 * close the screen.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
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
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.RegexUtil;
import com.ry.common.utils.TimeCount;
import com.ry.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置密码成功
 */
@ContentView(R.layout.activity_pay_passwordsecond)
public class PayPasswordSecondActivity extends BaseActivity {

    @ViewInject(R.id.et_changeregister2)
    private EditText phone;//手机号

    @ViewInject(R.id.et_changeregister_code2)
    private EditText code;//验证码

    @ViewInject(R.id.changeregister_sendcode_button_2)
    private Button sendcode;//发送验证码

    /**
     * Bound by a raw resource id rather than an R constant; pressing it only reaches checkcode,
     * which closes the activity.
     */
    @OnClick(2131034546)
    public void addAddressBtnClick(View v) {
        checkcode();
    }

    @OnClick(R.id.changeregister_sendcode_button_2)
    public void testButtonClick1(View v) {
        // TimeCount gets 60000 ms in total with 1000 ms ticks, so it runs for sixty one-second
        // steps on sendcode. It starts before getcode, so it runs even when the number fails the
        // mobile check.
        TimeCount time = new TimeCount(60000, 1000, sendcode);
        time.start();
        getcode();
    }


    /**
     * 获取验证码
     */
    private void getcode() {
        // A request is sent only for a number that RegexUtil.isMobileNumber accepts; any other
        // input does nothing and shows no message.
        if (RegexUtil.isMobileNumber(phone.getText().toString())) {
            UserManager.getInstance(this).getcode(phone.getText().toString(),
                    "A109", AppContants.GET_CODE, new NetWorkRequestHandle("正在获取验证码，请稍后...", this) {
                        @Override
                        protected void onNetWorkRequestSuccess(
                                JSONObject response) {
                            LogUtils.d("获取验证码->" + response.toString());
                            // The field is cleared before the success flag is checked, so a
                            // non-success reply leaves it empty rather than holding an earlier
                            // code.
                            code.setText("");
                            if (response.optBoolean("success")) {
                                try {
                                    // getString throws JSONException when "data" is absent. That
                                    // exception is caught and only printed, so the field stays
                                    // empty.
                                    code.setText(response.getString("data"));
                                } catch (JSONException e) {

                                    e.printStackTrace();
                                }
                            } else {
                                // optString returns an empty string when errorMsg is missing, so
                                // the toast can be blank.
                                ToastUtils.showShort(PayPasswordSecondActivity.this, response.optString("errorMsg"));
                            }
                        }

                        @Override
                        protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                            LogUtils.d("HTTP failed" + errorMsg);
                            ToastUtils.showShort(PayPasswordSecondActivity.this,
                                    getResources().getString(
                                            R.string.common_exception_error));
                        }
                    });
        }
    }


    /**
     * No verification request is made here; the screen just finishes.
     */
    private void checkcode() {
        this.finish();

    }

    @Override
    protected void setupViews() {
        super.setupViews();
        TopBar topBar = (TopBar) findViewById(R.id.set_passwordsuccess_head);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                PayPasswordSecondActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
