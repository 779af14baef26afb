/*
 * Shows the detail screen of an order awaiting payment, using the layout named in the ContentView
 * annotation. setupViews makes the header's left button close the screen, and onCLick opens
 * OrderDetailNoPayActivity when the view with id pay is clicked.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.common.wiget.TopBar;

@ContentView(R.layout.activity_realorder_detail_waitpay)
public class RealOrderDetailWaitPaytActivity extends MainTabBaseActivity {
	
	@Override
	protected void setupViews() {
		super.setupViews();
		TopBar topBar = (TopBar) findViewById(R.id.realorder_detail_header);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		// Only the left button does anything; rightClick is left empty.
		topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {
				finish();
			}
		});
	}

	public void onCLick(View v) {
		switch (v.getId()) {
		case R.id.pay:
			// finish() is not called, so each tap opens a new OrderDetailNoPayActivity above this
			// screen, which stays on the back stack.
			startActivity(new Intent(this,OrderDetailNoPayActivity.class));
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
