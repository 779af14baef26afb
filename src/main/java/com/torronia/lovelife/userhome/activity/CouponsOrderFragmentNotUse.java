/*
 * Tab fragment that lists only unused coupons. setUpViews adds three unused items built in code to
 * a fresh list, toggles between the list and its empty placeholder, and binds a
 * CouponsOrderListNotUse adapter. It finds its views through the activity and casts the host to
 * CouponsOrderActivity, so it works only inside that activity.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torronia.lovelife.R;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.userhome.adapter.CouponsOrderListNotUse;
import com.torronia.lovelife.userhome.model.CouponsOrderItem;

import java.util.ArrayList;
import java.util.List;

public class CouponsOrderFragmentNotUse extends BaseTabFragment{

	private ListView mListView;
	private View mDefaultNull;
	private CouponsOrderActivity mActivity;

	@Override
	public void setUpViews() {
		super.setUpViews();
		List<CouponsOrderItem> list = new ArrayList<CouponsOrderItem>();
		CouponsOrderItem item1 = new CouponsOrderItem();
		CouponsOrderItem item2 = new CouponsOrderItem();
		CouponsOrderItem item3 = new CouponsOrderItem();
		// Only item1 to item3 get values and go into the list; the other two instances stay as
		// created.
		CouponsOrderItem item4 = new CouponsOrderItem();
		CouponsOrderItem item5 = new CouponsOrderItem();
		
		//construct items...
		item1.setCouponsState(CouponsOrderItem.COUPONS_NOT_USE);
		item1.setCouponsValue("￥500");
		item1.setCuponsShopName("酒宴网官方旗舰店");
		item1.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
		item1.setCouponsValidTime("2015.06.27 ~ 2015.07.26");
		
		item2.setCouponsState(CouponsOrderItem.COUPONS_NOT_USE);
		item2.setCouponsValue("￥500");
		item2.setCuponsShopName("酒宴网官方旗舰店");
		item2.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
		item2.setCouponsValidTime("2015.06.27 ~ 2015.07.26");

		item3.setCouponsState(CouponsOrderItem.COUPONS_NOT_USE);
		item3.setCouponsValue("￥500");
		item3.setCuponsShopName("酒宴网官方旗舰店");
		item3.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
		item3.setCouponsValidTime("2015.06.27 ~ 2015.07.26");
		
		// Three entries, all marked COUPONS_NOT_USE, which is the state this tab's adapter is
		// given.
		list.add(item1);
		list.add(item2);
		list.add(item3);

		
		// These ids are specific to the not-used layout, so they do not collide with the ones the
		// other coupon tabs look up in the same activity.
		mListView = (ListView) getActivity().findViewById(R.id.coupons_order_not_use_lists);
		mDefaultNull = (RelativeLayout) getActivity().findViewById(R.id.coupons_order_not_use_null);
		
		// With three items the list is shown and the placeholder hidden; an empty list would
		// reverse both visibilities.
		if(!list.isEmpty()){
			mListView.setVisibility(View.VISIBLE);
			mDefaultNull.setVisibility(View.GONE);
		}
		else{
			mListView.setVisibility(View.GONE);
			mDefaultNull.setVisibility(View.VISIBLE);
		}
		CouponsOrderListNotUse mAdapter = new CouponsOrderListNotUse(
				(CouponsOrderActivity) getActivity(), list);
		mListView.setAdapter(mAdapter);
	}
	
	@Override
	public int layoutId() {
		return R.layout.coupons_order_fragment_not_use;
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host cast fails with a ClassCastException if the fragment is attached anywhere but
		// CouponsOrderActivity.
		mActivity = (CouponsOrderActivity) activity;
	}

}
