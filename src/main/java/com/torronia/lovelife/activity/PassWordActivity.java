/*
 * Sets the password that completes a phone registration. setupViews reads the "mobilePhone" and
 * "code" extras, bolds the button text and makes the top bar's back arrow finish the activity. The
 * button handler checks that the password has 6 to 12 characters. setregpwd then checks that both
 * fields match and sends phone, code and password through UserManager with a NetWorkRequestHandle.
 * A response with "success" true opens the login page with the phone number; otherwise the
 * server's errorMsg is shown.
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
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_setpassword)
public class PassWordActivity extends BaseActivity {
	@ViewInject(R.id.et_setpassword)
	private EditText passwd;
	@ViewInject(R.id.et_confirmpass)
	private EditText repasswd;
	@ViewInject(R.id.setpassword_button)
	private Button setpassword_button;
	private String phone;
	private String code;

	@OnClick(R.id.setpassword_button) public void testButtonClick(View view) {
		// Checks run in order: empty, shorter than 6, longer than 12. For example, a 5-character
		// entry gets the range toast and an 8-character one reaches setregpwd.
		if(passwd.getText().toString().equals("")){
			// Duration 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(PassWordActivity.this, "请输入密码", 0).show();
		}else if (passwd.getText().toString().length()<6) {
			ToastUtils.showShort(PassWordActivity.this, "密码为6~12的数字或字母");
		}else if (passwd.getText().toString().length()>12) {
			ToastUtils.showShort(PassWordActivity.this, "密码为6~12的数字或字母");
		}else {
			setregpwd();
		}
		
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		// Requires the starting intent to carry extras, since getExtras() returns null otherwise.
		phone =this.getIntent().getExtras().getString("mobilePhone");
		code =this.getIntent().getExtras().getString("code");
		TextPaint tp = setpassword_button.getPaint(); 
		tp.setFakeBoldText(true); 
		TopBar topBar = (TopBar) this.findViewById(R.id.setpassword_header);
		topBar.setLeftButtonIsvisable(true);//设置左边一个箭头按钮可见
		topBar.setTitleIsvisable(true);//设置标题可见
		topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			@Override
			public void rightClick() {
				
			}
			@Override
			public void leftClick() {
				PassWordActivity.this.finish();
				
			}});
			
		}
		//设置密码(注册)
		private void setregpwd() {
			// Only the first field is length-checked; the second only has to equal it.
			if ( passwd.getText().toString().equals(repasswd.getText().toString())) {

			// Constructing the handle shows the loading dialog at once, before the request is
			// sent.
			UserManager.getInstance(PassWordActivity.this).setregpwd(phone, code, passwd.getText().toString(), AppContants.SET_REGPWD, new NetWorkRequestHandle("玩命注册中，请稍后...",PassWordActivity.this){

				@Override
				protected void onNetWorkRequestSuccess(JSONObject jsonString) {
					LogUtils.d("注册成功->" + jsonString.toString());
					// optBoolean yields false when "success" is missing, so such a response takes
					// the errorMsg branch.
					if (jsonString.optBoolean("success")) {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("mobilePhone",phone);
						UIHelper.switchPage(PassWordActivity.this, AppContants.APP_LOGIN, params,Intent.FLAG_ACTIVITY_CLEAR_TOP);
						ToastUtils.showShort(PassWordActivity.this, "注册成功");
					}else{
						ToastUtils.showShort(PassWordActivity.this, jsonString.optString("errorMsg"));
					}
				}
				@Override
				protected void onNetWorkRequestFail(int errorcode, String msg) {
					// The failure message is only logged; the user sees the generic
					// common_exception_error string.
					LogUtils.d("注册失败"+ msg);
					ToastUtils.showShort(PassWordActivity.this, getResources().getString(R.string.common_exception_error));
				}
			
			});
		
	}else {
		Toast.makeText(PassWordActivity.this, "两次密码不一致", 0).show();
}
}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
			super.onActivityResult(requestCode, resultCode, intent);
	}
}
