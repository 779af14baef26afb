/*
 * Hosts the coupon tabs. A ViewPager gets a CouponsOrderFragmentAdapter built on the support
 * fragment manager, and a TabPageIndicator is bound to it starting on page 0. The top bar's left
 * button closes the screen and its right button switches to another page through UIHelper.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.adapter.CouponsOrderFragmentAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_coupons_order)
public class CouponsOrderActivity extends MainTabBaseActivity{

	private ViewPager mViewPager;
	private TabPageIndicator mTabPageIndicator;
	private CouponsOrderFragmentAdapter mAdapter;
	
	@Override
	protected void setupViews() {
		super.setupViews();
		
		mViewPager = (ViewPager) findViewById(R.id.coupons_order_viewpager);
		mTabPageIndicator = (TabPageIndicator) findViewById(R.id.coupons_order_indicator);
		mAdapter = new CouponsOrderFragmentAdapter(this.getSupportFragmentManager());
		// The adapter has to be set before the indicator is bound, because TabPageIndicator reads
		// its tabs from the pager's adapter and refuses a pager without one.
		mViewPager.setAdapter(mAdapter);
		mTabPageIndicator.setViewPager(mViewPager,0);
		
		TopBar topbar = (TopBar) findViewById(R.id.order_top_bar);
		topbar.setLeftButtonIsvisable(true);
		topbar.setTitleIsvisable(true);
		topbar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			
			@Override
			public void rightClick() {
				Map<String, Object> param = new HashMap<String, Object>();
				UIHelper.switchPage(CouponsOrderActivity.this, 0x40000002, param, 0x04000000);
			}
			@Override
			public void leftClick() {
				finish();
			}
		});
		// The right button is made visible explicitly here; the listener above only takes effect
		// once it can be tapped.
		topbar.setRightButtonIsvisable(true);
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}
	
	
	
}
