/*
 * Loads the user's collected goods from the server in pages of five through
 * UserManager.selCommodity and shows them in a pull-to-refresh list that works in both directions.
 * setUpViews binds an empty adapter and then requests page 1. A pull-down clears the list and
 * reloads page 1, and a pull-up moves cPage on and appends the next page. The pull callbacks set
 * cPage and addMoreItems before each request, and the response callbacks read them to decide
 * between replacing and appending and whether to roll the page back. Each response path ends with
 * onRefreshComplete so the pull indicator stops.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.model.BaseModel;
import com.torronia.lovelife.userhome.adapter.MycollectionGoodsAdapter;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.CollectGModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCollectionFragment1 extends BaseTabFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private int flag=0;
	private MycollectionGoodsAdapter goodsadapter;
	public View view;
	public Context context ;
	private Button btn_deleteall;
	private RelativeLayout ly_button;
	private String token;
	private PullToRefreshListView mListView;
	private CommonAdapter<CollectGModel.CollectGoodsItem> commonAdapter;
	/**
	 * Set true by a pull-up and false by a pull-down; the initial load and the reset on onStart
	 * leave it unchanged. After one pull-up it stays true until the next pull-down.
	 */
	private boolean addMoreItems = false;
	/**
	 * One-based page index sent with each request; pNum is the page size, so page 3 covers items
	 * 11 to 15.
	 */
	private int cPage=1;
	private int pNum=5;
	private List<CollectGModel.CollectGoodsItem> list = new ArrayList<>();
	private CollectGModel.CollectionGoodsModel collectGModel ;
	private RelativeLayout ly_no_goods;
	private ImageView iv_collection_view;
	private TextView tv__nocollection;
	/**
	 * True after onStart and false once the user pulls; it is passed into each
	 * NetWorkRequestHandle.
	 */
	private boolean Flag=true;
	/**
	 * Set in onAttach by a cast, so attaching this fragment to any other activity type throws
	 * ClassCastException.
	 */
	private  MyCollectionActivity mActivity;
	public List<CollectGModel.CollectGoodsItem> getList() {
		return list;
	}
	public void setList(List<CollectGModel.CollectGoodsItem> list) {
		this.list = list;
	}

	@Override
	public void setUpViews() {
		super.setUpViews();
		// view must be set before setgoodsListView, because the adapter is built from
		// view.getContext().
		view=super.view;
		context=view.getContext();
		token = ShareprefectUtils.getString("token");
		// These lookups search the host activity's view tree, not only this fragment's view.
		btn_deleteall = (Button) getActivity().findViewById(R.id.btn_delete_all_collection1);
		ly_no_goods= (RelativeLayout) getActivity().findViewById(R.id.no_goods_collection);
		mListView = (PullToRefreshListView)getActivity().findViewById(R.id.lv_goods);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		// Binds an adapter over the empty list first, so commonAdapter is not null when a pull
		// callback calls notifyDataSetChanged before any response arrives.
		setgoodsListView(list, false);
		// The first load runs with cPage 1 and addMoreItems false, so a successful response
		// replaces the list.
		loadItems(token);
		iv_collection_view = (ImageView) getActivity().findViewById(R.id.collection_view);
		tv__nocollection = (TextView) getActivity().findViewById(R.id.tv_nocollection);
	}
	@Override
	public void onClick(View v) {

	}
	@Override
	public int layoutId() {
		return R.layout.fragement_collection1;
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		Flag=true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MyCollectionActivity) activity;

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		Flag=false;
		cPage=1;
		addMoreItems = false;
		// Clearing the shared list and notifying empties the visible rows right away, before page
		// 1 comes back.
		list.clear();
		commonAdapter.notifyDataSetChanged();
		loadItems(token);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		Flag=false;
		addMoreItems = true;
		// cPage moves on before the request is sent and goes back if that page fails or is empty.
		cPage=cPage+1;
		loadItems(token);
	}

	/**
	 * The token parameter shadows the field. The request uses the current cPage and pNum values.
	 */
	private void loadItems(String token){
	UserManager.getInstance(getActivity()).selCommodity(token,cPage,pNum, AppContants.COLLECTGOODS, new NetWorkRequestHandle("正在加载...",Flag,mActivity) {
		@Override
		protected void onNetWorkRequestSuccess(JSONObject response) {
			LogUtils.d("json字符串内容" + response.toString());
			Gson gson = new Gson();
			CollectGModel commonModel = gson.fromJson(response.toString(), CollectGModel.class);
			// If success is false, a pull-up's page step is undone and the last-page toast is
			// shown whatever the cause.
			if (commonModel.getSuccess() == true) {
				if(commonModel.getData()!=null){
					ly_no_goods.setVisibility(View.GONE);
					CollectGModel.CollectionGoodsModel collectgoodsModel = commonModel.getData();
					if (collectgoodsModel.getProductList().size()!=0) {
						ly_no_goods.setVisibility(View.GONE);
						// A pull-up adds the returned page to list; other loads replace list and
						// build a new adapter for it.
						if (addMoreItems) {
							list.addAll(collectgoodsModel.getProductList());
							commonAdapter.notifyDataSetChanged();
						} else {
							// After this call list is the list object taken from the response, and
							// the new adapter wraps that same object. Later clears and appends act
							// on it.
							setList(collectgoodsModel.getProductList());
							setgoodsListView(list, false);
						}
					} else {
						// An empty first page clears the list and shows the empty layout. An empty
						// later page only toasts. The empty layout ends visible only if no items remain.
						if (cPage==1){
							list.clear();
							setgoodsListView(list, false);
							ly_no_goods.setVisibility(View.VISIBLE);
						}else{
							// Example: a pull-up asks for page 3 and gets nothing, so cPage goes
							// back to 2 and the next pull-up asks for page 3 again.
							cPage=cPage-1;
							ToastUtils.showShort(getActivity(),"当前已是最后一页");
						}
						ly_no_goods.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
					}
				}else{
					// With null data the empty layout is shown, but list and cPage are left as
					// they were.
					ly_no_goods.setVisibility(View.VISIBLE);
				}

				} else {
				if (addMoreItems) cPage=cPage-1;
				ToastUtils.showShort(getActivity(),"当前已是最后一页");
				}
			mListView.onRefreshComplete();
		}

		@Override
		protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
			LogUtils.d("HTTP failed"+errorMsg);
			// A failed pull-up for page 2 sets cPage back to 1. A failed first load or pull-down
			// keeps cPage at 1.
			if (addMoreItems) cPage=cPage-1;
			ToastUtils.showShort(getActivity(),getResources().getString(R.string.common_exception_error));
			mListView.onRefreshComplete();
		}
	});
}

	/**
	 * Sends a removal request with type "1" and the token read fresh from preferences. A toast
	 * shows the server's message only when success is false. The list and adapter are not changed.
	 */
	private void delshop(String prAndShopId){
		String token = ShareprefectUtils.getString("token");
		String type = "1";
		UserManager.getInstance(getActivity()).delShop(token, prAndShopId,type, AppContants.DELSHOP, new NetWorkRequestHandle("正在加载...",getActivity()) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				LogUtils.d("json字符串内容" + response.toString());
				Gson gson = new Gson();
				BaseModel commonModel = gson.fromJson(response.toString(), BaseModel.class);
				if(!commonModel.getSuccess()) {
					ToastUtils.showShort(getActivity(),commonModel.getErrorMsg());
				}
			}
			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				LogUtils.d("错误信息"+errorMsg);
				ToastUtils.showShort(getActivity(),getResources().getString(R.string.common_exception_error));
			}
		});
	}

	/**
	 * Builds a new CommonAdapter over list2 and replaces both the field and the ListView's
	 * adapter. flag shows or hides each row's delete layout, and each row also gets fixed labels
	 * for gold coins, the yuan sign and the sold count.
	 */
	private void setgoodsListView(List<CollectGModel.CollectGoodsItem> list2, final boolean flag) {
		commonAdapter = new CommonAdapter<CollectGModel.CollectGoodsItem>(view.getContext(), list2, R.layout.item_collectiongoods) {
			@Override
			public void convert(final ViewHolder helper, final CollectGModel.CollectGoodsItem item) {
				helper.setBacByUrl(R.id.iv_logo,item.getpSIcon());
				helper.setText(R.id.tv_title, item.getpName());
				helper.setText(R.id.tv_description_goods,item.getCate());
				helper.setText(R.id.tv_place,item.getArea());
				helper.setText(R.id.tv_coin_value ,item.getGoldPrice());
				helper.setText(R.id.tv_money_value,item.getPrice());
				helper.setText(R.id.tv_count_value,item.getSales());
				helper.setText(R.id.tv_type,item.getNote());
				helper.setText(R.id.tv_coin,"金币");
				helper.setText(R.id.tv_money,"￥");
				helper.setText(R.id.tv_count,"已售:");
				  if (flag == true){
					  helper.getView(R.id.ly_delete).setVisibility(View.VISIBLE);
				  }else{
					  helper.getView(R.id.ly_delete).setVisibility(View.GONE);
				  }
			}
		};
		mListView.setAdapter(commonAdapter);
	}

	}
