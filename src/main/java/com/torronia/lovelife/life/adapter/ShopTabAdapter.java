/*
 * Supplies the pages of a two-tab goods pager. The constructor creates one GoodsFragment2 and one
 * GoodsFragment3 and keeps them in that order, getItem returns the kept fragment for a position,
 * and TITLES gives the tab labels.
 */
package com.torronia.lovelife.life.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torronia.lovelife.life.activity.GoodsFragment2;
import com.torronia.lovelife.life.activity.GoodsFragment3;

import java.util.ArrayList;
import java.util.List;

public class ShopTabAdapter extends FragmentPagerAdapter {


    public static String[] TITLES = new String[] { "全部商品", "上新" };
    private List<Fragment> fragements = new ArrayList<Fragment>();
    private GoodsFragment2 goodsFragment2 = new GoodsFragment2();
    private GoodsFragment3 goodsFragment3 = new GoodsFragment3();
    public ShopTabAdapter(FragmentManager fm) {
        super(fm);
        fragements.add(goodsFragment2);
        fragements.add(goodsFragment3);

    }


    @Override
    public Fragment getItem(int position) {
        return fragements.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from TITLES, not from the fragment list, so the two must stay the same
        // length or getItem throws.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }


}
