/*
 * Shows a menu of order categories; the top bar's left button closes the screen, and onClick picks
 * one of three order pages by the clicked view's id and opens it through UIHelper.switchPage with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.torronia.lovelife.userhome.activity;

import com.torronia.lovelife.common.AppContants;
import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_my_ordertop)
public class MyOrderTopActivity extends BaseActivity   {
	 
	 @Override
	protected void setupViews() {
		 super.setupViews();

		 TopBar bar=(TopBar) findViewById(R.id.myorder_top_header);
		 bar.setLeftButtonIsvisable(true);
		 bar.setTitleIsvisable(true);
		 bar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			// The right button has no action on this screen.
			@Override
			public void rightClick() {
			}
			@Override
			public void leftClick() {
				finish();
			}
		});
	}


	public void onClick(View view) {
		 // A new map is built for each click; only the phone-bill branch adds an entry, so the
		 // other two pages get it empty.
		 Map<String, Object> params=new HashMap<String, Object>();
		 switch (view.getId()) 
			{  
			    case R.id.order_kim_relative:
				    UIHelper.switchPage(this,AppContants.APP_USER_HOME_KIMORDER,params,Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    break;
	            case R.id.order_phone_bill_relative:
	            	// The phone-bill order page receives "step" as the string "4", not as a
	            	// number.
	            	params.put("step", "4");
	            	UIHelper.switchPage(this,AppContants.APP_LOVE_LIFE_PHONEBILLORDER,params,Intent.FLAG_ACTIVITY_CLEAR_TOP);
					break;
	            case R.id.order_physical_relative:
	            	UIHelper.switchPage(this,AppContants.APP_USER_HOME_REALORDER,params,Intent.FLAG_ACTIVITY_CLEAR_TOP);
					break;
	            // Any other id opens nothing.
	            default:
	            	break;
				}
		
	}

	 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
