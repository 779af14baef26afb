/*
 * Account security menu with two entries: the login password and the pay password. The top bar's
 * left button closes the screen, and its right button does nothing.
 */
package com.torronia.lovelife.userhome.activity;

import com.torronia.lovelife.common.AppContants;
import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;

import java.util.HashMap;

/**
 * 账户安全：登录密码、支付密码
 */
@ContentView(R.layout.activity_account_security)
public class AccountSecurityActivity extends BaseActivity {

	@Override
	protected void setupViews() {
		super.setupViews();
		TopBar topBar = (TopBar) findViewById(R.id.account_security_top);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {
			}
		});
	}

	@OnClick(R.id.account_security_login_password)
	public void loginPasswordClick(View v) {
		// Starts the login password screen directly with an explicit Intent.
		startActivity(new Intent(this, LoginPasswordActivity.class));
	}

	@OnClick(R.id.account_security_pay_password)
	public void payPasswordClick(View v) {
		// The pay password page is opened by its page key through UIHelper.switchPage, with an
		// empty parameter map.
		UIHelper.switchPage(this, AppContants.APP_USER_HOME_SETPAYPASSWORD, new HashMap<String, Object>());
	}
}
