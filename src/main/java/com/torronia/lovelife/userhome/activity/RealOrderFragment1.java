/*
 * Shows an order-list tab filled with five sample orders, each tagged with a type code, and opens
 * a detail screen chosen by that code when a row is tapped. setUpViews builds the list, finds the
 * list and empty-state views through the host activity, shows one of them depending on whether the
 * list is empty, and attaches a RealOrderAdapter. The host must be a RealOrderActivity, since
 * onAttach and the adapter setup both cast to it and would throw ClassCastException otherwise.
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

public class RealOrderFragment1 extends BaseTabFragment {
	private RealOrderActivity mActivity;
	private ListView mListView;
	private RelativeLayout relativeLayout;
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept from attach; the cast fails if the host is any other activity.
		mActivity = (RealOrderActivity) activity;
		
	}
	
	public void setUpViews() {
		super.setUpViews();
		List<OrderItem> list = new ArrayList<OrderItem>();
		OrderItem item1 = new OrderItem();
		OrderItem item2 = new OrderItem();
		OrderItem item3 = new OrderItem();
		OrderItem item4 = new OrderItem();
		OrderItem item5 = new OrderItem();
		OrderItem item6 = new OrderItem();
		item1.setLogo(R.drawable.real_order1);
		item1.setTitle("示例旗舰店");
		item1.setNumber("4");
		item1.setPriceall("￥4140.00");
		item1.setPriceone("￥5.00");
		item1.setType(9999);

		item2.setLogo(R.drawable.real_order1);
		item2.setTitle("示例旗舰店");
		item2.setNumber("1");
		item2.setPriceall("￥4140.00");
		item2.setPriceone("￥0.00");
		item2.setType(9998);
		
		item3.setLogo(R.drawable.real_order1);
		item3.setTitle("示例旗舰店");
		item3.setNumber("4");
		item3.setPriceall("￥4140.00");
		item3.setPriceone("￥5.00");
		item3.setType(9996);

		item4.setLogo(R.drawable.real_order1);
		item4.setTitle("示例旗舰店");
		item4.setNumber("4");
		item4.setPriceall("￥4140.00");
		item4.setPriceone("￥5.00");
		item4.setType(9995);
		
		item5.setLogo(R.drawable.real_order1);
		item5.setTitle("示例旗舰店");
		item5.setNumber("2");
		item5.setPriceall("2100金币  + ￥150.00");
		item5.setPriceone("￥5.00");
		item5.setType(9997);
		
		// Rows appear in this order, and a tapped position maps to the item whose type picks the
		// next screen.
		list.add(item1);
		list.add(item2);
		list.add(item3);
		list.add(item4);
		list.add(item5);
		// Both views are found through getActivity(), so they must already be in the activity's
		// view tree when setUpViews runs.
		mListView = (ListView) getActivity().findViewById(R.id.listview_all);
		relativeLayout = (RelativeLayout) getActivity().findViewById(R.id.noorder_relative1);
		// The list here always holds five items, so the list is shown and the empty-state layout
		// hidden.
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
				// 9999 opens the wait-pay detail, 9998 the wait-get detail, 9996 the success
				// detail, and 9995 and 9997 both open the refund detail with step 1 or 3 as an
				// extra; other codes do nothing.
				switch (list.get(position).getType()) {
				case 9999:
					startActivity(new Intent(getActivity(),RealOrderDetailWaitPaytActivity.class));
					break;
				case 9998:
					startActivity(new Intent(getActivity(),RealOrderDetailWaitGetActivity.class));
					break;
				case 9996:
					startActivity(new Intent(getActivity(),RealOrderDetailSuccessActivity.class));
					break;
				case 9995:
					startActivity(new Intent(getActivity(),RealOrderRefundDetailActivity.class).putExtra("step", 1));
					break;
				case 9997:
					startActivity(new Intent(getActivity(),RealOrderRefundDetailActivity.class).putExtra("step", 3));
					break;

				default:
					break;
				}
			}
		});
	}
	public int layoutId() {
		return R.layout.fragment_real_order1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
