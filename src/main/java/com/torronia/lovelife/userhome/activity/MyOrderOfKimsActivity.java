/*
 * Hosts the order screen: a ViewPager filled by OrderTopAdapter and a TabPageIndicator tied to it,
 * starting on tab 0. Five list fields, each with a getter and setter, hold order lists for five
 * status codes. loadItems fetches the first ten orders for one status and stores them in the field
 * that matches that code. The top bar's left button closes the activity.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.adapter.OrderTopAdapter;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.MyOrderModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

import org.json.JSONObject;

@ContentView(R.layout.activity_myorder_ofkims)
public class MyOrderOfKimsActivity extends MainTabBaseActivity {

	private TabPageIndicator mTabPageIndicator;
	private ViewPager mViewPager;
	private OrderTopAdapter mAdapter;


	/**
	 * Each list is null until a successful loadItems call fills it, so callers of the getters must
	 * handle null.
	 */
	private List<MyOrderModel.DataModel> list1 = null;
	private List<MyOrderModel.DataModel> list2 = null;
	private List<MyOrderModel.DataModel> list3 = null;
	private List<MyOrderModel.DataModel> list4 = null;
	private List<MyOrderModel.DataModel> list5 = null;

	public List<MyOrderModel.DataModel> getList1() {
		return list1;
	}

	public void setList1(List<MyOrderModel.DataModel> list1) {
		this.list1 = list1;
	}

	public List<MyOrderModel.DataModel> getList2() {
		return list2;
	}

	public void setList2(List<MyOrderModel.DataModel> list2) {
		this.list2 = list2;
	}

	public List<MyOrderModel.DataModel> getList3() {
		return list3;
	}

	public void setList3(List<MyOrderModel.DataModel> list3) {
		this.list3 = list3;
	}

	public List<MyOrderModel.DataModel> getList4() {
		return list4;
	}

	public void setList4(List<MyOrderModel.DataModel> list4) {
		this.list4 = list4;
	}

	public List<MyOrderModel.DataModel> getList5() {
		return list5;
	}

	public void setList5(List<MyOrderModel.DataModel> list5) {
		this.list5 = list5;
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		mViewPager = (ViewPager) findViewById(R.id.order_viewpager);
		mTabPageIndicator = (TabPageIndicator) findViewById(R.id.order_indicator);
		mAdapter = new OrderTopAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		// Links the indicator to the pager and selects page 0.
		mTabPageIndicator.setViewPager(mViewPager,0);
		TopBar mTopBar = ((TopBar) findViewById(R.id.myorderkims_header));
		mTopBar.setLeftButtonIsvisable(true);
		mTopBar.setTitleIsvisable(true);
		mTopBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {
				finish();
			}
		});

	}


	/**
	 * Always requests page 1 with ten items. orderStatus must not be null, because it is compared
	 * with equals.
	 */
	private void loadItems(final String orderStatus,final List<MyOrderModel.DataModel> list) {
			String token = ShareprefectUtils.getString("token");
			UserManager.getInstance(this).orderList(token, orderStatus, 1, 10, AppContants.OEDER_LIST, new NetWorkRequestHandle("正在加载...", this) {
				@Override
				protected void onNetWorkRequestSuccess(JSONObject response) {
					LogUtils.d("json字符串内容" + response.toString());
					Gson gson = new Gson();
					MyOrderModel commonModel = gson.fromJson(response.toString(), MyOrderModel.class);
					if (commonModel.getSuccess() == true) {
							// Each of the five codes writes one list field. Any other code
							// discards the response without an error.
							if(orderStatus.equals("00")){
								// getData is used without a null check when success is true.
								list1 = commonModel.getData().getOrderList();
							 	}else if (orderStatus.equals("01")){
								list2 = commonModel.getData().getOrderList();
							}else if(orderStatus.equals("06")){
								list3 = commonModel.getData().getOrderList();
							}else if(orderStatus.equals("07")){
								list4 = commonModel.getData().getOrderList();
							}else if(orderStatus.equals("08")){
								list5 = commonModel.getData().getOrderList();
							}


					} else {
						// A false success shows the server's errorMsg, while a network failure
						// shows the generic error string.
						ToastUtils.showShort(MyOrderOfKimsActivity.this, commonModel.getErrorMsg());
					}
				}

				@Override
				protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
					LogUtils.d("错误信息" + errorMsg);
					ToastUtils.showShort(MyOrderOfKimsActivity.this, getResources().getString(R.string.common_exception_error));
				}
			});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
