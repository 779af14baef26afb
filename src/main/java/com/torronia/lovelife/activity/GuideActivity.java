/*
 * Shows a five-page image guide in a ViewPager, with a row of indicator images in lyGuide, and
 * stores "isFirst" as 0 in shared preferences once the screen is set up. The adapter builds one
 * full-size ImageView per page and sets count as it does so. All three ways out open the main
 * screen with FLAG_ACTIVITY_CLEAR_TOP and finish: a left swipe on the last page, a tap on the last
 * page, or the back key.
 */
package com.torronia.lovelife.activity;

import com.torronia.lovelife.common.AppContants;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torronia.lovelife.R;
import com.torronia.lovelife.common.GestureListener;
import com.torronia.lovelife.common.UIHelper;
import com.ry.common.utils.ShareprefectUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *@description 引导页
 */
@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity{
    @ViewInject(R.id.my_guide)
    private ViewPager myGuide;

    @ViewInject(R.id.ll_guide)
    private LinearLayout lyGuide;

    private MyGuide_Adapter guide_Adapter;
    private ImageView mPreSelectedBt;
    /**
     * Page total, set only inside instantiateItem. Until the first page is built it is 0, so
     * left() cannot match.
     */
    private int count = 0;

    @Override
    protected void setupViews() {
        super.setupViews();

        showPic();
        myGuide.setLongClickable(true);
        // Touches go to MyGestureListener, whose left() checks for a swipe on the last page.
        myGuide.setOnTouchListener(new MyGestureListener(this));

        ShareprefectUtils.saveint("isFirst",0);
    }

    private void showPic(){
        guide_Adapter = new MyGuide_Adapter(this);
        myGuide.setAdapter(guide_Adapter);
        // Starts at the first indicator, so the first selection resets it. lyGuide needs a child
        // per page, since onPageSelected casts getChildAt(i) and calls a method on it.
        mPreSelectedBt = (ImageView) lyGuide.getChildAt(0);

        myGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (mPreSelectedBt != null) {
                    mPreSelectedBt.setBackgroundResource(R.drawable.guide_selector_2);
                }
                ImageView currentBt = (ImageView)lyGuide.getChildAt(i);
                // guide_selector_1 marks the current page and guide_selector_2 resets the previous
                // one.
                currentBt.setBackgroundResource(R.drawable.guide_selector_1);
                mPreSelectedBt = currentBt;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private class MyGestureListener extends GestureListener {

        public MyGestureListener(Context context) {
            super(context);
        }

        /**
         * 向左滑动
         */
        @Override
        public boolean left() {
            // With five pages the last index is 4, so 4 + 1 == 5 == count and a left swipe there
            // opens the main screen. On earlier pages it only returns the parent's result.
            if ((myGuide.getCurrentItem()+1) == count){
                Map<String, Object> param = new HashMap<String, Object>();
                UIHelper.switchPage(GuideActivity.this, AppContants.APP_MAIN,param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                GuideActivity.this.finish();
            }

            return super.left();
        }

        /**
         * 向右滑动
         */
        @Override
        public boolean right() {
            return super.right();
        }
    }

    public class MyGuide_Adapter extends PagerAdapter{
        private int[] guides = new int[]{
                R.drawable.guide_bg_1,
                R.drawable.guide_bg_2,
                R.drawable.guide_bg_3,
                R.drawable.guide_bg_4,
                R.drawable.guide_bg_5
        };
        private Context cont;

        public MyGuide_Adapter(Context cont){
            this.cont = cont;
        }

        @Override
        public int getCount() {
            return guides.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are matched by identity because instantiateItem returns the ImageView itself
            // as the page key.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewPager vp;
            if (container != null){
                vp = (ViewPager)container;
            }else{
                vp = new ViewPager(cont);
            }

            ImageView iv = new ImageView(cont);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageDrawable(cont.getResources().getDrawable(
                    guides[position]));
            // Every instantiation writes the same value, the number of guides.
            count = getCount();

            // Only the last page, position 4 of 0..4, gets a click listener that leaves the guide.
            if (position == getCount() -1){
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, Object> param = new HashMap<String, Object>();
                        UIHelper.switchPage(GuideActivity.this, AppContants.APP_MAIN,param, Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        GuideActivity.this.finish();
                    }
                });
            }

            // The same view is removed again by destroyItem when the pager drops the page.
            vp.addView(iv, 0);

            return iv;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            Map<String, Object> param = new HashMap<String, Object>();
            UIHelper.switchPage(this, AppContants.APP_MAIN,param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
        }
        // Returns false for every key, including back after it has opened the main screen and
        // finished.
        return false;
    }
}
