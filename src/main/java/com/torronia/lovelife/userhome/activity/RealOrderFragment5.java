/*
 * Shows the refund tab with two hard-coded sample orders and routes a tapped row to the refund
 * progress screen, at a step chosen by that order's int type tag. setUpViews builds the list,
 * finds the list view and empty-state layout through the host activity, toggles which of them is
 * visible, binds a RealOrderAdapter and installs the click handler. onAttach casts the host to
 * RealOrderActivity, so any other host type throws.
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

public class RealOrderFragment5 extends BaseTabFragment {
    private ListView mListView;
    private RealOrderActivity mActivity;
    private RelativeLayout relativeLayout;
    public void setUpViews()
    {
        super.setUpViews();

        List<OrderItem> list = new ArrayList<OrderItem>();
        mListView= (ListView) getActivity().findViewById(R.id.listview_refund);

        relativeLayout = (RelativeLayout)getActivity().findViewById(R.id.noorder_relative5);
        //订单list
        final OrderItem order = new OrderItem();
        final OrderItem order2 =new OrderItem();
        order.setLogo(R.drawable.real_order1);
        order.setTitle("示例旗舰店");
        order.setNumber("4");
        order.setPriceall("￥4140.00");
        order.setPriceone("￥5.00");
        // Type 9995 is mapped to refund step 1 by the click handler below.
        order.setType(9995);
        order2.setLogo(R.drawable.real_order1);
        order2.setTitle("示例旗舰店");
        order2.setNumber("2");
        order2.setPriceall("2100金币  + ￥150.00");
        order2.setPriceone("￥5.00");
        // Type 9997 is mapped to refund step 3 by the click handler below.
        order2.setType(9997);
        list.add(order);
        list.add(order2);

        // Only one of the list and the empty-state layout is shown; with two orders the list
        // branch is taken.
        if(!list.isEmpty()){
            mListView.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
        }else{
            mListView.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
        }

        final RealOrderAdapter adapter = new RealOrderAdapter((RealOrderActivity)getActivity(), list);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list given to the adapter, so the row order and list
                // order match.
                OrderItem item = list.get(position);
                // Example: tapping the second row reads order2, type 9997, and opens the refund
                // detail with step 3. A type with no case starts nothing.
                switch (item.getType()){
                    case 9997:
                        // step travels as an int extra, which RealOrderRefundDetailActivity reads
                        // with getInt.
                        startActivity(new Intent(getActivity(), RealOrderRefundDetailActivity.class).putExtra("step", 3));
                        break;
                    case 9995:
                        startActivity(new Intent(getActivity(), RealOrderRefundDetailActivity.class).putExtra("step", 1));
                        break;
                }
            }
        });
    }

    public void onAttach(Activity act) {
        super.onAttach(act);
        mActivity=(RealOrderActivity)act;
    }
    @Override
    public int layoutId() {
        return R.layout.fragment_real_order5;
    }

    @Override
    public void onClick(View v) {

    }
}
