/*
 * Requests a verification code for the entered phone number and then checks that number and code
 * against the server, using the code type "A109" for both calls. Button clicks are bound through
 * xUtils annotations: the send button starts a countdown and calls getcode, and the next button
 * calls checkcode. A successful check opens the APP_USER_HOME_CHANGEREGISTER page with the phone
 * and code and closes this screen.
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
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.RegexUtil;
import com.ry.common.utils.TimeCount;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView( R.layout.activity_pay_password )
public class PayPasswordActivity extends BaseActivity {
	@ViewInject( R.id.et_changeregister )
	private EditText phone;
	@ViewInject( R.id.et_changeregister_code )
	private EditText code;
	@ViewInject( R.id.changeregister_sendcode_button )
	private Button sendcode;

	@OnClick( R.id.verify_next )
	public void testButtonClick( View v ) {
		checkcode();
	}

	@OnClick( R.id.changeregister_sendcode_button )
	public void testButtonClick1( View v ) {
		// The countdown gets 60000 ms, a 1000 ms tick and the send button. It starts before the
		// number is checked, so it runs even when getcode sends nothing.
		TimeCount t = new TimeCount( 60000L, 1000L, sendcode );
		t.start();
		getcode();
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		TopBar tb = (TopBar) findViewById( R.id.coin_paypassword_header );
		tb.setLeftButtonIsvisable( true );
		tb.setTitleIsvisable( true );
		tb.setTopBarOnclickListener( new TopBar.topBarOnclickListener() {

			@Override
			public void rightClick() {

			}

			@Override
			public void leftClick() {
				// The left top-bar button closes the screen; the right one does nothing.
				PayPasswordActivity.this.finish();
			}
		} );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );
	}

	/**
	 * 获取验证码
	 * 
	 */
	private void getcode() {
		// A number that RegexUtil rejects sends no request and shows no message.
		if ( RegexUtil.isMobileNumber( phone.getText().toString() ) ) {
			UserManager.getInstance( this ).getcode( phone.getText().toString(), "A109", AppContants.GET_CODE, new NetWorkRequestHandle( "正在获取验证码，请稍后...", this ) {

				@Override
				protected void onNetWorkRequestSuccess( JSONObject response ) {
					LogUtils.d( "获取验证码->" + response.toString() );
					// The field is emptied first, so it is blank if the reply lacks the code.
					code.setText( "" );
					if ( response.optBoolean( "success" ) ) {
						try {
							// The code is read from the response's "data" string and put straight
							// into the input field.
							code.setText( response.getString( "data" ) );
						} catch ( JSONException e ) {
							e.printStackTrace();
						}
					} else {
						ToastUtils.showShort( PayPasswordActivity.this, response.optString( "errorMsg" ) );
					}
				}

				@Override
				protected void onNetWorkRequestFail( int errorCode, String errorMsg ) {
					LogUtils.d( "HTTP failed" + errorMsg );
					ToastUtils.showShort( PayPasswordActivity.this, getResources().getString( R.string.common_exception_error ) );
				}

			} );

		}
	}

	/**
	 * 验证验证码是否可以
	 * 
	 */
	private void checkcode() {
		// Sends whatever is in the two fields now, even if the phone was edited after the code was
		// requested.
		UserManager.getInstance( this ).checkcode( phone.getText().toString(), code.getText().toString(), "A109", AppContants.CHECK_CODE, new NetWorkRequestHandle( "验证码校验中，请稍后...", this ) {
			@Override
			protected void onNetWorkRequestSuccess( JSONObject response ) {
				LogUtils.d( "提交->" + response.toString() );
				if ( response.optBoolean( "success" ) ) {
					Map<String, Object> param = new HashMap<String, Object>();
					param.put( "mobilePhone", phone.getText().toString() );
					param.put( "code", code.getText().toString() );
					// The next page gets the verified phone and code; this activity then finishes
					// so back does not return to it.
					UIHelper.switchPage( PayPasswordActivity.this, AppContants.APP_USER_HOME_CHANGEREGISTER, param, Intent.FLAG_ACTIVITY_CLEAR_TOP );
					PayPasswordActivity.this.finish();
				} else {
					// Any reply without success true shows the same fixed toast, whatever the
					// server's errorMsg says.
					ToastUtils.showShort( PayPasswordActivity.this, "用户名错误" );
				}
			}

			@Override
			protected void onNetWorkRequestFail( int errorCode, String errorMsg ) {
				LogUtils.d( "HTTP failed" + errorMsg );
				ToastUtils.showShort( PayPasswordActivity.this, getResources().getString( R.string.common_exception_error ) );
			}

		} );
	}

}
