/*
 * Feeds a view pager with two collection pages. The constructor creates one instance of each
 * collection fragment and appends them in order, and the pager then looks pages up by position.
 */
package com.torronia.lovelife.userhome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torronia.lovelife.userhome.activity.MyCollectionFragment1;
import com.torronia.lovelife.userhome.activity.MyCollectionFragment2;

import java.util.ArrayList;
import java.util.List;

public class MycollectionTabAdapter extends FragmentPagerAdapter {

	public static String[] TITLES = { "商品", "店铺" };
	private List<Fragment> fragements = new ArrayList<Fragment>();
	private MyCollectionFragment1 mycollectionfragment1 = new MyCollectionFragment1();
	private MyCollectionFragment2 mycollectionfragment2 = new MyCollectionFragment2();
	
	
	public MycollectionTabAdapter(FragmentManager fm) {
		super(fm);
		fragements.add(mycollectionfragment1);
		fragements.add(mycollectionfragment2);
	}

	@Override
	public Fragment getItem(int position) {
		return fragements.get(position);
	}

	@Override
	public int getCount() {
		// The count comes from TITLES, not from the fragment list, so both must keep the same
		// length and order.
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

}
