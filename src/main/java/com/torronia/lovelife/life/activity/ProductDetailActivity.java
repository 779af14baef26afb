/*
 * Builds a product detail screen inside one custom scroll view: an auto-scrolling banner, a
 * struck-through market price, and three tabbed sections (a picture-text list, a parameter list
 * and a recommended grid). setupViews finds the views, registers this activity as the click,
 * scroll and tab listener, and starts the banner. Checking a tab recolors the three tab labels and
 * underlines and jumps the scroll view to that section. Scroll events show an up arrow once
 * scrolling passes the recommended grid, and tapping the arrow scrolls smoothly back to the top.
 */
package com.torronia.lovelife.life.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.common.wiget.AutoScrollViewPager;
import com.torronia.lovelife.common.wiget.CirclePageIndicatorB;
import com.torronia.lovelife.common.wiget.CustomGridView;
import com.torronia.lovelife.common.wiget.CustomScrollView;
import com.torronia.lovelife.common.wiget.ScrollViewListener;
import com.torronia.lovelife.life.adapter.ProductDetailCanshuAdapter;
import com.torronia.lovelife.life.adapter.ProductDetailTuijianAdapter;
import com.torronia.lovelife.life.adapter.ProductDetailTuwenAdapter;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends MainTabBaseActivity implements OnCheckedChangeListener, ScrollViewListener,
        OnClickListener {

    private AutoScrollViewPager viewPager;
    private PageIndicator mIndicator;
    private List<String> imageIdList;

    private TextView marketPriceText;

    private CustomScrollView scrollView;
    private RadioGroup radioGroup;
    private RadioButton tuwenButton;
    private RadioButton canshuButton;
    private RadioButton tuijianButton;

    private View tuwenButtonUnderline;
    private View canshuButtonUnderline;
    private View tuijianButtonUnderline;

    private ListView tuwenListview;
    private ListView canshuListview;
    private CustomGridView tuijianGridview;

    private ProductDetailTuwenAdapter tuwenAdapter;
    private ProductDetailCanshuAdapter canshuAdapter;
    private ProductDetailTuijianAdapter tuijianAdapter;

    private ImageView upImage;

    @Override
    protected void setupViews() {
        super.setupViews();
        // setContentView must come before every findViewById below, because those calls search
        // this layout.
        setContentView(R.layout.activity_product_detail);

        viewPager = (AutoScrollViewPager) findViewById(R.id.view_pager_advert);
        mIndicator = (CirclePageIndicatorB) findViewById(R.id.indicator);
        upImage = (ImageView) findViewById(R.id.product_detail_up_image);
        marketPriceText = (TextView) findViewById(R.id.product_detail_market_price);
        scrollView = (CustomScrollView) findViewById(R.id.product_detail_scroll_view);
        radioGroup = (RadioGroup) findViewById(R.id.product_detail_radio_group);
        tuwenButton = (RadioButton) findViewById(R.id.product_detail_tuwen);
        canshuButton = (RadioButton) findViewById(R.id.product_detail_canshu);
        tuijianButton = (RadioButton) findViewById(R.id.product_detail_tuijian);
        tuwenButtonUnderline = findViewById(R.id.product_detail_tuwen_underline);
        canshuButtonUnderline = findViewById(R.id.product_detail_canshu_underline);
        tuijianButtonUnderline = findViewById(R.id.product_detail_tuijian_underline);
        tuwenListview = (ListView) findViewById(R.id.product_detail_tuwen_listview);
        canshuListview = (ListView) findViewById(R.id.product_detail_canshu_listview);
        tuijianGridview = (CustomGridView) findViewById(R.id.product_detail_tuijian_gridview);

        // Strike-through is added to the flags already set on the paint, keeping the others.
        marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        upImage.setOnClickListener(this);
        scrollView.setScrollViewListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        initBanner();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case colors its own label and underline with the accent color and resets the other
        // two to gray, so exactly one tab looks selected. It then scrolls so the section's top is
        // at the top. getTop is measured within the section's parent, so the jump lands correctly
        // only when that parent is the scroll view's content.
        switch (checkedId) {
        case R.id.product_detail_tuwen:
            tuwenButton.setTextColor(Color.parseColor("#d70b46"));
            canshuButton.setTextColor(Color.parseColor("#4c4c4c"));
            tuijianButton.setTextColor(Color.parseColor("#4c4c4c"));
            tuwenButtonUnderline.setBackgroundColor(Color.parseColor("#d70b46"));
            canshuButtonUnderline.setBackgroundColor(Color.parseColor("#b3b3b3"));
            tuijianButtonUnderline.setBackgroundColor(Color.parseColor("#b3b3b3"));
            this.scrollView.scrollTo(0, this.tuwenListview.getTop());
            break;

        case R.id.product_detail_canshu:
            tuwenButton.setTextColor(Color.parseColor("#4c4c4c"));
            canshuButton.setTextColor(Color.parseColor("#d70b46"));
            tuijianButton.setTextColor(Color.parseColor("#4c4c4c"));
            tuwenButtonUnderline.setBackgroundColor(Color.parseColor("#b3b3b3"));
            canshuButtonUnderline.setBackgroundColor(Color.parseColor("#d70b46"));
            tuijianButtonUnderline.setBackgroundColor(Color.parseColor("#b3b3b3"));
            this.scrollView.scrollTo(0, this.canshuListview.getTop());
            break;

        case R.id.product_detail_tuijian:
            tuwenButton.setTextColor(Color.parseColor("#4c4c4c"));
            canshuButton.setTextColor(Color.parseColor("#4c4c4c"));
            tuijianButton.setTextColor(Color.parseColor("#d70b46"));
            tuwenButtonUnderline.setBackgroundColor(Color.parseColor("#b3b3b3"));
            canshuButtonUnderline.setBackgroundColor(Color.parseColor("#b3b3b3"));
            tuijianButtonUnderline.setBackgroundColor(Color.parseColor("#d70b46"));
            this.scrollView.scrollTo(0, this.tuijianGridview.getTop());
            break;
        default:
            break;
        }
    }

    private void initBanner() {
        viewPager = (AutoScrollViewPager) findViewById(R.id.view_pager_advert);
        mIndicator = (CirclePageIndicatorB) findViewById(R.id.indicator);
        imageIdList = new ArrayList<String>();
        // Three entries of the same banner image address fill the list that sets the start
        // position below.
        for (int index = 0; index < 3; index++) {
            imageIdList.add("http://203.0.113.10:8080/eshop/userfiles/life/advertise/sygg_2.jpg");
        }
        mIndicator.setViewPager(viewPager);
        viewPager.setInterval(2000);
        viewPager.startAutoScroll();
        // The start item is a multiple of the list size near the middle of the int range, which
        // leaves room to page both ways. Integer.MAX_VALUE / 2 is 1073741823, which divides evenly
        // by 3, so the pager starts at item 1073741823. An empty imageIdList would divide by zero
        // here.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % imageIdList.size());
    }

    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
        // getLocationOnScreen writes x into location[0] and y into location[1]. The grid's screen
        // y falls as the content scrolls up.
        int[] location = new int[2];
        this.tuijianGridview.getLocationOnScreen(location);
        int yy = location[1];
        
        // The up arrow shows once the scroll offset y exceeds the grid's current screen y. For
        // example, y 900 against a grid at screen y 600 shows it, and the arrow hides again
        // whenever y is at or below the grid's screen y.
        if (y > yy ) {
            upImage.setVisibility(View.VISIBLE);
        } else {
            upImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.product_detail_up_image:
            // Scrolls to the top with animation. The resulting scroll changes pass through
            // onScrollChanged, which hides the arrow once y falls to or below the grid's screen y.
            this.scrollView.smoothScrollTo(0, 0);
            break;
        default:
            break;
        }
    }

}
