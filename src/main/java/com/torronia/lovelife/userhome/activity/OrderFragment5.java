/*
 * Shows another tab of the user's orders as a pull-to-refresh list, loaded page by page from the
 * server with the status code "08". setUpViews wires the list and makes the first request.
 * Pull-down reloads page one and pull-up asks for the next page; both go through loadItems5, which
 * fills list5 and binds it in setListView. currentPage, totalPage and addMoreItems are shared
 * between the pull handlers and the response handler, which takes back a page step when a later
 * page fails or is empty. Each row's action button depends on the order's back status: either it
 * opens the pay page with the order's product data, or it opens the order's detail page.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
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
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.MyOrderModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderFragment5 extends BaseTabFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private PullToRefreshListView mListView;
	/**
	 * One-based page number for requests; pull-down resets it, pull-up advances it, and failed or
	 * empty later pages undo the advance.
	 */
	private int currentPage = 1;
	private RelativeLayout relativeLayout;
	private int rowsPerPage = 10;
	private int totalPage;
	/**
	 * Decides whether a successful response replaces list5 (false) or appends to it (true).
	 */
	private boolean addMoreItems = false;
	private List<MyOrderModel.DataModel> list5 =  new ArrayList<MyOrderModel.DataModel>();
	private MyOrderOfKimsActivity mActivity;
	/**
	 * Only the initial load passes true to the request handler, because both pull handlers set it
	 * to false first.
	 */
	private Boolean flag = true;
	/**
	 * The row binder writes a "type" entry here for each row it draws, so it holds the value for
	 * whichever row was bound last.
	 */
	private Map<String, Object> param = new HashMap<String, Object>();

	@Override
	public void setUpViews() {
		super.setUpViews();
		mListView = (PullToRefreshListView) getActivity().findViewById( R.id.listview_refund );
		relativeLayout = (RelativeLayout) getActivity().findViewById( R.id.noorder_relative5 );
		mListView.setMode( PullToRefreshBase.Mode.BOTH );
		mListView.setOnRefreshListener( this );
		mListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
				Map<String, Object> param = new HashMap<String, Object>();
				// The list position is reduced by one to index list5, so the first order row
				// arrives as position 1.
				param.put( "orderId", list5.get( position - 1 ).getOrderId() );
				UIHelper.switchPage( getActivity(), AppContants.APP_USER_HOME_MYORDER_DEATIL_ALREADYREFUND, param, Intent.FLAG_ACTIVITY_CLEAR_TOP );
			}
		} );
		// The first request uses page 1 with appending off.
		loadItems5();
	}

	@Override
	public void onAttach( Activity activity ) {
		super.onAttach( activity );
		// The fragment assumes its host is MyOrderOfKimsActivity; any other activity makes this
		// cast throw.
		mActivity = (MyOrderOfKimsActivity) activity;
	}

	@Override
	public void onClick( View v ) {

	}

	@Override
	public int layoutId() {
		return R.layout.fragement_order5;
	}

	@Override
	public void onPullDownToRefresh( PullToRefreshBase<ListView> refreshView ) {
		// Resetting to page one with appending off makes the next success clear list5 first.
		currentPage = 1;
		flag = false;
		addMoreItems = false;
		loadItems5();
	}

	@Override
	public void onPullUpToRefresh( PullToRefreshBase<ListView> refreshView ) {
		flag = false;
		// With totalPage 2 and currentPage 2 this requests page 3; an empty reply then shows a
		// toast and returns currentPage to 2. The else branch repeats the current page and appends
		// its rows.
		if ( currentPage <= totalPage ) {
			addMoreItems = true;
			currentPage++;
			loadItems5();
		} else {
			addMoreItems = true;
			loadItems5();
		}
	}

	private void loadItems5() {
		// Passes the saved token, status code, page and page size; the result comes back through
		// one of the two callbacks.
		UserManager.getInstance( getActivity() ).orderList(
			ShareprefectUtils.getString( "token" ),
			"08",
			currentPage,
			rowsPerPage,

			AppContants.OEDER_LIST,
			new NetWorkRequestHandle( "正在加载...", flag, getActivity() ) {
				@Override
				protected void onNetWorkRequestSuccess( JSONObject response ) {
					LogUtils.d( "json字符串内容" + response.toString() );
					Gson gson = new Gson();
					MyOrderModel commonModel = gson.fromJson( response.toString(), MyOrderModel.class );
					// The list is cleared before the success flag is checked, so a refresh that
					// fails on the server side still leaves list5 empty.
					if ( ! addMoreItems && list5 != null )
						list5.clear();
					if ( commonModel.getSuccess() ) {
						totalPage = commonModel.getData().getTotalPage();
						// A non-empty page hides the empty-state layout and appends its orders. An
						// empty page 1 shows that layout. An empty later page shows a toast and
						// steps currentPage back.
						if ( commonModel.getData().getOrderList().size() != 0 ) {
							relativeLayout.setVisibility( View.GONE );
							for ( MyOrderModel.DataModel dataModel : commonModel.getData().getOrderList() ) {

								list5.add( dataModel );
							}
							setListView( list5 );
						} else if ( currentPage == 1 ) {
							relativeLayout.setVisibility( View.VISIBLE );
						} else {
							ToastUtils.showShort( mActivity, "当前已是最后一页" );
							currentPage = currentPage - 1;
						}
					} else {
						ToastUtils.showShort( mActivity, commonModel.getErrorMsg() );
						// Only an appended page is undone; a failed refresh keeps currentPage at
						// 1.
						if ( addMoreItems && currentPage > 1 ) {
							currentPage = currentPage - 1;
						}
					}
					// Reached on all success paths so the pull indicator always stops.
					mListView.onRefreshComplete();
				}

				@Override
				protected void onNetWorkRequestFail( int errorCode, String errorMsg ) {
					LogUtils.d( "错误信息" + errorMsg );
					ToastUtils.showShort( mActivity, mActivity.getResources().getString( R.string.common_exception_error ) );
					if ( addMoreItems && currentPage > 1 ) {
						currentPage = currentPage - 1;
					}
					// Ends the pull animation after a transport failure as well.
					mListView.onRefreshComplete();
				}

			} );
	}

	private void setListView( final List<MyOrderModel.DataModel> list ) {
		// A new adapter over list5 is set on every successful non-empty load, so the list view
		// redraws from the first row each time.
		mListView.setAdapter( new CommonAdapter<MyOrderModel.DataModel>( view.getContext(), list, R.layout.item_order ) {
			@Override
			public void convert( ViewHolder helper, final MyOrderModel.DataModel item ) {
				// -------------------------------图片-
				final MyOrderModel.DataOrderDetailModel dataorderdetailModel = item.getOrderDetailList().get( 0 );
				// Only the first detail entry is used, so each order needs at least one. With unit
				// price 12.5 and a stored rate of 10, the unit price line shows 125 coins and
				// ￥12.50.
				helper.setBacByUrl( R.id.logo, dataorderdetailModel.getProduct().getSmallPicture() );
				// -------------------------------名称-
				helper.setText( R.id.title, dataorderdetailModel.getProductName() );
				// -------------------------------单价-
				helper.setText( R.id.priceone, String.format( "单价: %s金币 (￥%.2f)", (int) (dataorderdetailModel.getUnitPrice() * ShareprefectUtils.getint( "rate" )), dataorderdetailModel
					.getUnitPrice() ) );
				// -------------------------------数量-
				helper.setText( R.id.number, String.format( "数量: %s张", dataorderdetailModel.getQuantity() ) );
				// -------------------------------类型-
				helper.setText( R.id.type, "" );
				// -------------------------------操作-
				if ( item.getBackStatus().equals( "06" ) ) {
					param.put( "type", true );
					helper.setText( R.id.order_action, "再次购买" );
					helper.setbackground( R.id.order_action, getActivity().getResources().getDrawable( R.drawable.common_button_bg ) );
					helper.setTextColor( R.id.order_action, Color.parseColor( "#ffffff" ) );
				} else
				{
					param.put( "type", false );
					helper.setText( R.id.order_action, "退款审核中" );
					helper.setBackgroundColor( R.id.order_action, Color.parseColor( "#ffffff" ) );
					helper.setTextColor( R.id.order_action, Color.parseColor( "#999999" ) );
				}
				// -------------------------------总价-
				if ( item.getPayType().equals( "03" ) ) {
					// Pay type "03" shows gold only. Otherwise gold 200 and paid 5.5 show "200金币 +
					// ￥5.50", and zero gold shows only the cash amount.
					helper.setText( R.id.priceall, String.format( "已付: %s金币", item.getGoldAmount() ) );
				} else {
					if ( item.getGoldAmount() != 0 ) {
						helper.setText( R.id.priceall, String.format( "已付: %s金币 + ￥%.2f", item.getGoldAmount(), item.getPaid() ) );
					} else {
						helper.setText( R.id.priceall, String.format( "已付: ￥%.2f", item.getPaid() ) );

					}
				}
				helper.getView( R.id.order_action ).setOnClickListener( new View.OnClickListener() {

					@Override
					public void onClick( View v ) {
						// The listener reads the row's own item, so the choice does not depend on
						// the shared param field. For status "06" the product price sent is
						// quantity times unit price, e.g. 3 × 12.5 = 37.5.
						if ( item.getBackStatus().equals( "06" ) ) {
							Map<String, Object> param = new HashMap<String, Object>();
							param.put( "orderId", item.getOrderId() );
							param.put( "productName", dataorderdetailModel.getProductName() );
							param.put( "productPrice", dataorderdetailModel.getQuantity() * dataorderdetailModel.getUnitPrice() );
							param.put( "productId", dataorderdetailModel.getProductId() );
							param.put( "note", item.getNote() );
							UIHelper.switchPage( getActivity(), AppContants.APP_LOVE_LIFE_ORDER_PAY, param, Intent.FLAG_ACTIVITY_CLEAR_TOP );
						} else {
							Map<String, Object> param = new HashMap<String, Object>();
							param.put( "type", false );
							param.put( "orderId", item.getOrderId() );
							// Other statuses open the order's detail page with "type" set to
							// false.
							UIHelper.switchPage( getActivity(), AppContants.APP_USER_HOME_MYORDER_DEATIL_ALREADYREFUND, param, Intent.FLAG_ACTIVITY_CLEAR_TOP );
						}
					}
				} );

			}
		} );

	}
}
