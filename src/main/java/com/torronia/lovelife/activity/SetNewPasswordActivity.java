/*
 * Finishes a password change: it takes the phone number and verification code passed in as extras
 * and checks the new password typed twice. It then sends everything to
 * UserManager.findbackpassword. The click handler checks length first, and only then does
 * setnewpassword compare the two fields and make the request. A successful reply closes the
 * screen; failures leave it open with a toast.
 */
package com.torronia.lovelife.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.ToastUtils;

import org.json.JSONObject;

@ContentView(R.layout.activity_setnewpassword)
public class SetNewPasswordActivity extends BaseActivity
{

    @ViewInject(R.id.et_setnewpassword)
    private EditText setnewpassword;

    @ViewInject(R.id.et_newpassword)
    private EditText confirmnewpassword;

    @ViewInject(R.id.commitnewpassword_button)
    private Button commitnewpassword_button;

    /**
     * Set from the intent extras in setupViews and sent back unchanged with the request, together
     * with code.
     */
    private String phone;
    private String code;

    @OnClick(R.id.commitnewpassword_button)
    public void testButtonClick(View v)
    {
        // The checks run in order: empty, shorter than 6, longer than 12. For example, 5
        // characters gives the length toast, 13 characters gives it too, and 6 to 12 characters
        // move on to setnewpassword.
        if (setnewpassword.getText().toString().equals(""))
        {
            // A duration of 0 is the value of Toast.LENGTH_SHORT.
            Toast.makeText(SetNewPasswordActivity.this, "请输入密码", 0).show();
        }
        else if (setnewpassword.getText().toString().length() < 6)
        {
            ToastUtils.showShort(SetNewPasswordActivity.this, "密码为6~12的数字或字母");
        }
        else if (setnewpassword.getText().toString().length() > 12)
        {
            ToastUtils.showShort(SetNewPasswordActivity.this, "密码为6~12的数字或字母");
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
        // Both extras are read from the same keys that RegisterActivity puts in its switchPage
        // map.
        phone = getIntent().getExtras().getString("mobilePhone");
        code = getIntent().getExtras().getString("code");
        TextPaint paint = commitnewpassword_button.getPaint();
        paint.setFakeBoldText(true);
        TopBar topbar = (TopBar) findViewById(R.id.setnewpassword_head);
        topbar.setLeftButtonIsvisable(true);
        topbar.setTitleIsvisable(true);
        topbar.setTopBarOnclickListener(new TopBar.topBarOnclickListener()
        {
            @Override
            public void leftClick()
            {
                finish();
            }

            @Override
            public void rightClick()
            {
            }
        });

    }

    private void setnewpassword()
    {
        // The confirmation field gets no length check of its own. It only has to equal the first
        // field, which has already passed the 6 to 12 check, so an equal confirmation always has a
        // valid length.
        if (setnewpassword.getText().toString().equals(confirmnewpassword.getText().toString()))
        {
            // The server receives the password and its confirmation, together with the stored
            // phone and code, at the FINDBACK_PASSWORD address.
            UserManager.getInstance(SetNewPasswordActivity.this).findbackpassword(phone, setnewpassword.getText().toString(),
                    confirmnewpassword.getText().toString(), code, AppContants.FINDBACK_PASSWORD, new NetWorkRequestHandle(
                            "正在修改密码，请稍后...", this)
                    {
                        @Override
                        protected void onNetWorkRequestSuccess(JSONObject response)
                        {
                            if (response.optBoolean("success"))
                            {
                                LogUtils.d("修改密码成功->" + response.toString());
                                // Success closes the screen without a toast, so the user only sees
                                // the previous screen again.
                                finish();
                            }
                            else
                            {
                                // A server-side rejection shows the server's errorMsg and keeps
                                // the entered passwords on screen.
                                ToastUtils.showShort(SetNewPasswordActivity.this, response.optString("errorMsg"));
                            }
                        }

                        @Override
                        protected void onNetWorkRequestFail(int errorCode, String errorMsg)
                        {
                            LogUtils.d("HTTP failed" + errorMsg);
                            // A transport failure shows the app's generic error string, while the
                            // detail goes only to the log.
                            ToastUtils.showShort(SetNewPasswordActivity.this,
                                    getResources().getString(R.string.common_exception_error));
                        }
                    });

        }
        else
        {
            Toast.makeText(SetNewPasswordActivity.this, "两次密码不一致", 0).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
