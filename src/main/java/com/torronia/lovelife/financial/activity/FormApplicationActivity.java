/*
 * Hosts the tabbed application-list screen. A ViewPager is filled by FormApplicationTabAdapter and
 * has a TabPageIndicator above it, and the top bar's left button closes the screen.
 */
package com.torronia.lovelife.financial.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.financial.adapter.FormApplicationTabAdapter;
import com.viewpagerindicator.TabPageIndicator;

public class FormApplicationActivity extends MainTabBaseActivity  {

	private ViewPager mViewPager;
	private TabPageIndicator mTabPageIndicator;
	private FormApplicationTabAdapter mAdapter;

	@Override
	protected void setupViews() {
		super.setupViews();
		// The layout is set here, after the base setup, so that the findViewById calls below can
		// find its views.
		setContentView(R.layout.activity_formapplication);
		
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		mTabPageIndicator = (TabPageIndicator) findViewById(R.id.id_indicator);
		mAdapter = new FormApplicationTabAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		// Pages within four positions of the current one are kept instead of destroyed, so
		// switching tabs does not rebuild their fragments.
		mViewPager.setOffscreenPageLimit(4);
		mTabPageIndicator.setViewPager(mViewPager, 0);
		
		TopBar topBar = (TopBar)findViewById(R.id.formapplication_head);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setRightTitleIsvisable(true);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}



}
