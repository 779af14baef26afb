/*
 * Shows one unpaid order and hands its data to the payment page. setupViews makes the top bar's
 * left button close the screen, then calls loadItems. loadItems requests the order using the saved
 * "token" and the intent's "orderId" extra. On success, Gson parses the response and setdata fills
 * the views from the first order line, storing productId and the param map. onClick reads that
 * state later: the pay button sends param to the payment page, and the goods row fetches the
 * product by productId and opens its detail page. Until a load succeeds, param is empty and
 * productId is null.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.life.manager.LifeManager;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.MyOrderDetailModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description:未付款
 */
@ContentView(R.layout.activity_order_detail_nopay)
public class OrderDetailNoPayActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.priceone)
	private TextView priceone;
	@ViewInject(R.id.number)
	private TextView number;
	@ViewInject(R.id.logo)
	private ImageView logo;
	@ViewInject(R.id.orderId)
	private TextView orderId;
	@ViewInject(R.id.mobileTelephone)
	private TextView mobileTelephone;
	@ViewInject(R.id.orderDate)
	private TextView orderDate;
	@ViewInject(R.id.quantity)
	private TextView quantity;
	@ViewInject(R.id.priceall)
	private TextView priceall;
	@ViewInject(R.id.gold_paid)
	private TextView gold_paid;
	@ViewInject(R.id.detail_priceall)
	private TextView detail_priceall;
	@ViewInject(R.id.pay_type)
	private TextView pay_type;
	@ViewInject(R.id.gold_paid_relative)
	private RelativeLayout gold_paid_relative;
	private xUtilsImageLoader imageLoader;
	/**
	 * Arguments for the payment page, filled only by setdata; tapping pay before the order has
	 * loaded sends an empty map.
	 */
	private Map<String,Object> param = new HashMap<String, Object>();
	/**商品id*/
	private String productId;
	@Override
	protected void setupViews() {
		super.setupViews();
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
				finish();
			}
		});
		loadItems();

	}


	private void loadItems(){
		// The launching intent must carry extras holding "orderId", because the result of
		// getExtras() is dereferenced directly.
		UserManager.getInstance(this).orderdetail(
				ShareprefectUtils.getString("token"),
				getIntent().getExtras().getString("orderId"),
				AppContants.ORDER_DETAIL,
				new NetWorkRequestHandle("正在加载...",this) {
					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						LogUtils.d("json字符串内容"+response.toString());
						Gson gson=new Gson();
						MyOrderDetailModel commonModel =gson.fromJson(response.toString(),MyOrderDetailModel.class);
								// A response without a data block leaves every field blank and
								// shows no message.
								if (commonModel.getData()!=null){
									setdata(commonModel.getData());
						}
					}
					@Override
					protected void onNetWorkRequestFail(int errorCode,
							String errorMsg) {
						LogUtils.d("HTTP failed" + errorMsg);
						ToastUtils.showShort(OrderDetailNoPayActivity.this,
								getResources().getString(
										R.string.common_exception_error));
					}
		});
	}

	private void setdata(MyOrderDetailModel.DataModel data){
		// Only the first order line is shown, so the list must hold at least one entry.
		MyOrderDetailModel.DataOrderDetailModel orderData=data.getOrderDetailList().get(0);
		MyOrderDetailModel.DataOrderDetailProductModel product = orderData.getProduct();
		MyOrderDetailModel.DataOrderAddressModel personData =data.getOrderConsigneeAddress();
		productId = orderData.getProductId();
		imageLoader.display(logo, product.getSmallPicture());
		title.setText(orderData.getProductName());
		// The gold figure is the unit price times the stored "rate", cast to int, which drops the
		// fraction: a unit price of 9.99 at rate 10 gives 99.9, shown as 99 gold beside ￥9.99.
		priceone.setText(String.format("单价: %s金币 (￥%.2f)",(int)(orderData.getUnitPrice()*ShareprefectUtils.getint("rate")),orderData.getUnitPrice()));
		number.setText(String.format("数量: %s张", orderData.getQuantity()));
		orderId.setText(data.getOrderId());
		mobileTelephone.setText(personData.getMobileTelephone());
		orderDate.setText(data.getOrderDate());
		quantity.setText(orderData.getQuantity() + "");
		priceall.setText(String.format("￥%.2f",data.getTotalCost()));
		// When gold was applied, the gold row is revealed, the label changes and the amount due is
		// gathering; otherwise the amount due shown is the full total cost.
		if (data.getGoldAmount()!=0){
			gold_paid_relative.setVisibility(View.VISIBLE);
			gold_paid.setText(data.getGoldAmount()+"金币");
			pay_type.setText("还需支付:");
			detail_priceall.setText(String.format("￥%.2f",data.getGathering()));
		}else {
			detail_priceall.setText(String.format("￥%.2f",data.getTotalCost()));
		}
		param.put("orderId", data.getOrderId());
		param.put("productName", orderData.getProductName());
		// productPrice is stored as a number, quantity times unit price (3 × 9.99 = 29.97), while
		// goldAmount and gathering are passed as strings.
		param.put("productPrice", orderData.getQuantity()*orderData.getUnitPrice());
		param.put("productId", orderData.getProductId());
		param.put("note", data.getNote());
		param.put("goldAmount", data.getGoldAmount()+"");
		param.put("gathering", data.getGathering()+"");
	}

	private void getProductDetail(String productCd){
		// The local map shadows the param field, so opening the product page never touches the
		// payment arguments; the whole response JSON is forwarded as the "json" entry.
		LifeManager.getInstance(this).getProductDetail(productCd, AppContants.GOODS_DETAIL, new NetWorkRequestHandle("正在加载...",this) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				Map<String,Object> param = new HashMap<String, Object>();
				param.put("json", response.toString());
				UIHelper.switchPage(OrderDetailNoPayActivity.this, AppContants.APP_PRODUCT_DETAIL, param, "1");
			}
			@Override
			protected void onNetWorkRequestFail(int errorCode,
					String errorMsg) {
		     	ToastUtils.showShort(OrderDetailNoPayActivity.this, getResources().getString(R.string.common_exception_error));
			}
		});
	}

	public void onClick(View v){
		switch (v.getId()){
			case R.id.pay:
				// Opens payment with the order data collected in setdata and the clear-top intent
				// flag.
				UIHelper.switchPage(OrderDetailNoPayActivity.this, AppContants.APP_LOVE_LIFE_ORDER_PAY, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			case R.id.goods_layout:
				getProductDetail(productId);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


}
