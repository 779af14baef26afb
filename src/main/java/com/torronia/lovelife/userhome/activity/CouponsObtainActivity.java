/*
 * Shows the coupons a user has received. setupViews sets up the top bar and calls initBanner to
 * start an auto-scrolling banner. It then fills a list with three sample CouponsOrderItem entries
 * built in code and shows either the list or an empty placeholder. The right top-bar button and
 * every list row switch pages through UIHelper with an empty parameter map.
 */
package com.torronia.lovelife.userhome.activity;

import com.torronia.lovelife.common.AppContants;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.AutoScrollViewPager;
import com.torronia.lovelife.common.wiget.CirclePageIndicatorB;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.adapter.CouponsObtainAdapter;
import com.torronia.lovelife.userhome.model.CouponsOrderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已领取的优惠券
 *
 */
@ContentView(R.layout.activity_coupons_obtain)
public class CouponsObtainActivity extends MainTabBaseActivity {

    /**
     * Set in initBanner, which must run before the pager's adapter, indicator or scrolling are
     * used.
     */
    private AutoScrollViewPager viewPager;

    CirclePageIndicatorB mIndicator ;

    /**
     * Holds three copies of the same banner URL, so the banner and the indicator show three pages.
     */
    private List<String> imageIdList ;

    private ListView mListView ;

    private View mDefaultNull ;
    /**
     * 顶部广告图片设置
     */
    private void initBanner() {
        viewPager = (AutoScrollViewPager)findViewById(R.id.view_pager_advert);
        mIndicator = (CirclePageIndicatorB)findViewById(R.id.indicator);

        mIndicator.setPageColor(getResources().getColor(R.color.white));
        mIndicator.setFillColor(getResources().getColor(R.color.transaction_query_red));
        // A stroke color of 0 is fully transparent, so the indicator circles have no visible
        // outline.
        mIndicator.setStrokeColor(0);

        imageIdList = new ArrayList<String>();

            for (int i = 0; i < 3; i++) {
                String url = "http://203.0.113.10:8080/eshop/userfiles/life/advertise/sygg_2.jpg";
                imageIdList.add(url);

            }

        List<Map<String, Object>> banners = new ArrayList<Map<String, Object>>();
        // Each URL is wrapped in a one-entry map under "imagePath", the shape passed to
        // AdvertImagePagerAdapter here.
        for (String url : imageIdList) banners.add(java.util.Collections.<String, Object>singletonMap("imagePath", url));
        viewPager.setAdapter(new com.torronia.lovelife.adapter.AdvertImagePagerAdapter(this, banners).setInfiniteLoop(true));
        mIndicator.setViewPager(viewPager);

        // Pages advance every 2000 ms once startAutoScroll runs.
        viewPager.setInterval(2000);
        viewPager.startAutoScroll();

        // Starts far from both ends so the user can swipe either way. Integer.MAX_VALUE/2 is
        // 1073741823, and 1073741823 % 3 is 0, so the start is 1073741823, a multiple of the list
        // size, which maps to the first image.
        viewPager.setCurrentItem(Integer.MAX_VALUE/2- Integer.MAX_VALUE/2%imageIdList.size());

    }
    /**
     * Sets up the top bar before the banner and list; the list and its placeholder are looked up
     * only after the sample data is built.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        TopBar topBar = (TopBar) findViewById(R.id.coupons_top_bar);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
             @Override
             public void rightClick() {
                 Map<String, Object> param = new HashMap<String, Object>();
                 // The right button opens the APP_USER_HOME_COUPONS_OBTAIN route with an empty map
                 // and FLAG_ACTIVITY_CLEAR_TOP.
                 UIHelper.switchPage(CouponsObtainActivity.this,AppContants.APP_USER_HOME_COUPONS_OBTAIN, param,Intent.FLAG_ACTIVITY_CLEAR_TOP);
             }

             @Override
             public void leftClick() {
                 finish();
             }
         });
         // The right button is shown only after its listener is attached.
         topBar.setRightButtonIsvisable(true);
         initBanner();

        List<CouponsOrderItem> list = new ArrayList<CouponsOrderItem>();

        CouponsOrderItem  item1 = new CouponsOrderItem();
        CouponsOrderItem  item2 = new CouponsOrderItem();
        CouponsOrderItem  item3 = new CouponsOrderItem();

        CouponsOrderItem item4 = new CouponsOrderItem();
        CouponsOrderItem item5 = new CouponsOrderItem();

        // The three added items differ only in the process value, 50 here and 80 for the other
        // two.
        item1.setCouponsState(CouponsOrderItem.COUPONS_NOT_USE);
        item1.setCouponsValue("￥500");
        item1.setCouponsProcess(50);
        item1.setCuponsShopName("酒宴网官方旗舰店");
        item1.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
        item1.setCouponsValidTime("2015.06.27 ~ 2015.07.26");

        item2.setCouponsState(CouponsOrderItem.COUPONS_NOT_USE);
        item2.setCouponsValue("￥500");
        item2.setCouponsProcess(80);
        item2.setCuponsShopName("酒宴网官方旗舰店");
        item2.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
        item2.setCouponsValidTime("2015.06.27 ~ 2015.07.26");

        item3.setCouponsState(CouponsOrderItem.COUPONS_NOT_USE);
        item3.setCouponsValue("￥500");
        item3.setCouponsProcess(80);
        item3.setCuponsShopName("酒宴网官方旗舰店");
        item3.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
        item3.setCouponsValidTime("2015.06.27 ~ 2015.07.26");

        // The list holds these three items in order, which is the order the adapter shows them.
        list.add(item1);
        list.add(item2);
        list.add(item3);

        mListView = (ListView)findViewById(R.id.coupons_obtain_lists);
        // Looked up as a RelativeLayout but kept as a View, since only its visibility is changed.
        mDefaultNull = (RelativeLayout)findViewById(R.id.coupons_obtain_null);

        // With three items added, the list branch always runs here; the placeholder would show
        // only for an empty list.
        if (!list.isEmpty())
        {
            mListView.setVisibility(View.VISIBLE);
            mDefaultNull.setVisibility(View.GONE);
        }else {
            mListView.setVisibility(View.GONE);
            mDefaultNull.setVisibility(View.VISIBLE);
        }

        CouponsObtainAdapter adapter  = new CouponsObtainAdapter(this,list);

        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The empty map carries nothing about the clicked row or position to the item
                // page.
                Map<String, Object> param = new HashMap<String, Object>();
                UIHelper.switchPage(CouponsObtainActivity.this,AppContants.APP_USER_HOME_COUPONS_OBTAIN_ITEM,param,Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
