/*
 * Supplies four fixed pages for coupons, all, not used, used and expired, with their tab titles
 * taken from TITLES. All four fragments are created when the adapter is built, and getItem hands
 * back the same instance for a position each time. getCount comes from TITLES, so fragements and
 * TITLES must keep the same order and length.
 */
package com.torronia.lovelife.userhome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torronia.lovelife.userhome.activity.CouponsOrderFragmentAll;
import com.torronia.lovelife.userhome.activity.CouponsOrderFragmentNotUse;
import com.torronia.lovelife.userhome.activity.CouponsOrderFragmentOutOfDate;
import com.torronia.lovelife.userhome.activity.CouponsOrderFragmentUsed;

import java.util.ArrayList;
import java.util.List;

public class CouponsOrderFragmentAdapter extends FragmentPagerAdapter {

	/** 标题 */
	public static String[] TITLES = { "全部", "未使用", "已使用", "已过期" };

	private List<Fragment> fragements = new ArrayList<Fragment>();

	private CouponsOrderFragmentAll Fragment1 = new CouponsOrderFragmentAll();
	private CouponsOrderFragmentNotUse Fragment2 = new CouponsOrderFragmentNotUse();
	private CouponsOrderFragmentUsed Fragment3 = new CouponsOrderFragmentUsed();
	private CouponsOrderFragmentOutOfDate Fragment4 = new CouponsOrderFragmentOutOfDate();

	public CouponsOrderFragmentAdapter(FragmentManager fm) {
		super(fm);
		fragements.add(Fragment1);
		fragements.add(Fragment2);
		fragements.add(Fragment3);
		fragements.add(Fragment4);
	}

	@Override
	public Fragment getItem(int arg0) {
		return fragements.get(arg0);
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
