/*
 * Supplies three pager pages, each a fragment created once when the adapter is built, with tab
 * titles taken from TITLES at the same index.
 */
package com.torronia.lovelife.financial.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torronia.lovelife.financial.activity.FormAllFragment;
import com.torronia.lovelife.financial.activity.FormApplyfinishFragment;
import com.torronia.lovelife.financial.activity.FormApplyingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的申请List Tab适配器
 */
public class FormApplicationTabAdapter extends FragmentPagerAdapter {

    /**
     * getCount uses this array's length, so it must match the three fragments added in the
     * constructor or getItem will go out of bounds.
     */
    public static String[] TITLES = {"全部", "审核中", "已完成"};
    private List<Fragment> fragements = new ArrayList<Fragment>();
    private FormAllFragment formfragment1 = new FormAllFragment();
    private FormApplyingFragment formfragment2 = new FormApplyingFragment();
    private FormApplyfinishFragment formfragment3 = new FormApplyfinishFragment();

    public FormApplicationTabAdapter(FragmentManager fm) {
        super(fm);
        // Add order fixes which page each title labels: index 0 is FormAllFragment, 1 is
        // FormApplyingFragment, 2 is FormApplyfinishFragment.
        fragements.add(formfragment1);
        fragements.add(formfragment2);
        fragements.add(formfragment3);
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
