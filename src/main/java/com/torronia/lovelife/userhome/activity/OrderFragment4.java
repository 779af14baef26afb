/*
 * Shows one tab of the user's orders as a pull-to-refresh list, loaded page by page from the
 * server with the status code "07". setUpViews wires the list and starts the first load. Pulling
 * down reloads page one and pulling up asks for the next page; both go through loadItems4, whose
 * response handler fills list4 and passes it to setListView. The paging fields currentPage,
 * totalPage and addMoreItems are shared by the pull handlers and the response handler, which steps
 * currentPage back when a later page fails or comes back empty. Tapping a row opens that order's
 * detail page, and tapping its action button either opens the evaluation page or shows a toast.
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

public class OrderFragment4 extends BaseTabFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private PullToRefreshListView mListView;
	/**
	 * One-based page number sent with each request; pull-down resets it to 1, pull-up advances it,
	 * and failed or empty later pages step it back.
	 */
	private int currentPage = 1;
	private RelativeLayout relativeLayout;
	private int rowsPerPage = 10;
	/**
	 * Set from each successful response; it stays 0 until the first response arrives.
	 */
	private int totalPage;
	/**
	 * When false the next successful response replaces list4; when true its rows are appended to
	 * list4.
	 */
	private boolean addMoreItems = false;
	private List<MyOrderModel.DataModel> list4 =  new ArrayList<MyOrderModel.DataModel>();
	private MyOrderOfKimsActivity mActivity;
	/**
	 * Starts true, so only the first load from setUpViews passes true to the request handler; both
	 * pull handlers set it to false before loading.
	 */
	private Boolean flag = true;
	/**
	 * Built once and bound to list4 itself, so later loads only change list4 and call
	 * notifyDataSetChanged on this adapter.
	 */
	private CommonAdapter<MyOrderModel.DataModel> mAdapter;

	@Override
	public void setUpViews() {
		super.setUpViews();
		mListView = (PullToRefreshListView) getActivity().findViewById( R.id.listview_dospending );
		relativeLayout = (RelativeLayout) getActivity().findViewById( R.id.noorder_relative4 );
		mListView.setMode( PullToRefreshBase.Mode.BOTH );
		mListView.setOnRefreshListener( this );
		mListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
				Map<String, Object> param = new HashMap<String, Object>();
				// The position is shifted down by one to index list4, so the first order row
				// arrives as position 1.
				param.put( "orderId", list4.get( position - 1 ).getOrderId() );
				UIHelper.switchPage( getActivity(), AppContants.APP_USER_HOME_MYORDER_DEATIL_ALREADYPAY, param, Intent.FLAG_ACTIVITY_CLEAR_TOP );
			}
		});
		// The first load runs with currentPage 1 and addMoreItems false, so it fills an empty
		// list.
		loadItems4();
	}

	@Override
	public void onAttach( Activity activity ) {
		super.onAttach( activity );
		// The host must be MyOrderOfKimsActivity, or this cast throws; mActivity is later used as
		// the context for toasts.
		mActivity = (MyOrderOfKimsActivity) activity;
	}

	@Override
	public void onClick( View v ) {

	}

	@Override
	public int layoutId() {
		return R.layout.fragement_order4;
	}

	@Override
	public void onPullDownToRefresh( PullToRefreshBase<ListView> refreshView ) {
		// Starting again from page one with addMoreItems false makes the response handler clear
		// list4 before adding rows.
		currentPage = 1;
		flag = false;
		addMoreItems = false;
		loadItems4();
	}

	@Override
	public void onPullUpToRefresh( PullToRefreshBase<ListView> refreshView ) {
		flag = false;
		// With totalPage 3 and currentPage 3 this still asks for page 4; if that page comes back
		// empty, the success handler shows the last-page toast and sets currentPage back to 3. The
		// else branch asks for the same page again, and its rows are appended.
		if ( currentPage <= totalPage ) {
			addMoreItems = true;
			currentPage++;
			loadItems4();
		} else {
			addMoreItems = true;
			loadItems4();
		}
	}

	private void loadItems4() {
		// Sends the stored token, the status code, the page number and the page size; the response
		// arrives in one of the two callbacks below.
		UserManager.getInstance( getActivity() ).orderList(
			ShareprefectUtils.getString( "token" ),
			"07",
			currentPage,
			rowsPerPage,
			AppContants.OEDER_LIST,
			new NetWorkRequestHandle( "正在加载...", flag, getActivity() ) {
				@Override
				protected void onNetWorkRequestSuccess( JSONObject response ) {
					LogUtils.d( "json字符串内容" + response.toString() );
					Gson gson = new Gson();
					MyOrderModel commonModel = gson.fromJson( response.toString(), MyOrderModel.class );
					// Clearing before the success check means a refresh empties the list even when
					// the server reports an error. The adapter is notified at once so it never
					// shows rows that are gone.
					if ( ! addMoreItems && list4 != null ) {
						list4.clear();
						if ( mAdapter != null )
							mAdapter.notifyDataSetChanged();
					}
					if ( commonModel.getSuccess() ) {
						totalPage = commonModel.getData().getTotalPage();
						// A non-empty page hides the empty-state layout and appends the orders. An
						// empty first page shows that layout. An empty later page shows a toast
						// and takes back the page increment.
						if ( commonModel.getData().getOrderList().size() != 0 ) {
							relativeLayout.setVisibility( View.GONE );
							for ( MyOrderModel.DataModel dataModel : commonModel.getData().getOrderList() ) {
								list4.add( dataModel );
							}
							setListView( list4 );
						} else if ( currentPage == 1 ) {
							relativeLayout.setVisibility( View.VISIBLE );
						} else {
							ToastUtils.showShort( mActivity, "当前已是最后一页" );
							currentPage = currentPage - 1;
						}
					} else {
						ToastUtils.showShort( mActivity, commonModel.getErrorMsg() );
						// Only an appended page is rolled back, so a failed refresh of page 1
						// leaves currentPage at 1.
						if ( addMoreItems && currentPage > 1 ) {
							currentPage = currentPage - 1;
						}
					}
					// Called on every path, including failures, so the pull indicator stops
					// spinning whatever the response was.
					mListView.onRefreshComplete();
				}

				@Override
				protected void onNetWorkRequestFail( int errorCode, String errorMsg ) {
					LogUtils.d( "错误信息" + errorMsg );
					ToastUtils.showShort( mActivity, mActivity.getResources().getString( R.string.common_exception_error ) );
					// Same rollback as for a server error: a failed pull-up stays on the last page
					// that loaded.
					if ( addMoreItems && currentPage > 1 ) {
						currentPage = currentPage - 1;
					}
					mListView.onRefreshComplete();
				}

			});
	}

	private void setListView( final List<MyOrderModel.DataModel> list ) {
		// After the first bind the adapter already holds list4, so a notify is enough to show the
		// added or cleared rows.
		if ( mAdapter != null && mListView.getRefreshableView().getAdapter() != null ) {
			mAdapter.notifyDataSetChanged();
			return;
		}
		mListView.setAdapter( mAdapter = new CommonAdapter<MyOrderModel.DataModel>( view.getContext(), list, R.layout.item_order ) {
			// Each row uses only the first order detail, so every order needs at least one detail
			// entry. The unit price is also shown in coins: price times the integer stored under
			// "rate", cut down to an int. With price 12.5 and rate 10 the row reads 125 coins
			// (￥12.50).
			@Override
			public void convert( ViewHolder helper, final MyOrderModel.DataModel item ) {
				// -------------------------------图片-
				final MyOrderModel.DataOrderDetailModel dataorderdetailModel = item.getOrderDetailList().get( 0 );
				helper.setBacByUrl( R.id.logo, dataorderdetailModel.getProduct().getSmallPicture() );

				// -------------------------------名称-
				helper.setText( R.id.title, dataorderdetailModel.getProductName() );
				// -------------------------------单价-
				helper.setText( R.id.priceone, String.format( "单价: %s金币 (￥%.2f)", (int) (dataorderdetailModel.getUnitPrice() * ShareprefectUtils.getint( "rate" )), dataorderdetailModel
					.getUnitPrice() ) );
				// -------------------------------数量-
				helper.setText( R.id.number, String.format( "数量 : %s张", dataorderdetailModel.getQuantity() ) );
				// -------------------------------类型-
				helper.setText( R.id.type, "" );
				// -------------------------------操作-
				if ( item.getUserApp().equals( "1" ) ) {
					// A userApp value of "1" gets the grey-on-white label; any other value gets
					// the red label on the white button drawable.
					helper.setText( R.id.order_action, "已评价" );
					helper.setBackgroundColor( R.id.order_action, Color.parseColor( "#ffffff" ) );
					helper.setTextColor( R.id.order_action, Color.parseColor( "#999999" ) );
				} else
				{
					helper.setText( R.id.order_action, "评价/晒单" );
					helper.setTextColor( R.id.order_action, Color.parseColor( "#d70b46" ) );
					helper.setbackground( R.id.order_action, getActivity().getResources().getDrawable( R.drawable.common_button_bgwhite ) );
				}
				// -------------------------------总价-
				if ( item.getPayType().equals( "03" ) ) {
					// Pay type "03" shows only the gold amount. Otherwise, gold 200 and paid 5.5
					// read "200金币 + ￥5.50", and gold 0 shows only the cash part.
					helper.setText( R.id.priceall, String.format( "已付: %s金币", item.getGoldAmount() ) );
				} else {
					if ( item.getGoldAmount() != 0 ) {
						helper.setText( R.id.priceall, String.format( "已付: %s金币 + ￥%.2f", item.getGoldAmount(), item.getPaid() ) );
					} else {
						helper.setText( R.id.priceall, String.format( "已付: ￥%.2f", item.getPaid() ) );
					}
				}
				// A new listener is set each time the row is bound, so it always uses the order
				// currently shown in that row.
				helper.getView( R.id.order_action ).setOnClickListener( new View.OnClickListener() {

					@Override
					public void onClick( View v ) {
						Map<String, Object> param = new HashMap<String, Object>();
						param.put( "productId", item.getOrderDetailList().get( 0 ).getProductId() );
						param.put( "orderId", item.getOrderId() );
						param.put( "storeId", item.getStoreId() );
						// For "1" only a toast is shown; for "0" the evaluation page opens with
						// the product, order and store ids. Any other value does nothing.
						if ( item.getUserApp().equals( "1" ) ) {
							ToastUtils.showShort( getActivity(), "该商品已评价" );
						} else
							if ( item.getUserApp().equals( "0" ) ) {
							UIHelper.switchPage( getActivity(), AppContants.APP_USER_HOME_MYORDER_EVALUATION, param, Intent.FLAG_ACTIVITY_CLEAR_TOP );
						}
					}
				} );
			}
		} );

	}

}
