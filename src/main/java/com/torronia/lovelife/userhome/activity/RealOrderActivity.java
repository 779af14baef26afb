/*
 * Screen that lists the user's physical-goods orders as tabs. A ViewPager filled by
 * RealOrderTopAdapter holds the pages, and a TabPageIndicator is bound to it. The top bar's left
 * button closes the screen.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.adapter.RealOrderTopAdapter;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 我的实物订单页面
 */
@ContentView(R.layout.activity_real_order)
public class RealOrderActivity extends MainTabBaseActivity {

	private ViewPager mViewPager;
	private TabPageIndicator mTabPageIndicator;
	private RealOrderTopAdapter mAdapter;
	@Override
	protected void setupViews() {
		super.setupViews();
		mViewPager = (ViewPager)findViewById(R.id.real_order_viewpager);
		mTabPageIndicator = (TabPageIndicator)findViewById(R.id.real_order_indicator);

			// The adapter is set before the indicator is bound, because setViewPager reads the
			// pager's adapter to build its tabs; the 0 selects the first tab.
			mAdapter = new RealOrderTopAdapter(getSupportFragmentManager());
			mViewPager.setAdapter(mAdapter);

		mTabPageIndicator.setViewPager(mViewPager,0);
		// 顶部导航条
		TopBar topBar = (TopBar) findViewById(R.id.real_order_header);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {
				RealOrderActivity.this.finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
