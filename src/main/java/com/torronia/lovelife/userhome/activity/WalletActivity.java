/*
 * Wallet page with two tabs that WalletTabAdapter provides to a ViewPager, and a TabPageIndicator
 * that shows the tab titles. The layout is set inside setupViews and not through an annotation, so
 * every findViewById here depends on that call coming first. After the indicator is linked to the
 * pager, tab 0 gets the income icon and tab 1 gets the outgo icon. The top bar's left button
 * closes the page.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.adapter.WalletTabAdapter;
import com.viewpagerindicator.TabPageIndicator;

public class WalletActivity extends MainTabBaseActivity {
    private TabPageIndicator mTabPageIndicator;
    private ViewPager mViewPager;
    private WalletTabAdapter mAdapter;
    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Must run before initTopBar and the findViewById calls below; before it, those lookups
        // would return null.
        setContentView(R.layout.activity_wallet);
        initTopBar();
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.id_indicator);
        mTextView = (TextView) findViewById(R.id.wallet_sum);
        // The fragment manager comes from the support library because the adapter is built for the
        // support ViewPager.
        mAdapter = new WalletTabAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Links the indicator to the pager and selects page 0; the indicator builds its tab views
        // here, so setActionImg can only run after this.
        mTabPageIndicator.setViewPager(mViewPager, 0);
        setActionImg(0, R.drawable.income_selector);
        setActionImg(1, R.drawable.outgo_selector);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void setActionImg(int position, int resId) {
        // Relies on the indicator's first child being the container that holds one TextView per
        // tab, in page order.
        ViewGroup mTabView = (ViewGroup) mTabPageIndicator.getChildAt(0);
        TextView tv = (TextView) mTabView.getChildAt(position);
        Drawable drawable = getResources().getDrawable(resId);
        // 图标向右偏移80像素
        drawable.setBounds(80, 0, drawable.getMinimumWidth() + 80, drawable.getMinimumHeight());
        // setCompoundDrawables uses the bounds set above as given, which is why the offset works
        // here; the IntrinsicBounds variant would reset them.
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    private void initTopBar() {
        TopBar topBar = (TopBar) findViewById(R.id.login_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        // The right title is made visible, but rightClick below does nothing.
        topBar.setRightTitleIsvisable(true);
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {

            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                finish();
            }
        });

    }
}
