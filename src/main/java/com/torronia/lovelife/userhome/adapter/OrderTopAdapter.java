/*
 * Feeds the order screen's view pager with five order fragments, created once in the constructor
 * and returned by position. Tab titles come from TITLES in the same order.
 */
package com.torronia.lovelife.userhome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torronia.lovelife.userhome.activity.OrderFragment1;
import com.torronia.lovelife.userhome.activity.OrderFragment2;
import com.torronia.lovelife.userhome.activity.OrderFragment3;
import com.torronia.lovelife.userhome.activity.OrderFragment4;
import com.torronia.lovelife.userhome.activity.OrderFragment5;

import java.util.ArrayList;
import java.util.List;

public class OrderTopAdapter extends FragmentPagerAdapter {

	/**
	 * getCount uses this array's length. Adding a tab therefore means adding both a title here and
	 * a fragment to the constructor's list at the matching index.
	 */
	public static String[] TITLES = { "全部", "未付款", "未消费", "已消费", "退款单" };
	private List<Fragment> fragements = new ArrayList<Fragment>();
	private OrderFragment1 orderFragment1 = new OrderFragment1();
	private OrderFragment2 orderFragment2 = new OrderFragment2();
	private OrderFragment3 orderFragment3 = new OrderFragment3();
	private OrderFragment4 orderFragment4 = new OrderFragment4();
	private OrderFragment5 orderFragment5 = new OrderFragment5();

	public OrderTopAdapter(FragmentManager fm) {
		super(fm);
		fragements.add(orderFragment1);
		fragements.add(orderFragment2);
		fragements.add(orderFragment3);
		fragements.add(orderFragment4);
		fragements.add(orderFragment5);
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
