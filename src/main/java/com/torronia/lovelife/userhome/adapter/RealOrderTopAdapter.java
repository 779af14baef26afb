/*
 * Feeds a ViewPager with five fixed order-list fragments, one per tab, in the order
 * RealOrderFragment1 to RealOrderFragment5. The page count and titles come from TITLES, so its
 * length must not exceed the five fragments held here.
 */
package com.torronia.lovelife.userhome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torronia.lovelife.userhome.activity.RealOrderFragment1;
import com.torronia.lovelife.userhome.activity.RealOrderFragment2;
import com.torronia.lovelife.userhome.activity.RealOrderFragment3;
import com.torronia.lovelife.userhome.activity.RealOrderFragment4;
import com.torronia.lovelife.userhome.activity.RealOrderFragment5;

import java.util.ArrayList;
import java.util.List;

public class RealOrderTopAdapter extends FragmentPagerAdapter{
    //ViewPager选项卡标题
    public static String[] TITLES = new String[]{"","","","",""};

    /**
     * Holds the pages by position; getItem indexes it directly.
     */
    private List<Fragment> fragements = new ArrayList<Fragment>();

    //ViewPager个页面片段
    private RealOrderFragment1 Fragment1 = new RealOrderFragment1();
    private RealOrderFragment2 Fragment2 = new RealOrderFragment2();
    private RealOrderFragment3 Fragment3 = new RealOrderFragment3();
    private RealOrderFragment4 Fragment4 = new RealOrderFragment4();
    private RealOrderFragment5 Fragment5 = new RealOrderFragment5();

    public RealOrderTopAdapter(FragmentManager fm) {
        super(fm);

        // Insertion order sets the page order: index 0 is Fragment1 and index 4 is Fragment5.
        fragements.add(Fragment1);
        fragements.add(Fragment2);
        fragements.add(Fragment3);
        fragements.add(Fragment4);
        fragements.add(Fragment5);
    }

    @Override
    public Fragment getItem(int position) {
        return fragements.get(position);
    }

    @Override
    public int getCount() {
        // The count follows TITLES, which has five entries to match the five fragments added
        // above.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by position, so each page's title sits at the same index as its
        // fragment.
        return TITLES[position];
    }
}
