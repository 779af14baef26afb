/*
 * Tab fragment that lists coupons in every state. setUpViews builds five items in code (one
 * unused, one used, one out of date and two more unused), shows either the list or the empty
 * placeholder, and hands the items to CouponsOrderListAdapter. Views are found through
 * getActivity().findViewById, so the fragment's layout must already be in the activity's view
 * tree; otherwise the lookups return null.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torronia.lovelife.R;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.userhome.adapter.CouponsOrderListAdapter;
import com.torronia.lovelife.userhome.model.CouponsOrderItem;

import java.util.ArrayList;
import java.util.List;

public class CouponsOrderFragmentAll extends BaseTabFragment{

	private ListView mListView;
	private View mDefaultNull;
	private CouponsOrderActivity mActivity;

	@Override
	public void setUpViews() {
		super.setUpViews();
		// The list is filled locally on each setUpViews call, so the adapter always gets a fresh
		// set of the five items.
		List<CouponsOrderItem> list = new ArrayList<CouponsOrderItem>();
		CouponsOrderItem item1 = new CouponsOrderItem();
		CouponsOrderItem item2 = new CouponsOrderItem();
		CouponsOrderItem item3 = new CouponsOrderItem();
		CouponsOrderItem item4 = new CouponsOrderItem();
		CouponsOrderItem item5 = new CouponsOrderItem();
		
		//construct items...
		item1.setCouponsState(CouponsOrderItem.COUPONS_NOT_USE);
		item1.setCouponsValue("￥500");
		item1.setCuponsShopName("酒宴网官方旗舰店");
		item1.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
		item1.setCouponsValidTime("2015.06.27 ~ 2015.07.26");
		
		item2.setCouponsState(CouponsOrderItem.COUPONS_USED);
		item2.setCouponsValue("￥300");
		item2.setCuponsShopName("海底捞(新世纪店)");
		item2.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
		item2.setCouponsValidTime("2015.06.27 ~ 2015.07.26");
		
		item3.setCouponsState(CouponsOrderItem.COUPONS_OUT_OF_DATE);
		item3.setCouponsValue("￥300");
		item3.setCuponsShopName("海底捞(新世纪店)");
		item3.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
		item3.setCouponsValidTime("2015.06.27 ~ 2015.07.26");
		
		item4.setCouponsState(CouponsOrderItem.COUPONS_NOT_USE);
		item4.setCouponsValue("￥300");
		item4.setCuponsShopName("海底捞(新世纪店)");
		item4.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
		// item4 gets the same two detail strings twice, so it carries four detail lines while the
		// others carry two.
		item4.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
		item4.setCouponsValidTime("2015.06.27 ~ 2015.07.26");

		item5.setCouponsState(CouponsOrderItem.COUPONS_NOT_USE);
		item5.setCouponsValue("￥300");
		item5.setCuponsShopName("酒宴网官方旗舰店");
		item5.addCouponsDetail("限购买洋河蓝色经典系列酒水").addCouponsDetail("购物满2000可使用");
		item5.setCouponsValidTime("2015.06.27 ~ 2015.07.26");

		list.add(item1);
		list.add(item2);
		list.add(item3);
		list.add(item4);
		list.add(item5);
		
		// The lookups go through the activity, not the fragment's own view, so the ids must be
		// unique within the hosting activity's layout.
		mListView = (ListView) getActivity().findViewById(R.id.coupons_order_lists);
		mDefaultNull = (RelativeLayout) getActivity().findViewById(R.id.coupons_order_null);
		
		// The list shown always holds five items, so only the first branch runs. The else branch
		// swaps in the placeholder view when there are no coupons.
		if(!list.isEmpty()){
			mListView.setVisibility(View.VISIBLE);
			mDefaultNull.setVisibility(View.GONE);
		}
		else{
			mListView.setVisibility(View.GONE);
			mDefaultNull.setVisibility(View.VISIBLE);
		}
		// The adapter receives the host cast to CouponsOrderActivity; hosting this fragment in any
		// other activity fails here with a ClassCastException.
		CouponsOrderListAdapter mAdapter = new CouponsOrderListAdapter(
				(CouponsOrderActivity) getActivity(), list);
		mListView.setAdapter(mAdapter);
	}
	
	@Override
	public int layoutId() {
		return R.layout.coupons_order_fragment_all;
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Same cast as above, done at attach time, so a wrong host fails as soon as the fragment
		// is attached.
		mActivity = (CouponsOrderActivity) activity;
	}

}
