/*
 * Shows the charge screen and sets up its top bar: the left button closes the activity and the
 * right button does nothing.
 */
package com.torronia.lovelife.life.activity;

import android.content.Intent;

import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.wiget.TopBar;

@ContentView(R.layout.activity_life_charge)
public class LifeChargeActivity extends BaseActivity {

	/**
	 * Called from setupViews after the base setup, so the top bar can be found by id.
	 */
	private void initTopBar() {
		TopBar mTopBar = (TopBar) findViewById(R.id.life_charge_header);
		mTopBar.setLeftButtonIsvisable(true);
		mTopBar.setTitleIsvisable(true);
		mTopBar.setRightTitleIsvisable(true);
		mTopBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			@Override
			public void rightClick() {

			}

			@Override
			public void leftClick() {
				finish();
			}

		});
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		initTopBar();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
