/*
 * Shows a paid order: on setup it requests the order detail for the launching intent's "orderId"
 * extra, parses the JSON with Gson into MyOrderDetailModel, and fills the product, price, order
 * and card views from the first order line. setdata also stores userApp, productId and the param
 * map, which onClick later uses to open the product detail page or the evaluation page. The card
 * list sits inside group, whose height setdata first sets to a collapsed value and expandText then
 * toggles, with isExpanded and list carrying that state between calls.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.life.manager.LifeManager;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.MyOrderDetailModel;
import com.torronia.lovelife.userhome.model.MyOrderDetailModel.DataModel;
import com.torronia.lovelife.userhome.model.MyOrderDetailModel.DataOrderAddressModel;
import com.torronia.lovelife.userhome.model.MyOrderDetailModel.DataOrderDetailCardinfoModel;
import com.torronia.lovelife.userhome.model.MyOrderDetailModel.DataOrderDetailModel;
import com.torronia.lovelife.userhome.model.MyOrderDetailModel.DataOrderDetailProductModel;
import com.ry.common.utils.DisplayUtil;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_order_detail_alreadypay)
public class OrderDetailAlreadyPayActivity extends BaseActivity {
	@ViewInject(R.id.logo)
	private ImageView logo;// 商品logo
	@ViewInject(R.id.title)
	private TextView title;// 商品标题
	@ViewInject(R.id.detail_priceall)
	private TextView detail_priceall;// 支付金币总数
	@ViewInject(R.id.priceall)
	private TextView priceall;// 总价
	@ViewInject(R.id.priceone)
	private TextView priceone;// 单价
	@ViewInject(R.id.number)
	private TextView number;// 商品数量
	@ViewInject(R.id.deaddate)
	private TextView deaddate;// 商品有效期
	@ViewInject(R.id.orderId)
	private TextView orderId;// 订单号
	@ViewInject(R.id.orderDate)
	private TextView orderDate;// 订单日期
	@ViewInject(R.id.quantity)
	private TextView quantity;// 商品数量
	@ViewInject(R.id.mobileTelephone)
	private TextView mobileTelephone;// 手机号码
	@ViewInject(R.id.arrow)
	private ImageView arrow;// 箭头

	@ViewInject(R.id.listview)
	private ListView listview;
	@ViewInject(R.id.group)
	private ViewGroup group;

	/**
	 * Order's userApp flag from the response; onClick treats "1" as already evaluated and "0" as
	 * open for evaluation, while any other value, including null before the response arrives, does
	 * nothing.
	 */
	private String userApp;

	/**
	 * Set by setdata from the first order line and passed to getProductDetail on a goods_layout
	 * tap; null until the detail response arrives.
	 */
	private String productId;
	
	/**
	 * Filled by setdata with productId, orderId and storeId, then handed to the evaluation page.
	 */
	private Map<String, Object> param = new HashMap<String, Object>();
	
	private xUtilsImageLoader imageLoader;
	
	/**
	 * False means group is at its collapsed height; expandText flips it after each resize.
	 */
	private boolean isExpanded = false;
	
	/**
	 * Map returned by DisplayUtil.getViewHeight; only its "height" key is read, cast to Integer.
	 */
	private Map<String, Object> viewHeight = new HashMap<String, Object>();
	
	/**
	 * Card entries of the first order line; starts empty and is replaced only when the response
	 * has cards, so expanding with no cards sets the group height to the reported height times
	 * zero.
	 */
	private List<DataOrderDetailCardinfoModel> list = new ArrayList<>();
	@Override
	protected void setupViews() {
		super.setupViews();

		// Created before loadItems runs, because setdata uses it for the logo.
		imageLoader = new xUtilsImageLoader(this);
		TopBar topBar = (TopBar) findViewById(R.id.order_detail_header);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {

			@Override
			public void rightClick() {

			}

			@Override
			public void leftClick() {
				OrderDetailAlreadyPayActivity.this.finish();
			}
		});
		// The request is started only after the top bar is set up; its result arrives in the
		// handler callbacks, which fill the views.
		loadItems();
	}

	private void loadItems() {

		// The token comes from shared preferences and the order id from the intent extras;
		// getExtras() returns null when the intent carries no extras, and calling getString on it
		// would then throw.
		UserManager
				.getInstance(this)
				.orderdetail(ShareprefectUtils.getString("token"),
						getIntent().getExtras().getString("orderId"),
						AppContants.ORDER_DETAIL,
						new NetWorkRequestHandle("正在加载...", OrderDetailAlreadyPayActivity.this) {
							@Override
							protected void onNetWorkRequestSuccess(JSONObject response) {
								LogUtils.d("json字符串内容" + response.toString());
								Gson gson = new Gson();
								MyOrderDetailModel commonModel = gson.fromJson(
										response.toString(), MyOrderDetailModel.class);
								// A response without data leaves every view unfilled and userApp
								// null, so the evaluation button then does nothing.
								if (commonModel.getData() != null) {
									// Stored before setdata so the evaluation branch in onClick
									// can use it once the views are filled.
									userApp = commonModel.getData().getUserApp();
									setdata(commonModel.getData());
								}
							}

							@Override
							protected void onNetWorkRequestFail(int errorCode,
									String errorMsg) {
								LogUtils.d("HTTP failed" + errorMsg);
								ToastUtils.showShort(
										OrderDetailAlreadyPayActivity.this,
										getResources().getString(
												R.string.common_exception_error));
							}
						});
	}

	/**
	 * 给显示内容赋值
	 * 
	 * @param dataModel
	 */
	private void setdata(DataModel dataModel) {

		// Requires a non-empty order detail list, since get(0) throws on an empty one; only the
		// first order line is shown.
		DataOrderDetailModel dataorderdetailModel = dataModel
				.getOrderDetailList().get(0);
		DataOrderDetailProductModel product = dataorderdetailModel
				.getProduct();
		final DataOrderAddressModel dataorderAddressModel = dataModel
				.getOrderConsigneeAddress();
		
		productId = dataorderdetailModel.getProductId();
		
		// The height is read after setAdapter, from the list with the cards bound, and group
		// starts collapsed at that height minus 2.
		if (dataorderdetailModel.getCardInfo().size() != 0) {
			list = dataorderdetailModel.getCardInfo();
			DataOrderDetailCardinfoModel dataordercardinfo = dataorderdetailModel
					.getCardInfo().get(0);
			setListView(list);
			viewHeight = DisplayUtil.getViewHeight(listview);
			// The cast requires group's layout params to be LinearLayout.LayoutParams, otherwise
			// it throws ClassCastException.
			LayoutParams linearParams = (LayoutParams) group.getLayoutParams(); 
			linearParams.height = (Integer) viewHeight.get("height") - 2;
			linearParams.width = LayoutParams.MATCH_PARENT; 
			group.setLayoutParams(linearParams);
		}

		// 商品logo
		imageLoader.display(logo, product.getSmallPicture());
		// 商品标题
		title.setText(dataorderdetailModel.getProductName());
		// 商品单价
		priceone.setText(String.format("单价: %s金币 (￥%s)", (int) (dataorderdetailModel
				.getUnitPrice() * ShareprefectUtils.getint("rate")),dataorderdetailModel.getUnitPrice()));
		// 商品数量
		number.setText(String.format("数量: %s张", dataorderdetailModel
				.getQuantity()));
		// 订单号
		orderId.setText(dataModel.getOrderId());
		// 手机
		mobileTelephone.setText(dataorderAddressModel.getMobileTelephone());
		// 创建时间
		orderDate.setText(dataModel.getOrderDate());
		// Shows the same count as number, as bare digits without the label.
		quantity.setText("" + dataorderdetailModel.getQuantity() + "");
		// 商品有效期
		deaddate.setText("有效期至" + product.getExtDate());

		// Gold is the price times the stored "rate", cut to an int: 2.5 × 100 gives 250. The cash
		// part is shown with two decimals, so 2.5 shows as 2.50.
		priceall.setText(String.format("%s金币 (￥%.2f)", (int) (dataorderdetailModel
				.getTotalPrice() * ShareprefectUtils.getint("rate")),dataorderdetailModel
				.getTotalPrice()));
		// 支付的金币和金额
		if (dataModel.getPayType().equals("03")) {
			// Pay type "03" shows only the gold amount. Otherwise goldAmount picks the branch: 120
			// gold with 5.5 paid gives "120金币 + ￥5.50", and 0 gold with 5.5 paid gives "￥5.50".
			String price = String.format("%s金币",
					dataModel.getGoldAmount());
			detail_priceall.setText(price);
		} else if (dataModel.getGoldAmount() != 0) {
			String price = String.format("%s金币 + ￥%.2f",
					dataModel.getGoldAmount(),dataModel.getPaid());
			detail_priceall.setText(price);
		} else {
			String price = String.format("￥%.2f",dataModel.getPaid());
			detail_priceall.setText(price);
		}
		
		// The product id is read again from the first order line, so it matches the productId
		// field.
		param.put("productId",dataModel.getOrderDetailList().get(0).getProductId());
		param.put("orderId", dataModel.getOrderId());
		param.put("storeId", dataModel.getStoreId());
	}

	/**
	 * Binds each card's number and its use status: "0" gives a red 未消费 and hides isoverdue, "1"
	 * gives 已消费, and any other value sets no status text at all.
	 */
	private void setListView(List<DataOrderDetailCardinfoModel> list) {
		listview.setAdapter(new CommonAdapter<DataOrderDetailCardinfoModel>(this,
				list, R.layout.item_orderdetail) {
			@Override
			public void convert(ViewHolder helper, DataOrderDetailCardinfoModel item) {
				helper.setText(R.id.order_detail_kimsnumber, item.getCardNo());
				if(item.getUse().equals("0")){
					helper.setText(R.id.order_type, "");
					helper.setText(R.id.order_type, "未消费");
					helper.setTextColor(R.id.order_type, Color.parseColor("#d70b46"));
					// Only the unused branch sets the colour and hides isoverdue; the used branch
					// changes neither.
					helper.getView(R.id.isoverdue).setVisibility(View.GONE);
				}else if(item.getUse().equals("1")){
					helper.setText(R.id.order_type, "");
					helper.setText(R.id.order_type, "已消费");
				}
			}
		});
	}
	/**
	 * Fetches the product by code and, on success, opens the product detail page with the raw
	 * response JSON under "json"; on failure it shows the common error toast.
	 */
	private void getProductDetail(String productCd){
		LifeManager.getInstance(this).getProductDetail(productCd, AppContants.GOODS_DETAIL,  new NetWorkRequestHandle("正在加载...",OrderDetailAlreadyPayActivity.this) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				// This local map shadows the param field, so the product page receives only the
				// JSON.
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("json",response.toString());
				UIHelper.switchPage(OrderDetailAlreadyPayActivity.this,AppContants.APP_PRODUCT_DETAIL, param, "1");
			}

			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				ToastUtils.showShort(OrderDetailAlreadyPayActivity.this, getResources().getString(R.string.common_exception_error));
			}
		});
	}

	/**
	 * Dispatches by view id. The evaluation case depends on userApp having been set by the detail
	 * response.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goods_layout:
			getProductDetail(productId);
			break;
		case R.id.arrow_layout:
			expandText(group);
			break;
		case R.id.evaluation:
			if ("1".equals(userApp)) {
				ToastUtils.showShort(this, "该商品已评价");
			} else if("0".equals(userApp)) {
				UIHelper.switchPage(this, AppContants.APP_USER_HOME_MYORDER_EVALUATION,param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Re-reads the height on every call. Collapsed is height minus 2 with a down arrow; expanded
	 * is height times the card count with an up arrow. For example, a height of 100 with 3 cards
	 * gives 300 expanded and 98 collapsed.
	 */
	private void expandText(ViewGroup viewGroup) {
		viewHeight = DisplayUtil.getViewHeight(listview);
		if (isExpanded) {
			arrow.setImageResource(R.drawable.down_arrow);
			LayoutParams linearParams = (LayoutParams) group.getLayoutParams(); 
			linearParams.height = (Integer) viewHeight.get("height") - 2;
			linearParams.width = LayoutParams.MATCH_PARENT; 
			group.setLayoutParams(linearParams);
		} else {
			arrow.setImageResource(R.drawable.up_arrow);
			LayoutParams linearParams = (LayoutParams) group.getLayoutParams(); 
			linearParams.height = (Integer) viewHeight.get("height") * list.size();
			linearParams.width = LayoutParams.MATCH_PARENT; 
			group.setLayoutParams(linearParams);
		}

		// The flag is flipped after resizing, so the branch taken reflects the state before the
		// tap.
		isExpanded = !isExpanded;
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
