/*
 * Shows the list of already-used coupons inside a tab of CouponsOrderActivity. When setUpViews
 * runs, the fragment builds a fixed in-memory list of coupon items and looks up the list view and
 * the empty-state layout in the host activity's view tree. It shows one of the two depending on
 * whether the list has entries, then binds a CouponsOrderListUsed adapter to the list. The host
 * must be a CouponsOrderActivity, because both onAttach and the adapter construction cast to it.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torronia.lovelife.R;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.userhome.adapter.CouponsOrderListUsed;
import com.torronia.lovelife.userhome.model.CouponsOrderItem;

import java.util.ArrayList;
import java.util.List;

public class CouponsOrderFragmentUsed extends BaseTabFragment{

	/**
	 * Host activity, set in onAttach; the cast there throws ClassCastException if this fragment is
	 * attached to any other activity type.
	 */
	private CouponsOrderActivity mActivity;
	
	private ListView mListView;
	
	/**
	 * Empty-state layout shown instead of the list when there are no coupons.
	 */
	private View mDefaultNull;
	
	/**
	 *This method will be invoked when the fragment has attach to the Activity
	 */
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		mActivity=(CouponsOrderActivity) activity;
	}
	/**
	 * 子fragment，用来显示已经使用的优惠券列表
	 */
	@Override
	public int layoutId() {
		return R.layout.coupons_order_fragment_used;
	}

	@Override
	public void onClick(View v) {

	}
	
	@Override
	public void setUpViews(){
		super.setUpViews();
		
		//本地数据生成并显示
		List<CouponsOrderItem> mDatas=new ArrayList<CouponsOrderItem>();
		// Each item gets the same sample values, and three of them are added below, so the adapter
		// receives three rows.
		CouponsOrderItem item1=new CouponsOrderItem();
		CouponsOrderItem item2=new CouponsOrderItem();
		CouponsOrderItem item3=new CouponsOrderItem();
		CouponsOrderItem item4=new CouponsOrderItem();
		CouponsOrderItem item5=new CouponsOrderItem();
		
		item1.setCouponsState(CouponsOrderItem.COUPONS_USED);
		item1.setCouponsValue("￥500");
		item1.setCuponsShopName("酒宴网官方旗舰店");
		// addCouponsDetail is chained, so two detail lines go onto the one coupon here.
		item1.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
		item1.setCouponsValidTime("2015.06.27 ~ 2015.07.26");
		
		item2.setCouponsState(CouponsOrderItem.COUPONS_USED);
		item2.setCouponsValue("￥500");
		item2.setCuponsShopName("酒宴网官方旗舰店");
		item2.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
		item2.setCouponsValidTime("2015.06.27 ~ 2015.07.26");
		
		item3.setCouponsState(CouponsOrderItem.COUPONS_USED);
		item3.setCouponsValue("￥500");
		item3.setCuponsShopName("酒宴网官方旗舰店");
		item3.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
		item3.setCouponsValidTime("2015.06.27 ~ 2015.07.26");
		
		mDatas.add(item1);
		mDatas.add(item2);
		mDatas.add(item3);
		
		// Both views are found through getActivity() rather than the fragment's own view, so they
		// must already be in the activity's view hierarchy when setUpViews runs.
		mListView=(ListView) getActivity().findViewById(R.id.coupons_order_used_lists);
		
		mDefaultNull=(RelativeLayout) getActivity().findViewById(R.id.coupons_order_used_null);
		
		//根据数据是否为空切换列表与空白提示的显示
		if(mDatas.isEmpty()){
			mListView.setVisibility(View.GONE);
			mDefaultNull.setVisibility(View.VISIBLE);
		}else{
			mListView.setVisibility(View.VISIBLE);
			mDefaultNull.setVisibility(View.GONE);
		}
		
		// The adapter gets the same list whose emptiness chose the visibility above; with three
		// items the list is shown and the empty view hidden.
		CouponsOrderListUsed mAdapter=new CouponsOrderListUsed((CouponsOrderActivity)this.getActivity(),mDatas);
		mListView.setAdapter(mAdapter);
	}
}
