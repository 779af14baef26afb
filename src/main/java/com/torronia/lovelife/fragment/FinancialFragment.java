/*
 * Shows financial products by category in a paged pull-to-refresh list. Five tab layouts pick an
 * entry of a menu fetched from the server. queryMenuData loads that menu and picks the entry for
 * the selected tab, then queryProdData requests page mCurrentPage of the entry's product type and
 * fills the shared data list, which initListView binds to one adapter. Pull-down resets to page 1
 * and replaces the list; pull-up advances the page first, appends the results and undoes the
 * advance if the request fails. Tapping a product fetches its detail and opens a detail page; the
 * search button opens a drop-down popup when a token is stored, and otherwise opens the login
 * page.
 */
package com.torronia.lovelife.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.IconButton;
import com.torronia.lovelife.financial.manager.FinancialManager;
import com.torronia.lovelife.financial.model.FinancialProdDetailModel;
import com.torronia.lovelife.model.FinancialItemModel;
import com.torronia.lovelife.model.FinancialMenuModel;
import com.torronia.lovelife.model.FinancialModel;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 金融界面
 */
public class FinancialFragment extends BaseTabFragment implements OnClickListener, OnRefreshListener2<ListView> {

	/**
	 * Tab layouts, found in the activity by initView. Their selected state is what
	 * selectedTabIndex reads, and tab i in this order maps to menu position i.
	 */
	private LinearLayout mLayoutLoan;
	private LinearLayout mLayoutSavingCard;
	private LinearLayout mLayoutCreditCard;
	private LinearLayout mLayoutProciousMetal;
	private LinearLayout mLayoutFinancing;
	private RadioGroup radioGroup;
	private IconButton financial_search;
	/**
	 * Dimming overlay: set to half-transparent black while the popup shows, and its alpha is reset
	 * to 0 when the popup is dismissed.
	 */
	@ViewInject(R.id.alph)
	private LinearLayout alph;
	/**
	 * View the popup drops down from.
	 */
	@ViewInject(R.id.finance_ly)
	private View anchor;// 锚点view

	private PopupWindow mPopupWindow;
	/**
	 * Screen width in pixels, used as the popup's width; it must be set before initpopwindow runs.
	 */
	private int mScreenWidth;
	
	/**
	 * One-based page index. It is reset to 1 on a tab change, a pull-down and a menu load, raised
	 * before each pull-up request and lowered again if that request fails.
	 */
	private int mCurrentPage = 1;
	/**
	 * Page count from the last successful product response. It starts at 0, so a pull-up before
	 * any load reaches page 2 > 0 and only reports no more data.
	 */
	private int mTotalPage;
	/**
	 * Page size sent with every product request.
	 */
	final int MAX_ITEM_COUNT = 15;
	private PullToRefreshListView commonList;
	private CommonAdapter<FinancialItemModel> mCommonAdapter;
	/**
	 * Backing list of the product adapter; the adapter is built over this same list, so it is only
	 * cleared and appended to, never replaced.
	 */
	private List<FinancialModel.ProductModle> data = new ArrayList<FinancialModel.ProductModle>();
	/**菜单数据对象*/
	private List<FinancialItemModel> menuDatas;
	/**
	 * Menu entry whose product type drives product requests and whose name and type are passed to
	 * the detail page.
	 */
	private FinancialItemModel mSelectedItem;
	private CommonAdapter<FinancialModel> adapter;
	private CommonAdapter<FinancialModel.ProductModle> mProdAdapter;
	private List<Map<String,Object>> datas;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.financial_search:
			String token = ShareprefectUtils.getString("token");
			// checktoken has already opened the login page when it returns false, so the popup is
			// only shown for a stored token.
			final boolean isChange = checktoken(token);
			if (isChange) {
				ShowPopWindow();
			}
			break;
		case R.id.layout_loan:
			// The selected state must be set before initQueryData, because when the menu has to be
			// fetched again its callback picks the entry through selectedTabIndex.
			updateMenuState(true,false,false,false,false);
			initQueryData(0);
			break;
		case R.id.layout_saving_card:
			updateMenuState(false,true,false,false,false);
			initQueryData(1);
			break;
		case R.id.layout_credit_card:
			updateMenuState(false,false,true,false,false);
			initQueryData(2);
			break;
		case R.id.layout_procious_metal:
			updateMenuState(false,false,false,true,false);
			initQueryData(3);
			break;
		case R.id.layout_financing:
			updateMenuState(false,false,false,false,true);
			initQueryData(4);
			break;
		default:
			break;
		}
	}

	@Override
	public int layoutId() {
		return R.layout.fragment_financial;
	}

	@Override
	public void setUpViews() {
		super.setUpViews();
		initView();
	}

	private void initView() {
		mLayoutLoan = (LinearLayout) getActivity().findViewById(R.id.layout_loan);
		mLayoutSavingCard = (LinearLayout) getActivity().findViewById(R.id.layout_saving_card);
		mLayoutCreditCard = (LinearLayout) getActivity().findViewById(R.id.layout_credit_card);
		mLayoutProciousMetal = (LinearLayout) getActivity().findViewById(R.id.layout_procious_metal);
		mLayoutFinancing = (LinearLayout) getActivity().findViewById(R.id.layout_financing);

		// Loan starts selected, so the first menu load picks menu position 0.
		mLayoutLoan.setSelected(true);

		mLayoutLoan.setOnClickListener(this);
		mLayoutSavingCard.setOnClickListener(this);
		mLayoutCreditCard.setOnClickListener(this);
		mLayoutProciousMetal.setOnClickListener(this);
		mLayoutFinancing.setOnClickListener(this);

		// Unlike the tabs, the list is found in the fragment's own view.
		commonList = (PullToRefreshListView) view.findViewById(R.id.common_list);
		// BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh.
		commonList.setMode(Mode.BOTH);
		commonList.setOnRefreshListener(this);
		commonList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
				Object obj = adapterView.getItemAtPosition(position);
				// Rows that are not products are ignored, so only product rows trigger a detail
				// request.
				if (obj != null && obj instanceof FinancialModel.ProductModle) {
					FinancialModel.ProductModle productModle = (FinancialModel.ProductModle) obj;
					qureyProdDetail(productModle);
				}
			}
		});

		// Starts the first load: menu first, then page 1 of the selected category.
		queryMenuData();

		view.findViewById(R.id.financial_search).setOnClickListener(this);
		
		mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		initpopwindow();
	}
	
	
    private void queryMenuData(){
    	Map<String, Object> params = new HashMap<String, Object>();
    	// The request carries an empty parameter map.
    	FinancialManager.getInstance(getActivity()).getfinancialcolumn(params, AppContants.GETFINANCIALCOLUMN, new NetWorkRequestHandle("正在加载...", getActivity()) {
			
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				LogUtils.d("json字符串内容" + response.toString());
				try {
					Gson gson = new Gson();
					FinancialMenuModel menuModel = gson.fromJson(response.toString(), FinancialMenuModel.class);
					if (menuModel.getSuccess()){
						LogUtils.d("data: " + menuModel.getData());
						menuDatas = menuModel.getData();
						if (menuDatas != null && menuDatas.size() > 0) {
							int position = selectedTabIndex();
							// The tab index is clamped to the menu size: with the third tab
							// selected (index 2) but only two menu entries, entry 0 is used.
							mSelectedItem = menuDatas.get(position < menuDatas.size() ? position : 0);
							mCurrentPage = 1;
							// true marks a category change, so the product callback clears the old
							// items before adding new ones.
							queryProdData(true,false);
						} else {
							LogUtils.e("get data from json is null ");
						}
					} else {
						LogUtils.d("服务器返回失败数据：" + response.toString());
						if (menuModel.getErrorCode() == -1) {
							ToastUtils.showShort(getActivity(), "服务器异常");
						}
						ToastUtils.showShort(getActivity(), "服务器异常");
					}
				} catch (Exception e) {
					LogUtils.d("解析jsons数据失败：" + response.toString());
					ToastUtils.showShort(getActivity(), "服务器异常");
				}
			}

			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				LogUtils.d("HTTP failed" + errorMsg);
				Log.d("token", "url = " + AppContants.WALLET_INCOME_URL);
				ToastUtils.showShort(getActivity(), getResources().getString(R.string.common_exception_error));
			}
		});
    }
	
	/** 初始化筛选数据 */
	private void initQueryData(final int position){
		// If the menu is not loaded yet or has no entry at this index, the menu is fetched again.
		// Its callback then loads the entry of the selected tab.
		if (menuDatas == null || menuDatas.size() <= position) {
			queryMenuData();
		} else {
			mSelectedItem = menuDatas.get(position);
			mCurrentPage = 1;
			queryProdData(true,false);
		}

	}
    
	/**
	 * 更新菜单方法
	 */
	public void updateMenuState(boolean bLoan,boolean bSavingCard,boolean bCreditCard,
			boolean bProciousMetal,boolean bFinancing){
		mLayoutLoan.setSelected(bLoan);
		mLayoutSavingCard.setSelected(bSavingCard);
		mLayoutCreditCard.setSelected(bCreditCard);
		mLayoutProciousMetal.setSelected(bProciousMetal);
		mLayoutFinancing.setSelected(bFinancing);
	}

	/**
	 * Returns the index of the first selected tab in tab order, or 0 when none is selected.
	 */
	private int selectedTabIndex() {
		LinearLayout[] tabs = {mLayoutLoan, mLayoutSavingCard, mLayoutCreditCard, mLayoutProciousMetal, mLayoutFinancing};
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i].isSelected()) {
				return i;
			}
		}
		return 0;
	}
	
	
	/**
	 * 存钱卡点击事件
	 * @param v
	 */
	@OnClick(R.id.layout_saving_card)
	public void menuSavingCardClick(View v){
	}
	
	/**
	 * 关闭方法
	 */
	private void dismissPopupAndNull(){
		// Only dismisses; the window is kept so ShowPopWindow can show it again.
		if(null != mPopupWindow && mPopupWindow.isShowing())mPopupWindow.dismiss();
	}
	
	 private void ShowPopWindow() {
		 alph.setBackgroundColor(Color.parseColor("#000000"));
		 alph.setAlpha(0.5f);
        // Shown right below the anchor with no offset; the overlay stays dimmed until onDismiss
        // resets it.
        mPopupWindow.showAsDropDown(anchor, 0, 0);
    }
	
	/**
	 * 登录验证
	 */
	private boolean checktoken(String token){
		// An empty token sends the user to login with index "2" and FLAG_ACTIVITY_CLEAR_TOP, and
		// false stops the caller.
		boolean isChange = true;
		if (StringUtil.empty(token)){
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("index", "2");
			UIHelper.switchPage(this, AppContants.APP_LOGIN, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			isChange = false;
		}
		return isChange;
	}
	
	/**
	 * 初始化popwindow
	 */
	@SuppressWarnings("deprecation")
	private void initpopwindow() {
		// The window is only built when none exists or it is not showing; initView calls this
		// once.
		if(null != mPopupWindow && mPopupWindow.isShowing()){
		}else{
			int height = 0;
			List<String> datas = new ArrayList<String>();
			datas.add("金融卡业务申请表单");
			ViewGroup customView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.financial_search, null, false);
			for (int i = 0; i < datas.size(); i++) {
				View item = getActivity().getLayoutInflater().inflate(R.layout.financial_search_item, null, false);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height,
				// and the popup height is the sum of the rows' heights.
				item.measure(0, 0);
				height += item.getMeasuredHeight();
				TextView text = (TextView) item.findViewById(R.id.text);
				text.setText(datas.get(i));
				customView.addView(item);
				// The first entry opens the search page; any later entry only shows a
				// not-yet-available toast.
				if (i == 0) {
					text.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Drawable drawable = getResources().getDrawable(R.drawable.tick);
							// setCompoundDrawables uses the drawable's current bounds, so they are
							// set to its minimum size first or the tick would draw with empty
							// bounds.
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							TextView text = (TextView) arg0;
							text.setCompoundDrawables(null, null, drawable, null);
							Map<String, Object> params = new HashMap<String, Object>();
							UIHelper.switchPage(getActivity(), AppContants.APP_FINANCIAL_SEARCH, params);
							dismissPopupAndNull();
						}
					});
				} else {
					text.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Drawable drawable = getResources().getDrawable(R.drawable.tick);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							TextView text = (TextView) arg0;
							text.setCompoundDrawables(null, null, drawable, null);
							ToastUtils.showShort(getActivity(), "此功能暂未开放，敬请关注");
							dismissPopupAndNull();
						}
					});
				}
			}
			// Full screen width and exactly the summed row height.
			mPopupWindow = new PopupWindow(customView, mScreenWidth, height);
			mPopupWindow.setTouchable(true);
			// A non-null background is what lets setOutsideTouchable dismiss the popup on older
			// Android versions.
			mPopupWindow.setBackgroundDrawable(getDrawable());
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.getContentView().setFocusable(true);
			mPopupWindow.getContentView().setFocusableInTouchMode(true);
			mPopupWindow.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss() {
					alph.setAlpha((float)0.0);
				}
			});
		}
	}
	
	/**
	 * 绘制能覆盖全部的背景
	 */
	@SuppressWarnings("deprecation")
	private Drawable getDrawable() {
		// The oval is painted transparent, so it draws nothing; it only gives the popup a non-null
		// background.
		ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
		bgdrawable.getPaint().setColor(getActivity().getResources().getColor(android.R.color.transparent));
		return bgdrawable;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * itemSelectedChange is true for a tab or menu change; bUpToRefresh is true only for a pull-up
	 * and decides both the page check and whether results are appended.
	 */
	private void queryProdData(final boolean itemSelectedChange,final boolean bUpToRefresh) {
		if (mSelectedItem == null) {
			// If the menu callback has not set mSelectedItem by the time this returns, this call
			// stops, and the callback starts the product load itself once the menu arrives.
			queryMenuData();
			if (mSelectedItem == null) {
				// Closes any open pull indicator after one second, since no request will call
				// onRefreshComplete.
				commonList.postDelayed(new Runnable() {

					@Override
					public void run() {
						commonList.onRefreshComplete();
					}
				}, 1000);
				return;
			}
		}

		String type = mSelectedItem.getProdType();
		// A menu entry without a product type cannot be queried, so the indicator is closed and
		// nothing is requested.
		if (StringUtil.empty(type)) {
			LogUtils.e("初始化金融街产品选项失败,产品选项isEmpty");
			commonList.postDelayed(new Runnable() {

				@Override
				public void run() {
					commonList.onRefreshComplete();
				}
			}, 1000);
			return;
		}

		// The request goes ahead for a first page, a menu change, or a pull-up while mCurrentPage,
		// already advanced by onPullUpToRefresh, is not past mTotalPage. Any other pull-up only
		// closes the indicator and reports no more data.
		if (!bUpToRefresh || itemSelectedChange || mCurrentPage <= mTotalPage) {

		} else {
			commonList.postDelayed(new Runnable() {

				@Override
				public void run() {
					commonList.onRefreshComplete();
					ToastUtils.showShort(getActivity(), "没有更多数据");
				}
			}, 1000);
			return;
		}
		// Requests page mCurrentPage of MAX_ITEM_COUNT items for the selected type.
		UserManager.getInstance(getActivity()).getFinancialProdByType(type, mCurrentPage, MAX_ITEM_COUNT, AppContants.FINANCIAL_PROD,
				new NetWorkRequestHandle("正在加载...", getActivity()) {

					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						// Closed before parsing, so the indicator also closes when parsing throws.
						commonList.onRefreshComplete();
						LogUtils.d("获取返回数据：" + response.toString());
						try {
							Gson gson = new Gson();
							FinancialModel financialModel = gson.fromJson(response.toString(), FinancialModel.class);
							if (financialModel.getSuccess()) {
								FinancialModel.DataModle dataModle = financialModel.getData();
								// Pull-down and category changes replace the list, while a pull-up
								// appends: page 1 with 15 items plus page 2 with 15 gives 30 rows.
								if (!bUpToRefresh) {
									data.clear();
								}
								if (dataModle != null) {
									// With totalPage 3, pull-ups fetch pages 2 and 3; the next one
									// raises mCurrentPage to 4 and is stopped by the page check
									// until a pull-down resets it.
									mTotalPage = dataModle.getTotalPage();
									data.addAll(dataModle.getProdList());
									initListView();
								}
							} else {
								LogUtils.d("服务器返回失败数据：" + response.toString());
								if (financialModel.getErrorCode() == -1) {
									ToastUtils.showShort(getActivity(), "服务器异常");
								}
								ToastUtils.showShort(getActivity(), "服务器异常");
							}
						} catch (Exception e) {
							LogUtils.d("解析jsons数据失败：" + response.toString());
							ToastUtils.showShort(getActivity(), "服务器异常");
						}
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
						LogUtils.d("HTTP failed" + errorMsg);
						Log.d("token", "url = " + AppContants.WALLET_INCOME_URL);
						ToastUtils.showShort(getActivity(), getResources().getString(R.string.common_exception_error));
						if (bUpToRefresh) {
							// Undoes the increment from onPullUpToRefresh, so the next pull-up
							// asks for the same page again.
							mCurrentPage -= 1;
						}
						commonList.onRefreshComplete();

					}
				});
	}

	/**
	 * The adapter is built once per list view, always over the shared data list.
	 */
	private void initListView() {
		// An existing adapter that is still attached already wraps data, so a refresh is enough.
		if (mProdAdapter != null && commonList.getRefreshableView().getAdapter() != null) {
			mProdAdapter.notifyDataSetChanged();
			return;
		}
		CommonAdapter<FinancialModel.ProductModle> commonAdapter = new CommonAdapter<FinancialModel.ProductModle>(view.getContext(),data,R.layout.item_financial_product) {
			
			@Override
			public void convert(ViewHolder helper, FinancialModel.ProductModle item) {
				helper.setBacByUrl(R.id.imgv_financial_prod_icon,item.getFirstImg());
				helper.setText(R.id.tv_financial_prod_name, item.getProdName());
				helper.setText(R.id.tv_financial_prod_introdc, item.getProdIntrdc());
			}
		};
		commonList.setAdapter(commonAdapter);
		// Kept so later loads take the notify path above instead of building a new adapter.
		mProdAdapter = commonAdapter;
		commonAdapter.notifyDataSetChanged();
	}

	private void qureyProdDetail(final FinancialModel.ProductModle productModle) {
		// Fetches the detail by product code before opening the detail page.
		UserManager.getInstance(getActivity()).getFinancialDetail(productModle.getProdCd(), AppContants.FINANCIAL_DETAIL,
				new NetWorkRequestHandle("正在加载...", getActivity()) {

					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						LogUtils.d("返回参数" + response.toString());

						Gson gson = new Gson();
						FinancialProdDetailModel detailModel = gson.fromJson(response.toString(),
								FinancialProdDetailModel.class);
						if (detailModel.getSuccess()) {
							Map<String, Object> param = new HashMap<String, Object>();
							param.put("prodCd", productModle.getProdCd());
							// mSelectedItem is read when the response arrives, not when the row
							// was tapped.
							param.put("detailTitle", mSelectedItem.getProdTypeName());
							param.put("prodType", mSelectedItem.getProdType());
							param.put("prodOpeation", productModle.getProdOpeation());
							param.put("phone",productModle.getPhone());
							// The raw response is handed on, so the detail page gets the full
							// detail data.
							param.put("json", response.toString());
							UIHelper.switchPage(getActivity(), AppContants.APP_FINANCIAL_DETAIL, param);
						} else {
							// Error code -1 is shown as a parameter error; any other failure is
							// shown as a system error.
							if (detailModel.getErrorCode() == -1) {
								ToastUtils.showLong(getActivity(), "参数错误");
							} else {
								ToastUtils.showLong(getActivity(), "系统错误");
							}
						}
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
						ToastUtils.showShort(getActivity(), getResources().getString(R.string.common_exception_error));
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarts at page 1; false for bUpToRefresh makes the callback replace the list.
		mCurrentPage = 1;
		queryProdData(false, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request, so the page check in queryProdData compares the
		// page being asked for.
		mCurrentPage += 1;
		queryProdData(false, true);
	}

}
