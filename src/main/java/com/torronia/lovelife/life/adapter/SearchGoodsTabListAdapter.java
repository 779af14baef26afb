/*
 * Two-tab pager adapter whose count and titles come from TITLES. Each page returns the fragment at
 * the same index in fragements, so that list must hold one fragment per title before the pager
 * asks for pages.
 */
package com.torronia.lovelife.life.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsTabListAdapter extends FragmentPagerAdapter {
	public static String[] TITLES = { "价格","销量优先" };
	private List<Fragment> fragements = new ArrayList<Fragment>();
	
	public SearchGoodsTabListAdapter(FragmentManager fm) {
		super(fm);
	}
	@Override
	public Fragment getItem(int position) {
		return fragements.get(position);
	}
	@Override
	public int getCount() {
		return TITLES.length;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
}
