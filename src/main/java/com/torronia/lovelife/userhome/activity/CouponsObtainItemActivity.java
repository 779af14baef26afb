/*
 * Shows one coupon's details and lets the user claim it by retyping an image verification code.
 * setupViews wires the top bar, creates the VerifyCode generator and fills the coupon fields from
 * a CouponsOrderItem built in place with fixed values. No code image can be drawn until
 * onWindowFocusChanged can read the ImageView's measured size, and each tap on the image draws a
 * new one. The confirm button compares the typed text with mVerifyCode.getVerifyCode() and then
 * opens either a success dialog or an error toast.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.AutoScrollViewPager;
import com.torronia.lovelife.common.wiget.CirclePageIndicatorB;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.common.wiget.VerifyCode;
import com.torronia.lovelife.userhome.model.CouponsOrderItem;
import com.ry.common.utils.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_coupons_obtain_item)
public class CouponsObtainItemActivity extends MainTabBaseActivity implements View.OnClickListener{
	private ListView mListView;
	private View mDefaultNull;
	
	private ImageView mVerifyView;
	private VerifyCode mVerifyCode;
	/**
	 * Zero means the verify image has not been measured yet; it also marks that no code bitmap has
	 * been drawn so far.
	 */
	private int mVerifyWidth;
	private int mVerifyHeight;
	private Button mConfirm;
	private EditText mInputVerify;
	/**
	 * Display density, 1.0 until setupViews reads the real value; it is passed to createBitmap
	 * with the pixel size.
	 */
	private float scale = 1.0f;
	
	private AutoScrollViewPager viewPager;
	private List<String> imageIdList;
	CirclePageIndicatorB mIndicator;
	
	
	/**
	 * Builds three banner entries that all point at the same image path, each wrapped in a
	 * single-entry map under the key "imagePath", and starts the pager auto-scrolling every 2000
	 * ms with looping switched on.
	 */
	private void initBanner(){
		viewPager = (AutoScrollViewPager)findViewById(R.id.view_pager_advert); 
		mIndicator = (CirclePageIndicatorB)findViewById(R.id.indicator);
		mIndicator.setPageColor(getResources().getColor(R.color.white));
		mIndicator.setFillColor(getResources().getColor(R.color.transaction_query_red));
		mIndicator.setStrokeColor(0);
		
		imageIdList = new ArrayList<String>();
		String url = "http://203.0.113.10:8080/eshop/userfiles/life/advertise/sygg_2.jpg";
		for(int i = 0; i < 3; i++){
			imageIdList.add(url);
		}
		
		List<Map<String, Object>> banners = new ArrayList<Map<String, Object>>();
		for (String u : imageIdList) banners.add(java.util.Collections.<String, Object>singletonMap("imagePath", u));
		viewPager.setAdapter(new com.torronia.lovelife.adapter.AdvertImagePagerAdapter(this, banners).setInfiniteLoop(true));
		mIndicator.setViewPager(viewPager);
		
		viewPager.setInterval(2000);
		//开启自动循环
		viewPager.startAutoScroll();
		//计算初始位置 Integer.MAX_VALUE / 2
		int currentPage = 1073741823 - 1073741823%imageIdList.size();
		viewPager.setCurrentItem(currentPage);
	}

	
	@Override
	protected void setupViews() {
		super.setupViews();
		TopBar topbar = (TopBar) findViewById(R.id.coupons_top_bar);
		topbar.setLeftButtonIsvisable(true);
		topbar.setTitleIsvisable(true);
		
		topbar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {

			@Override
			public void rightClick() {
				Map<String, Object> param = new HashMap<String, Object>();
				UIHelper.switchPage(CouponsObtainItemActivity.this, 0x40000002, param, 0x04000000);
			}

			@Override
			public void leftClick() {
				finish();
			}
		});
		
		//挂载像素因子
		scale  = getResources().getDisplayMetrics().density;
		
		//创建视图
		mVerifyView = (ImageView) findViewById(R.id.coupons_obtain_item_verify);
		mVerifyView.setOnClickListener(this);
		// Only the generator is created here; the first bitmap waits for the view to have a
		// measured size.
		mVerifyCode = new VerifyCode();
		
		mConfirm = (Button) findViewById(R.id.coupons_obtain_item_confirm);
		mConfirm.setOnClickListener(this);
		
		mInputVerify = (EditText) findViewById(R.id.coupons_obtain_et);

		
		TextView mCouponsValue = (TextView) findViewById(R.id.coupons_obtain_item_value);
		TextView mCouponsName = (TextView) findViewById(R.id.coupons_obtain_item_name);
		LinearLayout mCouponsDetailList = (LinearLayout) findViewById(R.id.coupons_obtain_item_detail_list);
		TextView mCouponsValidTime = (TextView) findViewById(R.id.coupons_obtain_item_valid_time);
		// The coupon is built locally with fixed values rather than loaded, and is used only to
		// fill the text views below.
		CouponsOrderItem mCouponsItem = new CouponsOrderItem();
		
		//construct Item
		mCouponsItem.setCouponsState(CouponsOrderItem.COUPONS_NOT_USE);
		mCouponsItem.setCouponsValue("￥500");
		mCouponsItem.setCuponsShopName("酒宴网官方旗舰店");
		mCouponsItem.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
		mCouponsItem.setCouponsValidTime("2015.06.27 ~ 2015.07.26");
		
		mCouponsValue.setText(""+mCouponsItem.getCouponsValue());
		mCouponsName.setText(mCouponsItem.getCuponsShopName());
		
		List<String> mList = mCouponsItem.getCouponsDetailList();
		// Clears old rows first so the detail list holds exactly one TextView per detail string;
		// with the two details added above, two rows appear.
		mCouponsDetailList.removeAllViews();
		for(int i = 0; i < mList.size(); i++){
			TextView tv = new TextView(this);
			tv.setTextSize(14);
			tv.setTextColor(getResources().getColor(R.color.order_evaluate_shop));
			tv.setText(mList.get(i));
			mCouponsDetailList.addView(tv);
		}
		
		mCouponsValidTime.setText(mCouponsItem.getCouponsValidTime());
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}
	
	//窗口焦点改变处理函数
	@Override
	public void onWindowFocusChanged( boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		
		// Measured sizes are still zero before the first layout pass. The guard draws the code
		// once, when a non-zero width first appears, and skips later focus changes so the code is
		// not replaced.
		if(mVerifyWidth == 0){
			mVerifyWidth = mVerifyView.getMeasuredWidth();
			mVerifyHeight = mVerifyView.getMeasuredHeight();
			mVerifyView.setImageBitmap(mVerifyCode.createBitmap(mVerifyWidth, mVerifyHeight, scale, 47, 103, 118));
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == mVerifyView.getId()){
			// Tapping the image makes a new code with the same size and colour arguments, so text
			// typed for the old code no longer matches.
			mVerifyView.setImageBitmap(mVerifyCode.createBitmap(mVerifyWidth, mVerifyHeight, scale, 47, 103, 118));
		}
		else if(v.getId() == mConfirm.getId()){
			String input = mInputVerify.getText().toString().trim();
			// Input is trimmed and compared without case, so " ab3D " matches a code of "AB3d".
			if(input.equalsIgnoreCase(mVerifyCode.getVerifyCode())){
				AlertDialog dlg = new AlertDialog(this).builder();
				dlg.setMsg("恭喜您领取成功！");
				dlg.setNegativeButton("返回", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//do nothing
					}
				});
				dlg.setPositiveButton("去查看", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Map<String, Object> param = new HashMap<String,Object>();
						UIHelper.switchPage(CouponsObtainItemActivity.this,0x40000004,param,0x04000000);
					}
				});
				
				dlg.show();
			}
			else{
				// On a mismatch the image is kept, so the user can retry against the same code.
				Toast.makeText(this, getString(R.string.coupons_obtain_item_error), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	

}
