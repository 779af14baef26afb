/*
 * Shows the network error layout and finishes itself when the bt_test button is clicked.
 */
package com.torronia.lovelife.activity;

import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;

@ContentView(R.layout.activity_net_error)
public class NetErrorActivity extends BaseActivity {
	
	@OnClick(R.id.bt_test) public void testButtonClick(View view) {
		NetErrorActivity.this.finish();
		
	}
	
	@Override
	protected void setupViews() {
		super.setupViews();
	}
	
}
