/*
 * Fills one order tab with a single hard-coded sample order and opens a detail screen when a row
 * is tapped. setUpViews builds the list, finds the list view and an empty-state layout through the
 * host activity, shows exactly one of the two, then binds a RealOrderAdapter. onAttach stores the
 * host as RealOrderActivity, so the fragment must be attached to that activity type or the cast
 * throws.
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

public class RealOrderFragment4 extends BaseTabFragment {
    private ListView mListView;
    private RealOrderActivity mActivity;
    private RelativeLayout relativeLayout;
    public void setUpViews()
    {
        super.setUpViews();

        List<OrderItem> list = new ArrayList<OrderItem>();
        // Both views are looked up through getActivity(), so their ids must exist in the host
        // activity's view hierarchy by the time setUpViews runs.
        mListView= (ListView) getActivity().findViewById(R.id.listview_evaluation);

        relativeLayout = (RelativeLayout)getActivity().findViewById(R.id.noorder_relative4);
        //订单list
        final OrderItem order = new OrderItem();
        order.setLogo(R.drawable.real_order1);
        order.setTitle("示例旗舰店");
        order.setNumber("4");
        order.setPriceall("￥4140.00");
        order.setPriceone("￥5.00");
        order.setType(9996);
        list.add(order);

        // Exactly one of the list and the empty-state layout is visible; with the one sample order
        // added above, the list branch is taken.
        if(!list.isEmpty()){
            mListView.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
        }else{
            mListView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
        }

        // The adapter is handed the host cast to RealOrderActivity, the same type onAttach
        // requires.
        final RealOrderAdapter adapter = new RealOrderAdapter((RealOrderActivity)getActivity(), list);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens the same detail activity whatever its position, and no extras
                // are passed.
                startActivity(new Intent(getActivity(),RealOrderDetailSuccessActivity.class));
            }
        });
    }

    public void onAttach(Activity act) {
        super.onAttach(act);
        mActivity=(RealOrderActivity)act;
    }
    @Override
    public int layoutId() {
        return R.layout.fragment_real_order4;
    }

    @Override
    public void onClick(View v) {

    }
}
