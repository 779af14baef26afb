/*
 * Shows the user's orders as a paged list with pull-to-refresh. Taps on a row, or on its action
 * button, open the detail, payment or evaluation page that fits the order's status. setUpViews
 * finds the list and the empty-state layout, then starts the first load. Pulling down resets to
 * page 1 and pulling up moves to the next page; both then call loadItems1, sharing currentPage,
 * totalPage, addMoreItems and flag with it. Each successful response appends its rows to list1,
 * and setListView binds list1 to a new CommonAdapter every time.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.MyOrderModel;
import com.torronia.lovelife.userhome.model.MyOrderModel.DataModel;
import com.torronia.lovelife.userhome.model.MyOrderModel.DataOrderDetailModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderFragment1 extends BaseTabFragment implements OnRefreshListener2<ListView>{
	/**
	 * One-based page number sent to the server. A load-more that returns nothing or fails steps it
	 * back by one.
	 */
	private int currentPage = 1;
	private int rowsPerPage = 10;
	/**
	 * Taken from each successful response, and zero until the first one arrives.
	 */
	private int totalPage;
	private PullToRefreshListView mListView;
	/**
	 * When true, response rows are appended to list1. When false, list1 is cleared first.
	 */
	private boolean addMoreItems = false;
	/**
	 * Rows from every page loaded so far. The row click handler indexes into it, so it must match
	 * what the adapter shows.
	 */
	private List<DataModel> list1=new ArrayList<DataModel>();
	private MyOrderOfKimsActivity mActivity;
	private RelativeLayout relativeLayout;
	/**
	 * Passed with the loading text to NetWorkRequestHandle. It is true for a load that follows
	 * onStart and false for loads from pull gestures.
	 */
	private Boolean flag=true;
	@Override
	public void onClick(View view) {}

	@Override
	public int layoutId() {
		return R.layout.fragement_order1;
	}
	 @Override  
     public void onAttach(Activity activity) {  
         super.onAttach(activity);  
         // The host must be MyOrderOfKimsActivity, or this cast throws ClassCastException; the
         // callbacks later use mActivity for toasts and resources.
         this.mActivity = (MyOrderOfKimsActivity)activity;  
	 }  
	@Override
	public void setUpViews() {
		super.setUpViews();
		// Both views are looked up through the activity rather than the fragment's own view, so
		// these ids must be unique in the activity's layout.
		mListView = (PullToRefreshListView) getActivity().findViewById(R.id.listview_all);
		// Mode.BOTH turns on both the pull-down and the pull-up callbacks below.
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(this);
		relativeLayout=(RelativeLayout) getActivity().findViewById(R.id.noorder_relative1);//无订单时显示
		// The first load runs with currentPage 1 and addMoreItems false, so the list is cleared
		// and then filled with page 1.
		loadItems1();
	}
	@Override
	public void onStart() {
		super.onStart();
		// Reset so that a load after the fragment restarts passes true again, after pull gestures
		// have set it to false.
		flag=true;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		currentPage=1;
		// With addMoreItems false, the success handler empties list1 before adding page 1.
		addMoreItems=false;
		flag=false;
		 loadItems1();  
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		//上拉加载更多
		flag=false;
		// With totalPage 3 and currentPage 3, page 4 is requested; an empty answer then shows the
		// last-page toast and steps back to 3. Once currentPage is past totalPage, the same page
		// is requested again and its rows are appended.
		if(currentPage<=totalPage){ 
			addMoreItems=true; 
			currentPage++;
			loadItems1(); 
		}else{ 
			addMoreItems=true; 
			loadItems1(); 
		} 
	}
	public class OrderItemOnClick implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The subtraction treats list position 0 as a header row, so position 1 maps to list1
			// index 0.
			int i=arg2-1;										
			LogUtils.d("getStatus:"+list1.get(i).getStatus());
			// A status string such as "06" parses to 6. A non-numeric status throws
			// NumberFormatException, and values not listed do nothing.
			switch (Integer.parseInt(list1.get(i).getStatus())) {
			case 1://待付款
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("orderId", list1.get(i).getOrderId());
				UIHelper.switchPage(getActivity(), AppContants.APP_USER_HOME_MYORDER_DEATIL_NOPAY,param, Intent.FLAG_ACTIVITY_CLEAR_TOP);	
				break;
			case 4://订单已取消
				ToastUtils.showShort(mActivity, "该订单已取消");
				break;
			case 6://待消费	
				Map<String, Object> param6 = new HashMap<String, Object>();
				param6.put("orderId", list1.get(i).getOrderId());
				// A pending refund opens the refund page with type false. Status 8 opens the same
				// page with type true.
				if (list1.get(i).getBackStatus().equals("01")) {//退款审核中
					param6.put("type", false);
					UIHelper.switchPage(getActivity(), AppContants.APP_USER_HOME_MYORDER_DEATIL_ALREADYREFUND,param6, Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}else{
					UIHelper.switchPage(getActivity(), AppContants.APP_USER_HOME_MYORDER_DEATIL_NOSPEND,param6, Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				break;
			case 7://已消费
				
				Map<String, Object> param2 = new HashMap<String, Object>();
				param2.put("orderId", list1.get(i).getOrderId());
				UIHelper.switchPage(getActivity(), AppContants.APP_USER_HOME_MYORDER_DEATIL_ALREADYPAY,param2, Intent.FLAG_ACTIVITY_CLEAR_TOP);	
				
				break;
			case 8://退款单
				Map<String, Object> param8 = new HashMap<String, Object>();
				param8.put("type", true);
				param8.put("orderId", list1.get(i).getOrderId());
				UIHelper.switchPage(getActivity(), AppContants.APP_USER_HOME_MYORDER_DEATIL_ALREADYREFUND,param8, Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			default:
				break;
			}
		}
	}
	private void loadItems1() {
		 // Sends the stored token, the filter "00", the current page and a page size of 10.
		 UserManager.getInstance(getActivity()).orderList(ShareprefectUtils.getString("token"),
				"00", currentPage, rowsPerPage,
				AppContants.OEDER_LIST,
				new NetWorkRequestHandle("正在加载...",flag,
						getActivity()) {
					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						LogUtils.d("json字符串内容"+response.toString());
						LogUtils.d("userId"+ShareprefectUtils.getString("userId"));
						Gson gson = new Gson();
						MyOrderModel commonModel = gson.fromJson(
								response.toString(), MyOrderModel.class);
						// On a fresh load the old rows are cleared before the response is checked,
						// so an unsuccessful response leaves list1 empty. The list is bound again
						// so that it is told of the change.
						if (!addMoreItems) {
							if (list1!=null) {
								list1.clear();
								setListView(list1);
							}
							
						}
						// list1 was already cleared above on a fresh load, so a failed first page
						// leaves the list empty.
						if (commonModel.getSuccess()) {
							// totalPage is refreshed on every success, and the next pull-up
							// compares against it.
							totalPage = commonModel.getData().getTotalPage();
							// A non-empty page hides the empty-state layout and appends its rows.
							if (commonModel.getData().getOrderList().size()!=0) {
								relativeLayout.setVisibility(View.GONE);
								for (DataModel dataModel:  commonModel.getData().getOrderList()) {
									list1.add(dataModel);
								}
								setListView(list1);
							}else {
								// An empty page 1 shows the no-order layout. An empty later page
								// shows a toast and steps the page back, so the next pull-up asks
								// for that page again.
								if (currentPage==1) {
									relativeLayout.setVisibility(View.VISIBLE);
								}else{
									ToastUtils.showShort(mActivity, "当前已是最后一页");
									currentPage--;
								}
								
							}
						}else {
							ToastUtils.showShort(mActivity, commonModel.getErrorMsg());
							// Only a load-more steps back. For example, a failed request for page
							// 3 returns currentPage to 2, while a failed refresh stays at 1.
							if (addMoreItems && currentPage > 1) {
								currentPage--;
							}
						}
						// Ends the pull indicator on every success path; the failure callback does
						// the same.
						mListView.onRefreshComplete();
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode,
							String errorMsg) {
						LogUtils.d("错误信息"+errorMsg);
						// The message comes from mActivity's resources, so this relies on onAttach
						// having stored the activity.
						ToastUtils.showShort(mActivity, mActivity.getResources().getString(R.string.common_exception_error));
						if (addMoreItems && currentPage > 1) {
							currentPage--;
						}
						mListView.onRefreshComplete();
					}
				});
	}
	private void  setListView(List<DataModel> list){
		// The adapter is given list1 itself, and rebuilding it after each change is how the view
		// learns of new rows.
		mListView.setAdapter(new CommonAdapter<MyOrderModel.DataModel>(
				view.getContext(), list, R.layout.item_order) {
			@Override
			public void convert(ViewHolder helper, final DataModel item) {
				// Only the first order detail feeds the image, name, price and quantity. An empty
				// detail list throws here.
				final DataOrderDetailModel dataorderdetailModel=item.getOrderDetailList().get(0);
				//绑定数据
				helper.setBacByUrl(R.id.logo, dataorderdetailModel.getProduct().getSmallPicture());
				helper.setText(R.id.title, dataorderdetailModel.getProductName());			
				// Gold price is unitPrice times the stored "rate", truncated to int, e.g. 12.5 × 3
				// = 37.5 shown as 37. The cash figure has two decimals, so 12.5 shows as "12.50".
				helper.setText(R.id.priceone, String.format("单价: %s金币 (￥%.2f)",
						(int)(dataorderdetailModel.getUnitPrice()*ShareprefectUtils.getint("rate")),dataorderdetailModel.getUnitPrice()));
				helper.setText(R.id.number, String.format("数量: %s张",
						dataorderdetailModel.getQuantity()));			
				// Status here is compared as the two-digit string, while the click handlers parse
				// it to an int.
				if (item.getStatus().equals("01")) {//判断是否付款，未付款
					helper.setText(R.id.type, "未付款");
					helper.setText(R.id.order_action, "付款");
					helper.setbackground(R.id.order_action,getActivity().getResources().getDrawable(R.drawable.common_button_bg));
					helper.setTextColor(R.id.order_action,Color.parseColor("#ffffff"));
					// Unpaid orders show goldAmount and gathering exactly as they are stored.
					helper.setText(R.id.priceall, String.format("合计: %1$s金币 (￥%2$s)",
							item.getGoldAmount(),item.getGathering()));
				}else if (item.getStatus().equals("06")) {//待消费		
					if(item.getBackStatus().equals("01")){
						helper.setText(R.id.type, "退款单");
						helper.setText(R.id.order_action, "退款审核中");
						helper.setBackgroundColor(R.id.order_action,Color.parseColor("#ffffff"));
						helper.setTextColor(R.id.order_action,Color.parseColor("#999999"));
					}else{
						helper.setText(R.id.type, "未消费");
						helper.setText(R.id.order_action, "可使用");
						helper.setBackgroundColor(R.id.order_action,Color.parseColor("#ffffff"));
						helper.setTextColor(R.id.order_action,Color.parseColor("#d70b46"));
					}									
					// Pay type "03" shows gold only. Otherwise gold plus cash is shown when gold
					// is non-zero; for example, gold 50 and paid 9.9 give "已付: 50金币 + ￥9.90".
					if (item.getPayType().equals("03")) {//支付方式
						helper.setText(R.id.priceall, String.format("已付: %1$d金币",item.getGoldAmount()));
					}else{
						if (item.getGoldAmount()!=0) {
							helper.setText(R.id.priceall, String.format("已付: %s金币 + ￥%.2f",
									item.getGoldAmount(),item.getPaid()));
						}else {
							helper.setText(R.id.priceall, String.format("已付: ￥%.2f",item.getPaid()));
						}
					}	
				}else if (item.getStatus().equals("07")) {//已消费												
					helper.setText(R.id.type, "已消费");
					//判断是否评价
					if(item.getUserApp().equals("1")){
						helper.setText(R.id.order_action, "已评价");
						helper.setBackgroundColor(R.id.order_action,Color.parseColor("#ffffff"));
						helper.setTextColor(R.id.order_action,Color.parseColor("#999999"));
					}else{											
						helper.setText(R.id.order_action, "评价/晒单");
						helper.setTextColor(R.id.order_action,Color.parseColor("#d70b46"));
						helper.setbackground(R.id.order_action,getActivity().getResources().getDrawable(R.drawable.common_button_bgwhite));
					}//判断支付方式				
					if (item.getPayType().equals("03")) {
						helper.setText(R.id.priceall, String.format("已付: %s金币",item.getGoldAmount()));
					}else{
						if (item.getGoldAmount()!=0) {
							helper.setText(R.id.priceall, String.format("已付: %s金币 + ￥%.2f", item.getGoldAmount(),item.getPaid()));
						}else {
							helper.setText(R.id.priceall, String.format("已付: ￥%.2f", item.getPaid()));
						}							
					}
				}else if (item.getStatus().equals("08")) {//退款单
					helper.setText(R.id.type, "退款单");
					// A refund with backStatus "06" offers a buy-again action; any other
					// backStatus shows review in progress.
					if (item.getBackStatus().equals("06")) {
						helper.setText(R.id.order_action, "再次购买");
						helper.setbackground(R.id.order_action, getActivity().getResources().getDrawable(R.drawable.common_button_bg));
						helper.setTextColor(R.id.order_action, Color.parseColor("#ffffff"));
					}else{
						helper.setText(R.id.order_action, "退款审核中");
						helper.setBackgroundColor(R.id.order_action,Color.parseColor("#ffffff"));
						helper.setTextColor(R.id.order_action,Color.parseColor("#999999"));
					}
					if (item.getPayType().equals("03")) {
						helper.setText(R.id.priceall, String.format("已付: %s金币", item.getGoldAmount()));
					}else {
						if (item.getGoldAmount()!=0) {
							helper.setText(R.id.priceall, String.format("已付: %s金币 + ￥%.2f", item.getGoldAmount(),item.getPaid()));
						}else {
							helper.setText(R.id.priceall, String.format("已付: ￥%.2f", item.getPaid()));
						}							
					}						
				}else if (item.getStatus().equals("04")) {//订单已取消
					helper.setText(R.id.type, "订单已取消");		
					helper.setText(R.id.order_action, "");
					helper.setBackgroundColor(R.id.order_action,Color.parseColor("#ffffff"));
					// Unlike the unit price above, this gold total is not cast to int before
					// formatting.
					helper.setText(R.id.priceall, String.format("合计  : %s金币/￥%s", item.getTotalCost()*ShareprefectUtils.getint("rate"),item.getTotalCost()));
				}
				
				// A new listener is set on every bind, replacing the one left on a reused view. It
				// captures this row's item and first detail.
				helper.getView(R.id.order_action).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						switch (Integer.parseInt(item.getStatus())) {
						case 1://未付款	
							Map<String, Object> param0 = new HashMap<String, Object>();
							param0.put("orderId", item.getOrderId());
							param0.put("productName", dataorderdetailModel.getProductName());
							// productPrice is quantity times unitPrice; for example, 2 × 12.5
							// gives 25.0.
							param0.put("productPrice", (dataorderdetailModel.getQuantity()*dataorderdetailModel.getUnitPrice()));
							param0.put("productId", dataorderdetailModel.getProductId());
							param0.put("note", item.getNote());
							// goldAmount and gathering are turned into strings by concatenation
							// before they are passed on.
							param0.put("goldAmount", item.getGoldAmount()+"");
							param0.put("gathering", item.getGathering()+"");
							UIHelper.switchPage(getActivity(), AppContants.APP_LOVE_LIFE_ORDER_PAY,param0, Intent.FLAG_ACTIVITY_CLEAR_TOP);	
							break;
						case 6://待消费
							Map<String, Object> param6 = new HashMap<String, Object>();
							param6.put("orderId", item.getOrderId());
							if (item.getBackStatus().equals("01")) {//退款审核中
								UIHelper.switchPage(getActivity(), AppContants.APP_USER_HOME_MYORDER_DEATIL_ALREADYREFUND,param6, Intent.FLAG_ACTIVITY_CLEAR_TOP);
							}else{
								UIHelper.switchPage(getActivity(), AppContants.APP_USER_HOME_MYORDER_DEATIL_NOSPEND,param6, Intent.FLAG_ACTIVITY_CLEAR_TOP);
							}
							break;
						case 7://已消费										
							Map<String, Object> param2 = new HashMap<String, Object>();
							param2.put("productId", ((DataOrderDetailModel)item.getOrderDetailList().get(0)).getProductId());
							param2.put("orderId", item.getOrderId());
							param2.put("storeId", item.getStoreId());
							// userApp "1" shows a toast and "0" opens evaluation; any other value
							// does nothing.
							if(item.getUserApp().equals("1")){
								ToastUtils.showShort(getActivity(), "该商品已评价");
							}else if(item.getUserApp().equals("0")){//未评价
								UIHelper.switchPage(getActivity(), AppContants.APP_USER_HOME_MYORDER_EVALUATION,param2, Intent.FLAG_ACTIVITY_CLEAR_TOP);
							}	
							break;
						case 4://订单已取消
							ToastUtils.showShort(mActivity, "该订单已取消");
							break;
						case 8://退款单
							Map<String, Object> param8 = new HashMap<String, Object>();
							param8.put("orderId", item.getOrderId());
							param8.put("productName", dataorderdetailModel.getProductName());
							param8.put("productPrice", (dataorderdetailModel.getQuantity()*dataorderdetailModel.getUnitPrice()));
							param8.put("productId", dataorderdetailModel.getProductId());
							param8.put("note", item.getNote());
							// Status 8 opens the same payment page as status 1, but without
							// goldAmount or gathering.
							UIHelper.switchPage(getActivity(), AppContants.APP_LOVE_LIFE_ORDER_PAY,param8, Intent.FLAG_ACTIVITY_CLEAR_TOP);	
							break;
						default:
							break;
						}
					}
				});
				}
			});

		// The row click listener is set again each time the adapter is rebuilt, so it always reads
		// the current list1.
		mListView.setOnItemClickListener(new OrderItemOnClick());
	}
}
