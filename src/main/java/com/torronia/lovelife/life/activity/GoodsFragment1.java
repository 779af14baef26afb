/*
 * Tab fragment that shows the goods grid layout and finds its GridView, preparing a product query
 * with an empty name. Only setup happens here, in the order set by setUpViews.
 */
package com.torronia.lovelife.life.activity;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.torronia.lovelife.R;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.life.model.GetProductModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsFragment1 extends BaseTabFragment {
	private GridView goodsView;
	private xUtilsImageLoader imageLoader;
	private GetProductModel getproductModel;

	private ShopMainActivity mActivity;
	private String productCds = "";

	
    List<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
   
	@Override
	public void setUpViews() {
        super.setUpViews();
        getproductModel = new GetProductModel();
        getproductModel.setpName("");
        
        initView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a ShopMainActivity, or this cast throws ClassCastException on attach.
		mActivity = (ShopMainActivity) activity;
	}

	@Override
	public void onClick(View v) {
	}

	private void initView() {
		// Reads the inherited view field, which is why setUpViews calls this only after
		// super.setUpViews().
		goodsView = (GridView) view.findViewById(R.id.first_gridView);
		imageLoader = new xUtilsImageLoader(getActivity());
	}

	@Override
	public int layoutId() {
		return R.layout.fragement_goods_1;
	}

}
