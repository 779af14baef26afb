/*
 * Shared base for the application-list tabs: it owns a pull-to-refresh list, fetches pages of
 * applications and opens an application's detail screen on tap. Each subclass's initDatas only
 * builds the request map (token, audit status, page size, mCurrentPage) and hands it to
 * queryOrderData, which merges the response into mData. Pulling down resets to page 1 and replaces
 * the rows, while pulling up and the first load in setUpViews append them. mCurrentPage and
 * mTotalCount are shared by the refresh and network callbacks, so a page number is stepped back
 * when its request fails.
 */
package com.torronia.lovelife.financial.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.financial.adapter.FormApplicationAdapter;
import com.torronia.lovelife.financial.manager.FinancialManager;
import com.torronia.lovelife.financial.model.FinancialAppluModel;
import com.torronia.lovelife.financial.model.FinancialAppluModelItem;
import com.torronia.lovelife.financial.model.FinancialOrderDetailModel;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class FormParentFragment extends BaseTabFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	protected String mToken;

	protected RelativeLayout mEmptyView;
	protected PullToRefreshListView mList;
	protected List<FinancialAppluModelItem> mData;
	protected FormApplicationAdapter mAdapter;
	protected int mCurrentPage = 1;// 当前分页
	/**
	 * This stays -1 until a response with rows arrives, and while it is -1 the end-of-list check
	 * in queryOrderData is skipped.
	 */
	protected int mTotalCount = -1;// 总条数
	protected final int MAX_ITEM_COUNT = 10; // 每页最大显示

	@Override
	public void setUpViews() {
		super.setUpViews();
		mData = new ArrayList<>();
		mEmptyView = (RelativeLayout) view.findViewById(R.id.no_data_page);
		mList = (PullToRefreshListView) view.findViewById(R.id.surrlistview);
		mList.setMode(PullToRefreshBase.Mode.BOTH);
		mList.setOnRefreshListener(this);
		// The cast requires the hosting activity to be FormApplicationActivity; any other host
		// throws a ClassCastException.
		mAdapter = new FormApplicationAdapter((FormApplicationActivity) getActivity(), mData, 0);
		mList.setOnItemClickListener(this);
		mList.setAdapter(mAdapter);
		mCurrentPage = 1;
		// The first load passes true, so the rows are appended to the still-empty list instead of
		// clearing it.
		initDatas(true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mCurrentPage = 1;
		initDatas(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request is made; the failure paths in queryOrderData
		// step it back so that a retry asks for the same page.
		mCurrentPage++;
		initDatas(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object object = parent.getItemAtPosition(position);
		if (object == null || !(object instanceof  FinancialAppluModelItem)){
			return;
		}
		FinancialAppluModelItem item = (FinancialAppluModelItem)object;
		String prodname = item.getProdname();
		String orderNo = item.getOrderNo();
		// Both values are needed: orderNo drives the detail request and prodname is forwarded to
		// the detail screen.
		if (TextUtils.isEmpty(prodname) || TextUtils.isEmpty(orderNo)){
			ToastUtils.showLong(getActivity(),"点击数据异常，请更新重试");
			return;
		}
		queryOrderDetail(orderNo,prodname);
	}

	protected void queryOrderData(final Map<String, Object> params, final boolean bUpToRefresh) {
		LogUtils.d("当前页：" + mCurrentPage + " 总条数数：" + mTotalCount);
		int currentCount = mAdapter.getCount();
		// Appending stops once the adapter already holds the server's total. For example, with a
		// total of 23 and pages of ten, the adapter holds 23 rows after three pages, so the next
		// pull-up makes no request. The delayed Runnable ends the pull-to-refresh state after one
		// second.
		if (bUpToRefresh && mTotalCount != -1 && currentCount >= mTotalCount){
			mList.postDelayed(new Runnable() {
				@Override
				public void run() {
					mList.onRefreshComplete();
					ToastUtils.showShort(getActivity(), "没有更多数据");
				}
			}, 1000);
		}else {
			FinancialManager.getInstance(getActivity()).getApplyStep(params, AppContants.APPLYSTEP,
					new NetWorkRequestHandle("正在加载...", getActivity()) {
						@Override
						protected void onNetWorkRequestSuccess(JSONObject response) {
							mList.onRefreshComplete();
							LogUtils.d(response.toString());
							if (TextUtils.isEmpty(response.toString())) {
								return;
							}
							Gson gson = new Gson();
							FinancialAppluModel financialApplbean = gson.fromJson(response.toString(), FinancialAppluModel.class);
							boolean issuccess = financialApplbean.getSuccess();
							if (issuccess) {
								List<FinancialAppluModelItem> data = financialApplbean.getData();
								// An empty page switches to the empty view only when nothing is
								// shown yet; a later empty page keeps the existing rows.
								if (data == null || data.size() == 0) {
									if (mData == null || mData.size() == 0) {
										mEmptyView.setVisibility(View.VISIBLE);
										mList.setVisibility(View.GONE);
									}
								} else {
									// A pull-down replaces the rows; otherwise the page is
									// appended.
									if (!bUpToRefresh) {
										mData.clear();
									}
									// The total row count is read from the first returned item.
									mTotalCount = data.get(0).getTotalnum();
									mData.addAll(data);
									mAdapter.notifyDataSetChanged();
								}
							} else {
								ToastUtils.showLong(getActivity(), "请求失败");
								// This undoes the increment from onPullUpToRefresh so that the
								// next pull-up retries this page.
								if (bUpToRefresh && mCurrentPage > 1) {
									mCurrentPage--;
								}
							}

						}

						@Override
						protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
							LogUtils.d(errorMsg);
							if (bUpToRefresh && mCurrentPage > 1) {
								mCurrentPage--;
							}
							ToastUtils.showShort(getActivity(), getResources().getString(R.string.common_exception_error));
							mList.onRefreshComplete();
							if (mData == null || mData.size() == 0) {
								mEmptyView.setVisibility(View.VISIBLE);
								mList.setVisibility(View.GONE);
							}
						}
					});
		}

	}

	protected void queryOrderDetail(String orderNo, final String prodName){
		// Nothing is requested when the order number is empty.
		if (StringUtil.notEmpty(orderNo)){
			UserManager.getInstance(getActivity()).queryOrderDetail(orderNo, AppContants.FINANCIAL_ORDER_DETAIL, new NetWorkRequestHandle("正在加载...",
					getActivity()) {

				@Override
				protected void onNetWorkRequestSuccess(JSONObject response) {
					LogUtils.d("返回参数" + response.toString());

					Gson gson = new Gson();
					FinancialOrderDetailModel orderDetailModel = gson.fromJson(response.toString(),
							FinancialOrderDetailModel.class);
					if (orderDetailModel.getSuccess()) {
						Map<String, Object> param = new HashMap();
						param.put("prodeName", prodName);
						// The raw detail response is passed whole to the next page under "json",
						// with the product name under "prodeName".
						param.put("json", response.toString());
						// page id of the financial order detail screen
						UIHelper.switchPage(getActivity(), AppContants.APP_FINANCIAL_APPLY_FORM_SEARCH, param);
					} else {
						LogUtils.e("返回参数：订单详情查询失败" + orderDetailModel.getErrorMsg());
						ToastUtils.showLong(getActivity(), "订单详情查询失败");
					}
				}

				@Override
				protected void onNetWorkRequestFail(int errorCode, String errorMsg) {

					ToastUtils.showShort(getActivity(), getResources().getString(R.string.common_exception_error));
				}
			});
		}
	}

	public abstract void initDatas(boolean bUpToRefresh);
}
