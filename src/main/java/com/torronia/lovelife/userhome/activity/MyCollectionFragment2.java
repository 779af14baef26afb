/*
 * Loads the user's collected stores page by page through UserManager.selShop and shows them in a
 * pull-to-refresh list. It follows the same flow as the goods tab: a pull-down resets cPage to 1
 * and clears list2, a pull-up advances cPage and sets addMoreItems, and the response callback
 * either replaces or appends. Here the adapter is rebuilt after each non-empty page instead of
 * being notified. mysetvisibility switches the empty-store layout, and each response path calls
 * onRefreshComplete.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.userhome.adapter.MycollectionStoresAdapter;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.CollectSModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCollectionFragment2 extends BaseTabFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	public Context context ;
	public View view;
	private CollectSModel.CollectionStoreModel storeModel;
	private MycollectionStoresAdapter storesadapter;
	private Button btn_delete_all;
	private RelativeLayout ly_delete_all;
	private PullToRefreshListView mListView;
	private String token;
	/**
	 * One-based page index, with pNum 5 items per page.
	 */
	private int cPage=1;
	private int pNum=5;
	private boolean addMoreItems = false;
	/**
	 * The store list shared by the adapter, the pull callbacks and the response callbacks.
	 */
	private List<CollectSModel.CollectStoreItem> list2 = new ArrayList<>();
	private CommonAdapter<CollectSModel.CollectStoreItem> commonAdapter;
	private RelativeLayout ly_no_store;
	/**
	 * True after onStart and false once the user pulls; it is passed to each NetWorkRequestHandle.
	 */
	private boolean Flag=true;
	private  MyCollectionActivity mActivity;
	public List<CollectSModel.CollectStoreItem> getList2() {
		return list2;
	}

	/**
	 * Only replaces the reference. The current adapter keeps the old list until setstoreListView
	 * runs again.
	 */
	public void setList2(List<CollectSModel.CollectStoreItem> list2) {
		this.list2 = list2;
	}


	@Override
	public void setUpViews() {
		super.setUpViews();
		view=super.view;
		context=view.getContext();
		token = ShareprefectUtils.getString("token");
		mListView = (PullToRefreshListView)getActivity().findViewById(R.id.lv_stores);
		ly_no_store= (RelativeLayout) getActivity().findViewById(R.id.no_store_collection);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		// An adapter over the empty list is bound before the first request, so onPullDownToRefresh
		// can notify it safely.
		setstoreListView(list2, false);
		loadItems(token);

	}
	@Override
	public void onClick(View v) {

	}
	@Override
	public int layoutId() {
		return R.layout.fragement_collection2;
	}

	@Override
	public void onStart() {
		super.onStart();
		Flag=true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not MyCollectionActivity.
		mActivity = (MyCollectionActivity) activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		Flag=false;
		cPage=1;
		list2.clear();
		addMoreItems = false;
		// Empties the visible rows at once, because the adapter wraps this same list2 object.
		commonAdapter.notifyDataSetChanged();
		loadItems(token);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		Flag=false;
		addMoreItems = true;
		// Example: from page 2 a pull-up asks for page 3. An empty or failed result steps cPage
		// back to 2.
		cPage=cPage+1;
		loadItems(token);
	}

	private void loadItems(String token){
		// The token parameter shadows the field. Each call sends the current cPage and pNum.
		UserManager.getInstance(getActivity()).selShop(token,cPage,pNum, AppContants.COLLECTSTROES, new NetWorkRequestHandle("正在加载...",Flag,mActivity) {

			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				LogUtils.d("json字符串内容" + response.toString());
				Gson gson = new Gson();
				CollectSModel commonModel = gson.fromJson(response.toString(), CollectSModel.class);
				if (commonModel.getSuccess() == true) {
					if (commonModel.getData()!=null ) {
					   // Non-null data hides the empty layout even before the page is checked for
					   // items.
					   mysetvisibility(0);
						CollectSModel.CollectionStoreModel collectstoreModel = commonModel.getData();
						if (collectstoreModel.getstoreList().size()!=0){
							mysetvisibility(0);
							// A later page is appended to list2, a first page replaces it, and the
							// adapter is rebuilt over it.
							if (!addMoreItems) {
								list2.clear();
							}
							list2.addAll(collectstoreModel.getstoreList());
							setstoreListView(list2, false);
						} else{

							// An empty first page clears the list and shows the empty layout. An
							// empty later page rolls cPage back and shows the last-page toast.
							if (cPage== 1) {
								list2.clear();
								setstoreListView(list2, false);
								ly_no_store.setVisibility(View.VISIBLE);
							} else {
								cPage=cPage-1;
								ToastUtils.showShort(getActivity(),"当前已是最后一页");
							}
						}
					} else {
						mysetvisibility(1);
					}
				}else {

					if (addMoreItems) cPage=cPage-1;
					// Unlike the goods tab, a false success shows the server's errorMsg. The cast
					// requires the host to be MyCollectionActivity.
					ToastUtils.showShort(((MyCollectionActivity)getActivity()), commonModel.getErrorMsg());
				}
				mListView.onRefreshComplete();
			}
			@Override
		    protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				// Only a pull-up advanced cPage, so only a pull-up rolls it back.
				if (addMoreItems) cPage=cPage-1;
				ToastUtils.showShort(getActivity(),getResources().getString(R.string.common_exception_error));
				mListView.onRefreshComplete();
		    }
	 });

	}

	/**
	 * Replaces commonAdapter and the ListView adapter with a new one over list2. flag decides
	 * whether each row's store delete layout is visible.
	 */
	private void setstoreListView(List<CollectSModel.CollectStoreItem> list2, final boolean flag) {
		commonAdapter = new CommonAdapter<CollectSModel.CollectStoreItem>(view.getContext(), list2, R.layout.item_collectionstores) {
			@Override
			public void convert(final ViewHolder helper, final CollectSModel.CollectStoreItem item) {
				helper.setBacByUrl(R.id.iv_logo,item.getsIcon());
				helper.setText(R.id.tv_title, item.getsName());
				helper.setText(R.id.tv_description,item.getCate());
				helper.setText(R.id.tv_place,item.getCity());
				if (flag) {
					helper.getView(R.id.ly_delete_stores).setVisibility(View.VISIBLE);
				} else {
					helper.getView(R.id.ly_delete_stores).setVisibility(View.GONE);
				}
			}
		};
		mListView.setAdapter(commonAdapter);
	}

	/**
	 * 0 hides the empty-store layout, and any other value shows it.
	 */
	private void mysetvisibility(int visibvity){
		if(visibvity==0){
			ly_no_store.setVisibility(View.GONE);
		}else{
			ly_no_store.setVisibility(View.VISIBLE);
		}

	}
	}
