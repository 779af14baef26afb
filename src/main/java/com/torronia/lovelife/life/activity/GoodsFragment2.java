/*
 * Tab fragment that lists a store's goods in a grid and opens a product's detail page on tap.
 * Setup builds the query, then loads the product list through UserManager, parses it with Gson
 * into SearchGModel and binds it through CommonAdapter. goodslist is shared state: the load
 * callback sets it, and the click listener indexes into it, so a tap resolves to the product shown
 * in that cell.
 */
package com.torronia.lovelife.life.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.life.manager.LifeManager;
import com.torronia.lovelife.life.model.GetProductModel;
import com.torronia.lovelife.life.model.SearchGModel;
import com.torronia.lovelife.life.model.SearchGModel.SearchGoodsModel;
import com.torronia.lovelife.life.model.SearchGModel.SerachGoodsItem;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GoodsFragment2 extends BaseTabFragment {
	private GridView goodsView;
	private xUtilsImageLoader imageLoader;
	private GetProductModel getproductModel;

	private ShopMainActivity mActivity;
	private List<SerachGoodsItem> goodslist;

	
    List<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
	@Override
	public void setUpViews() {
       super.setUpViews();
       getproductModel = new GetProductModel();
       getproductModel.setpName("");
       // Both checks must pass before the store id and sort are set; otherwise the query carries
       // only the empty name.
       if(getActivity().getIntent().getExtras() != null){
    	   if(getActivity().getIntent().hasExtra("stordId")){
    	   getproductModel.setStoreId(getActivity().getIntent().getExtras().getString("stordId"));
    	   // Sort value 1 is used here; GoodsFragment3 builds the same query with 8.
    	   getproductModel.setSort(1);
       }
       }
       
        initView();
        // The load is asynchronous, so the grid stays empty until the success callback sets the
        // adapter.
        loadGoodsItems();
        goodsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,int position, long id) {
       		// The position matches goodslist because the adapter was built from that same list.
       		getProductDetail(goodslist.get(position).getpId());
        
           }
       });
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a ShopMainActivity, or this cast throws on attach.
		mActivity = (ShopMainActivity) activity;
	}

	@Override
	public void onClick(View v) {
	}

	private void initView() {
		goodsView = (GridView) view.findViewById(R.id.first_gridView);
		imageLoader = new xUtilsImageLoader(getActivity());
	}

	private void loadGoodsItems() {
		UserManager.getInstance(getActivity()).getProductList(getproductModel,
				AppContants.PRODUCT_LIST,
				new NetWorkRequestHandle("正在加载...", getActivity()) {
				@Override
				protected void onNetWorkRequestSuccess(JSONObject response) {
					LogUtils.d("json字符串内容" + response.toString());
					Gson gson = new Gson();
					// Gson maps the response onto SearchGModel; when success is false, the
					// server's errorMsg is toasted and the grid is left as it was.
					SearchGModel commonModel = gson.fromJson(response.toString(), SearchGModel.class);
					if (commonModel.getSuccess()) {
						// Success with no data leaves goodslist and the grid unchanged.
						if (commonModel.getData() != null) {
							SearchGoodsModel searchgoodsModel = commonModel
									.getData();
							goodslist = searchgoodsModel.getProductList();
					    	// Each successful load replaces the whole adapter rather than updating
					    	// the old one.
					    	initGridView(goodslist);

						}
					} else {
						ToastUtils.showShort(getActivity(),
								commonModel.getErrorMsg());
					}
				}

				@Override
				protected void onNetWorkRequestFail(int errorCode,
						String errorMsg) {
					LogUtils.d("错误信息" + errorMsg);
					// Failure shows a generic message; errorCode is ignored and errorMsg is only
					// logged.
					ToastUtils.showShort(
							getActivity(),
							getResources().getString(
									R.string.common_exception_error));
				}
			});
	}

	private void initGridView(List<SerachGoodsItem> productList) {
		CommonAdapter<SerachGoodsItem> goodsAdapter = new CommonAdapter<SerachGoodsItem> (view.getContext(),productList,R.layout.item_first_goods) {
			@Override
			public void convert(ViewHolder helper, SerachGoodsItem item) {
				helper.setBacByUrl(R.id.goods_1, item.getpLIcon());
				helper.setText(R.id.content, item.getpName());
				// Price and sales are formatted with %s, e.g. price 12.5 and sales 30 show as
				// "￥12.5" and "30人付款".
				helper.setText(R.id.money, String.format("￥%s",item.getPrice()));
				helper.setText(R.id.pay_number, String.format("%s人付款",item.getSales()));
			}
		};
		goodsView.setAdapter(goodsAdapter);
	}

	/**
	 * 获取商品详情
	 * @param productCd
	 */
	private void getProductDetail(String productCd) {
		LifeManager.getInstance(getActivity()).getProductDetail(productCd,
				AppContants.GOODS_DETAIL,
				new NetWorkRequestHandle("正在加载...", getActivity()) {
					@Override
						protected void onNetWorkRequestSuccess(JSONObject response) {
							Map<String, Object> param = new HashMap<String, Object>();
						// The detail page receives the whole response as one string under the key
						// "json".
						param.put("json", response.toString());		
						UIHelper.switchPage(getActivity(),
								AppContants.APP_PRODUCT_DETAIL, param, "1");
				}
				@Override
				protected void onNetWorkRequestFail(int errorCode,
						String errorMsg) {
					ToastUtils.showShort(
							getActivity(),
							getResources().getString(
									R.string.common_exception_error));
				}
			});

	}

	@Override
	public int layoutId() {
		// Uses the same layout as the other goods tabs, so the grid id first_gridView must exist
		// there.
		return R.layout.fragement_goods_1;
	}

}
