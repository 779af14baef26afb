/*
 * Second step of changing the password: it takes the phone and verified code passed as intent
 * extras and submits a new password with its confirmation. The submit button rejects an empty
 * entry or a length outside 6 to 12, then calls setnewpassword. setnewpassword requires both
 * entries to match before sending them with the code through UserManager's findbackpassword. A
 * success reply toasts and finishes the activity; a server rejection or transport failure leaves
 * it open with a toast.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.ToastUtils;

import org.json.JSONObject;

@ContentView(R.layout.activity_loginpassword_second)
public class LoginPasswordSecondActivity extends BaseActivity
{
    @ViewInject(R.id.et_loginpassword_first)
    private EditText setnewpassword;
    @ViewInject(R.id.et_loginpassword_second)
    private EditText confirmnewpassword;
    /**
     * Read from the mobilePhone and code extras in setupViews and sent unchanged with the new
     * password.
     */
    private String phone, code;

    @OnClick(R.id.password_success)
    public void testButtonClick(View v)
    { //提交
        // Checks run in order: empty, shorter than 6, longer than 12. Only lengths from 6 to 12
        // inclusive go on, so 5 characters is rejected and 12 is accepted. Only the first field's
        // length is checked here.
        if (setnewpassword.getText().toString().equals(""))
        {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        }
        else if (setnewpassword.getText().toString().length() < 6)
        {
            ToastUtils.showShort(this, "密码为6~12的数字或字母");
        }
        else if (setnewpassword.getText().toString().length() > 12)
        {
            ToastUtils.showShort(this, "密码为6~12的数字或字母");
        }
        else
        {
            setnewpassword();
        }
    }

    @Override
    protected void setupViews()
    {
        super.setupViews();
        // getExtras() must be non-null, so the activity has to be started with extras; a missing
        // key leaves the field null.
        phone = getIntent().getExtras().getString("mobilePhone");
        code = getIntent().getExtras().getString("code");

        TopBar topBar = (TopBar) findViewById(R.id.set_passwordsuccess_head);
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
                LoginPasswordSecondActivity.this.finish();
            }
        });
    }

    /** 
     * Description: 设置密码
     */
    private void setnewpassword()
    {
        // Exact string equality is required; a mismatch shows a toast and sends nothing. Once the
        // two are equal, the confirmation also meets the length rule.
        if (setnewpassword.getText().toString().equals(confirmnewpassword.getText().toString()))
        {
            // Both the new password and its confirmation are sent, along with the code verified in
            // the first step.
            UserManager.getInstance(this).findbackpassword(phone, setnewpassword.getText().toString(), confirmnewpassword.getText().toString(), code,
                    AppContants.FINDBACK_PASSWORD, new NetWorkRequestHandle("正在修改密码，请稍后...", LoginPasswordSecondActivity.this)
                    {
                        @Override
                        protected void onNetWorkRequestSuccess(JSONObject response)
                        {
                            if (response.optBoolean("success"))
                            {
                                LogUtils.d("修改密码成功->" + response.toString());
                                ToastUtils.showShort(LoginPasswordSecondActivity.this, "修改成功");
                                // Finishing reveals whatever lies below; the first step has
                                // already finished itself after opening this page.
                                LoginPasswordSecondActivity.this.finish();
                            }

                            else
                            {
                                ToastUtils.showShort(LoginPasswordSecondActivity.this, response.optString("errorMsg"));
                            }
                        }

                        @Override
                        protected void onNetWorkRequestFail(int errorCode, String errorMsg)
                        {
                            LogUtils.d("HTTP failed" + errorMsg);
                            // Transport failures show a generic string resource; the error details
                            // only go to the log.
                            ToastUtils.showShort(LoginPasswordSecondActivity.this, getResources().getString(R.string.common_exception_error));
                        }
                    });
        }
        else
        {
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only forwards to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
