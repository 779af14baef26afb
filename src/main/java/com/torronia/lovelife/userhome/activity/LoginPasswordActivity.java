/*
 * First step of changing the login password: proves by SMS code that the user controls the stored
 * account phone, then hands the phone and code to the next page. The phone field is filled from
 * shared preferences under "account", and touch focus is switched off. The send-code button calls
 * getcode, which requests a code and, on success, starts a 60-second countdown on that button. The
 * next button calls checkcode, which asks the server to verify the code; on success it opens the
 * next page with mobilePhone and code and finishes this activity. Both requests report through a
 * NetWorkRequestHandle that carries a progress message.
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
 * 修改密码
 */
@ContentView(R.layout.activity_loginpassword)
public class LoginPasswordActivity extends BaseActivity
{

    @ViewInject(R.id.et_username_acc)
    private EditText phone;
    @ViewInject(R.id.et_pass_acc)
    private EditText code;
    @ViewInject(R.id.sendcode_button_acc)
    private Button sendcode;
    @ViewInject(R.id.next_button_acc)
    private Button next_button_acc;
    /**
     * Copied from AppContants when the activity is constructed; checkVersion reads it to choose
     * how the sent code is announced.
     */
    private String APP_MODEL = AppContants.APP_MODEL;

    @OnClick(R.id.next_button_acc)
    public void testButtonClick(View v)
    { // 下一步

        checkcode();

    }

    @OnClick(R.id.sendcode_button_acc)
    public void testButtonClick1(View v)
    { // 发送验证码
        getcode();
    }

    @Override
    protected void setupViews()
    {
        super.setupViews();
        phone.setText(ShareprefectUtils.getString("account"));
        // With touch focus off, the prefilled number cannot be edited by tapping, so codes go to
        // the stored account.
        phone.setFocusableInTouchMode(false);
        TextPaint textpatint = next_button_acc.getPaint();
        // Bold is faked on the button's paint so its label renders bold.
        textpatint.setFakeBoldText(true);
        TopBar topBar = (TopBar) findViewById(R.id.set_password_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener()
        {
            @Override
            public void rightClick()
            {

            }

            @Override
            public void leftClick()
            {
                LoginPasswordActivity.this.finish();
            }
        });
    }

    /**
     * Description: 获取验证码
     */
    private void getcode()
    {
        // A number that fails the mobile pattern never reaches the server; a username-error toast
        // is shown instead.
        if (RegexUtil.isMobileNumber(phone.getText().toString()))
        {
            UserManager.getInstance(this).getcode(phone.getText().toString(), "A109", AppContants.GET_CODE,
                    new NetWorkRequestHandle("正在获取验证码，请稍后...", LoginPasswordActivity.this)
                    {
                        @Override
                        protected void onNetWorkRequestSuccess(JSONObject response)
                        {
                            LogUtils.d("获取验证码->" + response.toString());
                            // Any earlier code is cleared on every reply that reaches this
                            // handler, even one whose success flag is false.
                            code.setText("");
                            if (response.optBoolean("success"))
                            {
                                // optString returns "" when the reply has no data field, so
                                // checkVersion always receives a non-null string.
                                checkVersion(APP_MODEL,response.optString("data"));
                                // 60000 ms total with a 1000 ms interval gives a one-second-step
                                // countdown on the send button; it starts only after the server
                                // reports success.
                                TimeCount time = new TimeCount(60000, 1000, LoginPasswordActivity.this.sendcode);// 60秒倒计时
                                time.start();
                            }
                            else
                            {
                                ToastUtils.showShort(LoginPasswordActivity.this, response.optString("errorMsg"));
                            }
                        }

                        @Override
                        protected void onNetWorkRequestFail(int errorCode, String errorMsg)
                        {
                            LogUtils.d("HTTP failed" + errorMsg);
                            // Transport failures show a generic string resource; errorCode and
                            // errorMsg only reach the log.
                            ToastUtils.showShort(LoginPasswordActivity.this, getResources().getString(R.string.common_exception_error));
                        }
                    });
        }
        else
        {
            ToastUtils.showShort(LoginPasswordActivity.this, "用户名错误");
        }
    }

    /** 
     * Description: 提交
     */

    private void checkcode()
    {

        // The phone must match the mobile pattern and the code must be non-empty before any
        // request is sent; otherwise one combined toast covers both cases.
        if (RegexUtil.isMobileNumber(phone.getText().toString()) && StringUtil.notEmpty(phone.getText()) && StringUtil.notEmpty(code.getText().toString()))
        {
            UserManager.getInstance(this).checkcode(phone.getText().toString(), code.getText().toString(), "A109", AppContants.CHECK_CODE,
                    new NetWorkRequestHandle("验证码校验中，请稍后...", LoginPasswordActivity.this)
                    {
                        @Override
                        protected void onNetWorkRequestSuccess(JSONObject response)
                        {
                            LogUtils.d("提交->" + response.toString());

                            if (response.optBoolean("success"))
                            {
                                // These keys match the extras LoginPasswordSecondActivity reads in
                                // its setupViews.
                                Map<String, Object> userMap = new HashMap<String, Object>();
                                userMap.put("mobilePhone", phone.getText().toString());
                                userMap.put("code", code.getText().toString());
                                UIHelper.switchPage(LoginPasswordActivity.this, AppContants.APP_USER_HOME_LOGINPASSWORD, userMap, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // This activity finishes right after the switch, so returning from
                                // the next page does not land back on this step.
                                LoginPasswordActivity.this.finish();

                            }
                            else
                            {
                                // A server-side rejection shows the server's errorMsg, and the
                                // user stays on this page to retry.
                                ToastUtils.showShort(LoginPasswordActivity.this, response.optString("errorMsg"));
                            }
                        }

                        @Override
                        protected void onNetWorkRequestFail(int errorCode, String errorMsg)
                        {
                            LogUtils.d("HTTP failed" + errorMsg);
                            ToastUtils.showShort(LoginPasswordActivity.this, getResources().getString(R.string.common_exception_error));
                        }
                    });
        }
        else
        {
            ToastUtils.showShort(LoginPasswordActivity.this, "用户名或验证码错误");
        }

    }

    /**
     * Only the toast text depends on APP_MODEL. "0" just says the code was sent, while "1" and any
     * other value append the returned data. For example, APP_MODEL "1" with data "123456" toasts
     * 验证码为123456. Each branch also logs a build label.
     */
    private void checkVersion(String APP_MODEL,String data)
    {
        LogUtils.d("data"+data);
        // APP_MODEL must be non-null, because equals is called on it.
        if (APP_MODEL.equals("0"))
        {
            LogUtils.d("当前版本为正式版");
            ToastUtils.showLong(LoginPasswordActivity.this, "验证码已发送");
        }
        else if (APP_MODEL.equals("1"))
        {
            LogUtils.d("当前版本为测试版");
            ToastUtils.showLong(LoginPasswordActivity.this, "验证码为"+data);
        }
        else
        {
            LogUtils.d("当前版本为研发版");
            ToastUtils.showLong(LoginPasswordActivity.this, "验证码为"+data);
        }
    }

}
