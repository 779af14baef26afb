/*
 * Shows an order that has been paid but not yet used, with its list of card numbers, and opens the
 * refund page. setupViews wires the back button and calls loadItems, whose success handler parses
 * the response and passes it to setdata. When the first order line has cards, setdata shows the
 * refund button and binds the cards to listview. It also sets the group container to the measured
 * list height minus 2. Tapping arrow_layout calls expandText, which switches the container between
 * that height and the height times the card count. setdata also fills param with the order id,
 * product name, first card number and paid-amount text that the refund button sends on.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ry.common.utils.DisplayUtil;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description:商品未消费
 */
@ContentView(R.layout.activity_order_detail_nospend)
public class OrderDetailNoSpendActivity extends BaseActivity {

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
	@ViewInject(R.id.deaddate)
	private TextView deaddate;
	@ViewInject(R.id.isoverdue)
	private View isoverdue;
	@ViewInject(R.id.priceall)
	private TextView priceall;
	@ViewInject(R.id.detail_priceall)
	private TextView detail_priceall;
	@ViewInject(R.id.listview)
	private ListView listview;
	@ViewInject(R.id.group)
	private FrameLayout group;
	@ViewInject(R.id.arrow)
	private ImageView arrow;
	@ViewInject(R.id.apply_for_refund)
	private Button apply_for_refund;
	/**
	 * False while the card container is collapsed; each expandText call flips it.
	 */
	private boolean isExpanded = false;
	/**
	 * Result of DisplayUtil.getViewHeight on listview; only its "height" entry is read and it is
	 * cast to Integer, so that entry must hold an Integer.
	 */
	private Map<String,Object> viewHeight = new HashMap<String,Object>();
	private Map<String,Object> param = new HashMap<String, Object>();
	private xUtilsImageLoader imageLoader;
	private View item_layout;
	/**
	 * Card entries of the first order line; starts empty and is replaced in setdata, and its size
	 * sets the expanded height.
	 */
	private List<MyOrderDetailModel.DataOrderDetailCardinfoModel> list = new ArrayList<MyOrderDetailModel.DataOrderDetailCardinfoModel>();
	@ViewInject(R.id.order_detail_kimsnumber)
	private TextView order_detail_kimsnumber;
	@ViewInject(R.id.order_type)
	private TextView order_type;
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
		// Requires extras with "orderId" on the launching intent; setdata reads the same id again
		// for param.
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
								if (commonModel.getData()!=null){
									setdata(commonModel.getData());
						}
					}
					@Override
					protected void onNetWorkRequestFail(int errorCode,
							String errorMsg) {
						LogUtils.d("HTTP failed" + errorMsg);
						ToastUtils.showShort(OrderDetailNoSpendActivity.this,
								getResources().getString(
										R.string.common_exception_error));
					}
		});
	}

	private void setdata(MyOrderDetailModel.DataModel data){
		MyOrderDetailModel.DataOrderDetailModel orderData=data.getOrderDetailList().get(0);
		MyOrderDetailModel.DataOrderDetailProductModel product = orderData.getProduct();
		MyOrderDetailModel.DataOrderAddressModel personData =data.getOrderConsigneeAddress();
		productId = orderData.getProductId();
		MyOrderDetailModel.DataOrderDetailCardinfoModel kims = null ;
		// getCardInfo() must return a list, not null. With no cards, the refund button keeps its
		// layout visibility, the list stays empty and cardNo is sent as an empty string.
		if(orderData.getCardInfo().size()!=0){
			apply_for_refund.setVisibility(View.VISIBLE);
			list = orderData.getCardInfo();
			kims = orderData.getCardInfo().get(0);
			setListView(list);
			viewHeight = DisplayUtil.getViewHeight(listview);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) group.getLayoutParams();
			// Starts collapsed: with a measured height of 120, the container is 118 high, against
			// 360 when expanded with three cards.
			params.height = (Integer) viewHeight.get("height")-2;
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			group.setLayoutParams(params);
		}
		imageLoader.display(logo, product.getSmallPicture());
		title.setText(orderData.getProductName());
		// Gold values are price times the stored "rate", cast to int and so truncated: 9.99 at
		// rate 10 gives 99 gold.
		priceone.setText(String.format("单价: %s金币 (￥%.2f)",(int)(orderData.getUnitPrice()*ShareprefectUtils.getint("rate")),orderData.getUnitPrice()));
		number.setText(String.format("数量: %s张", orderData.getQuantity()));
		orderId.setText(data.getOrderId());
		mobileTelephone.setText(personData.getMobileTelephone());
		orderDate.setText(data.getOrderDate());
		quantity.setText(orderData.getQuantity() + "");
		deaddate.setText("有效期至"+product.getExtDate());

		// The same rule applies to the line total: 29.97 at rate 10 gives 299 gold.
		priceall.setText(String.format("%s金币 (￥%.2f)",(int)(orderData.getTotalPrice()*ShareprefectUtils.getint("rate")),orderData.getTotalPrice()));
		String total_Cost;
		// Pay type "03" shows only the gold amount. Other types show gold plus cash when gold is
		// nonzero, for example "50金币 + ￥12.00", and cash alone otherwise. The chosen text also
		// goes to the refund page as totalCost.
		if (data.getPayType().equals("03")){
			total_Cost = String.format("%s金币",data.getGoldAmount());
			detail_priceall.setText(total_Cost);
		}else{
			if(data.getGoldAmount()!=0){
				total_Cost = String.format("%s金币 + ￥%.2f", data.getGoldAmount(), data.getPaid());
				detail_priceall.setText(total_Cost);
			}else {
				total_Cost = String.format("￥%.2f",data.getPaid());
				detail_priceall.setText(total_Cost);
			}
		}
		// The id comes from the intent extra, not from the response.
		param.put("orderId", getIntent().getExtras().get("orderId"));
		param.put("name", product.getName());
		// kims is the first card and is set only when the card list is non-empty.
		if (kims!=null){
			param.put("cardNo", kims.getCardNo());
		}else{
			param.put("cardNo", "");
		}
		param.put("totalCost", total_Cost);
	}

	/**
	 * Binds one row per card, showing its card number and a status from getUse(). "0" marks the
	 * row unused in red and hides that row's isoverdue view. "1" marks it used. Any other value
	 * leaves the status untouched by this code.
	 */
	private void setListView(List<MyOrderDetailModel.DataOrderDetailCardinfoModel> data){
		listview.setAdapter(new CommonAdapter<MyOrderDetailModel.DataOrderDetailCardinfoModel>(OrderDetailNoSpendActivity.this,data,R.layout.item_orderdetail) {
			@Override
			public void convert(ViewHolder helper, MyOrderDetailModel.DataOrderDetailCardinfoModel item) {
				helper.setText(R.id.order_detail_kimsnumber,item.getCardNo() );
				if (item.getUse().equals("0")){
					helper.setText(R.id.order_type,"");
					helper.setText(R.id.order_type,"未消费");
					helper.setTextColor(R.id.order_type, Color.parseColor("#d70b46"));
					helper.getView(R.id.isoverdue).setVisibility(View.GONE);
				}else if(item.getUse().equals("1")){
					helper.setText(R.id.order_type,"");
					helper.setText(R.id.order_type,"已消费");
				}
			}
		});
	}

	private void getProductDetail(String productCd){
		// A fresh local map is used, so the refund arguments in the param field are not changed;
		// the full response JSON goes to the product page.
		LifeManager.getInstance(this).getProductDetail(productCd, AppContants.GOODS_DETAIL, new NetWorkRequestHandle("正在加载...",this) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				Map<String,Object> param = new HashMap<String, Object>();
				param.put("json", response.toString());
				UIHelper.switchPage(OrderDetailNoSpendActivity.this, AppContants.APP_PRODUCT_DETAIL, param, "1");
			}
			@Override
			protected void onNetWorkRequestFail(int errorCode,
					String errorMsg) {
		     	ToastUtils.showShort(OrderDetailNoSpendActivity.this, getResources().getString(R.string.common_exception_error));
			}
		});
	}

	/**
	 * The goods row opens the product detail, arrow_layout toggles the card list, and
	 * apply_for_refund sends param to the refund page with the clear-top flag.
	 */
	public void onClick(View v){
		switch (v.getId()){
			case R.id.goods_layout:
				getProductDetail(productId);
				break;
			case R.id.arrow_layout://消费记录展示
				expandText(group);
				break;
			case R.id.apply_for_refund://申请退款
				UIHelper.switchPage(OrderDetailNoSpendActivity.this, AppContants.APP_USER_HOME_MYORDER_APPLY_FOR_REFUND, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;

		}
	}

	/** Toggles the card list between one row and all rows. */
	private void expandText(ViewGroup layout) {
		// Measured again on each toggle, so the sizes follow the list's current content.
		viewHeight = DisplayUtil.getViewHeight(listview);
		if (isExpanded) {
			arrow.setImageResource(R.drawable.down_arrow);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) group.getLayoutParams();
			// Collapses back to the measured height minus 2, the same size setdata sets.
			params.height = (Integer) viewHeight.get("height")-2;
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			group.setLayoutParams(params);
			isExpanded = !isExpanded;
		} else {
			arrow.setImageResource(R.drawable.up_arrow);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) group.getLayoutParams();
			// Expanding treats the measured height as one row's height and multiplies it by the
			// card count.
			params.height = (Integer) viewHeight.get("height")*list.size();
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			group.setLayoutParams(params);
			isExpanded = !isExpanded;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


	}
}
