/*
 * Shows a tab listing one sample order of type 9998 and opens RealOrderDetailWaitGetActivity for
 * any row tapped. setUpViews builds the list, chooses between the list and the empty-state layout
 * found through the host activity, and attaches a RealOrderAdapter. The host must be a
 * RealOrderActivity because of the casts in onAttach and the adapter setup.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torronia.lovelife.R;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.userhome.adapter.RealOrderAdapter;
import com.torronia.lovelife.userhome.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class RealOrderFragment3 extends BaseTabFragment  {
	private RealOrderActivity mActivity;
	private ListView mListView;
	private RelativeLayout relativeLayout;
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is any other activity.
		mActivity = (RealOrderActivity) activity;
		
	}
	
	public void setUpViews() {
		super.setUpViews();
		List<OrderItem> list = new ArrayList<OrderItem>();
		OrderItem item = new OrderItem();
		item.setLogo(R.drawable.real_order1);
		item.setTitle("示例旗舰店");
		item.setNumber("1");
		item.setPriceall("￥4140.00");
		item.setPriceone("￥0.00");
		item.setType(9998);
		list.add(item);
		// Found through getActivity(), so the view must already be in the activity's tree when
		// setUpViews runs.
		mListView = (ListView) getActivity().findViewById(R.id.listview_no_get);
		relativeLayout = (RelativeLayout) getActivity().findViewById(R.id.noorder_relative3);
		// The list always has one item here, so the list is shown.
		if (!list.isEmpty()) {
			mListView.setVisibility(View.VISIBLE);
			relativeLayout.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.VISIBLE);
		}
		RealOrderAdapter adapter = new RealOrderAdapter((RealOrderActivity) getActivity(), list);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				
				// Every row opens the same screen, whatever its position or type.
				startActivity(new Intent(getActivity(),RealOrderDetailWaitGetActivity.class));
			
			}
		});
	}
	public int layoutId() {
		return R.layout.fragment_real_order3;
	}

	@Override
	public void onClick(View v) {
		// No view ids are handled; every click falls through to default.
		switch (v.getId()) {
		default:
			break;
		}
	}

}
