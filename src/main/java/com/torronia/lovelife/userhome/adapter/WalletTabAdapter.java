/*
 * Feeds a two-tab ViewPager, with WalletFragment1 as the first page and WalletFragment2 as the
 * second. The page count and titles come from TITLES, whose length matches the two fragments.
 */
package com.torronia.lovelife.userhome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torronia.lovelife.userhome.activity.WalletFragment1;
import com.torronia.lovelife.userhome.activity.WalletFragment2;

import java.util.ArrayList;
import java.util.List;

public class WalletTabAdapter extends FragmentPagerAdapter {
    //ViewPager选项卡标题
    public static String[] TITLES = new String[]{"",""};

    /**
     * Holds the pages by position; getItem reads them by index.
     */
    private List<Fragment> fragements = new ArrayList<Fragment>();

    //ViewPager个页面片段
    private WalletFragment1 walletFragment1 = new WalletFragment1();
    private WalletFragment2 walletFragment2 = new WalletFragment2();

    public WalletTabAdapter(FragmentManager fm) {
        super(fm);
        // Insertion order sets the page order: index 0 is walletFragment1 and index 1 is
        // walletFragment2.
        fragements.add(walletFragment1);
        fragements.add(walletFragment2);
    }

    @Override
    public Fragment getItem(int position) {
        return fragements.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from TITLES, so adding a title without a matching fragment would make
        // getItem fail at that index.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
