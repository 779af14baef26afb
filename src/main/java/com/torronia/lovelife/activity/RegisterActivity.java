/*
 * Runs the first step of registration: it checks a phone number, asks the server for a
 * verification code, checks the code the user types, and then opens the password page with the
 * number and code. The send-code button leads to getcode and the next button leads to checkcode.
 * Each of these checks its input locally, calls UserManager with a NetWorkRequestHandle, and
 * reacts to the JSON "success" flag in that handle's callbacks. APP_MODEL is copied once in
 * setupViews, and checkVersion reads it to choose which toast follows a sent code.
 */
package com.torronia.lovelife.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.RegexUtil;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.TimeCount;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity
{

    @ViewInject(R.id.register_sendcode_button)
    private Button sendcode;

    @ViewInject(R.id.next_button)
    private Button next;

    @ViewInject(R.id.et_register)
    private EditText phone;

    @ViewInject(R.id.et_identifycode)
    private EditText code;
    
    @OnClick(R.id.next_button)
    public void testButtonClick(View v){
    	checkcode();
    }
    @OnClick(R.id.register_sendcode_button)
    public void testButtonClick1(View v){
    	getcode();
    }
    
    /**
     * Holds AppContants.APP_MODEL as a string, and checkVersion compares it with "0" and "1".
     */
    private String APP_MODEL;
    
    
    @Override
	protected void setupViews()
    {
    	super.setupViews();
    	TextPaint paint = next.getPaint();
    	paint.setFakeBoldText(true);
    	// This only picks the phone keypad and does not limit what can be typed; RegexUtil still
    	// decides whether the number is accepted.
    	phone.setInputType(InputType.TYPE_CLASS_PHONE);
  
    	APP_MODEL=AppContants.APP_MODEL;
    	LogUtils.d("APP_MODEL~~~~~~~~~"+APP_MODEL);
    	
    	
    	TopBar topbar = (TopBar) findViewById(R.id.register_header);
        topbar.setLeftButtonIsvisable(true);
        topbar.setTitleIsvisable(true);
        // The left button closes the screen and the right button does nothing.
        topbar.setTopBarOnclickListener(new TopBar.topBarOnclickListener(){

            @Override
            public void leftClick() {
                finish();
            }
            @Override
            public void rightClick() {
            }


        });

    }

	private void getcode() {
		// A number that fails the regex never reaches the network, and the user gets a single
		// toast instead.
		if(RegexUtil.isMobileNumber(phone.getText().toString()))
		{
			UserManager.getInstance(RegisterActivity.this).getcode(phone.getText().toString(),"A001",AppContants.GET_CODE,
					new NetWorkRequestHandle("正在获取验证码，请稍后...", this)
			{
				@Override
				protected void onNetWorkRequestSuccess(JSONObject response)
				{
					LogUtils.d("获取验证码->" + response.toString());
					// The field is emptied on any server reply, so a code typed for an earlier
					// request is not sent with the new one.
					code.setText("");
					if(response.optBoolean("success"))
					{					
						// The returned "data" value goes to checkVersion, which decides whether
						// the code itself is shown to the user.
						checkVersion(APP_MODEL,response.optString("data"));	
		                 //防止用户重复获取验证码				
		                TimeCount timeCount = new TimeCount(60000, 1000, sendcode);			
		                timeCount.start();
						
					}
					else
					{
						// Server-side rejections show the server's own errorMsg, and no countdown
						// starts.
						ToastUtils.showShort(RegisterActivity.this, response.optString("errorMsg"));
					}
				}

				@Override
				protected void onNetWorkRequestFail(int errorCode, String errorMsg)
				{
					LogUtils.d("HTTP failed" + errorMsg);
					ToastUtils.showShort(RegisterActivity.this, getResources().getString(R.string.common_exception_error));					
				}
				});
		}else{
			ToastUtils.showShort(RegisterActivity.this, "用户名错误");
		}
	}
	private void checkcode() {
		// Phone regex, non-empty phone and non-empty code must all hold. If any one fails, the
		// request is skipped and one combined error toast appears.
		if(RegexUtil.isMobileNumber(phone.getText().toString())&&StringUtil.notEmpty(phone.getText())&&StringUtil.notEmpty(code.getText().toString())){
			UserManager.getInstance(RegisterActivity.this).checkcode(phone.getText().toString(), code.getText().toString(), "A001",
					AppContants.CHECK_CODE, new NetWorkRequestHandle("验证码校验中，请稍后...", this)
					{
						@Override
							protected void onNetWorkRequestSuccess(JSONObject response)
						{
							LogUtils.d("下一步->" + response.toString());
							if(response.optBoolean("success"))
							{
								// These keys match the "mobilePhone" and "code" extras that
								// SetNewPasswordActivity reads in its setupViews.
								Map<String, Object> param = new HashMap<String, Object>();
								param.put("mobilePhone", phone.getText().toString());
								param.put("code", code.getText().toString());
								UIHelper.switchPage(RegisterActivity.this, AppContants.APP_PASSWORD, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
								
								  // Finishing after the switch takes this screen out of the back
								  // stack, so going back from the next page does not return here.
								  finish();
									
							}
							else
							{
								ToastUtils.showShort(RegisterActivity.this, response.optString("errorMsg"));
							}
						}

						@Override
						protected void onNetWorkRequestFail(int errorCode, String errorMsg)
						{
							LogUtils.d("HTTP failed" + errorMsg);
							ToastUtils.showShort(RegisterActivity.this, getResources().getString(R.string.common_exception_error));
									
						}
							});
		}else{
			ToastUtils.showShort(RegisterActivity.this, "用户名或验证码错误");
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
	private void checkVersion(String APP_MODEL,String data){	
			LogUtils.d("data"+data);
	
		// "0" shows only a sent notice. "1" and every other value, for example "2", show the code
		// taken from data.
		if(APP_MODEL.equals("0"))
		{
			LogUtils.d("当前版本为正式版");
			
			ToastUtils.showLong(RegisterActivity.this, "验证码已发送");
		}else if(APP_MODEL.equals("1"))
		{
			LogUtils.d("当前版本为测试版");
			ToastUtils.showLong(RegisterActivity.this, "验证码为"+data);
		}else {LogUtils.d("当前版本为研发版");
		ToastUtils.showLong(RegisterActivity.this, "验证码为"+data);}
		
		
		
	}

	
}
