/*
 * Shows an order in refund: on setup it requests the order detail for the intent's "orderId"
 * extra, parses the JSON with Gson, and fills the product, price, order and card views from the
 * first order line. setdata derives type from backStatus, which the row binder reads to label each
 * card as 已退款 or 退款中. It also fills param with the amount text, quantity, first card number and a
 * refund step with its times. Tapping any card row opens the refund detail page with that param;
 * the goods area opens the product page, and the arrow toggles group's height through expandText
 * using isExpanded and list.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

@ContentView(R.layout.activity_order_detail_alreadyrefund)
public class OrderDetailAlreadyRefundActivity extends BaseActivity {
	/**
	 * Set by setdata from the first order line and passed to getProductDetail on a goods_layout
	 * tap; null until the response arrives.
	 */
	private String productId;
	@ViewInject(R.id.logo)
	private ImageView logo;// 商品logo
	@ViewInject(R.id.title)
	private TextView title;// 商品标题
	@ViewInject(R.id.detail_priceall)
	private TextView detail_priceall;// 支付金币总数
	@ViewInject(R.id.detail_priceall_tv)
	private TextView detail_priceall_tv;// 支付金币总数标题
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

	private xUtilsImageLoader imageLoader;

	private View item_layout;

	/**
	 * Filled by setdata and sent to the refund detail page on any row tap; it stays empty until
	 * the response arrives.
	 */
	private Map<String, Object> param = new HashMap<String, Object>();
	/**
	 * False means group is at its collapsed height; expandText flips it after each resize.
	 */
	private boolean isExpanded = false;

	private Map<String, Object> viewHeight = new HashMap<String, Object>();
	
	/**
	 * Boxed flag, null until setdata sets it. setdata assigns it before calling setListView, so
	 * the row binder never unboxes null.
	 */
	private Boolean type;
	
	/**
	 * Card entries of the first order line; starts empty and is replaced only when the response
	 * has cards.
	 */
	private List<DataOrderDetailCardinfoModel> list = new ArrayList<>();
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
				OrderDetailAlreadyRefundActivity.this.finish();
			}
		});
		// Every row opens the same page with the same param; the tapped position is not used.
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UIHelper.switchPage(OrderDetailAlreadyRefundActivity.this,
						AppContants.APP_USER_HOME_MYORDER_REFUND_DETAIL, param,
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		});
		loadItems();
	}

	/**
	 * Adds nothing beyond the base class's onStart.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	private void loadItems() {

		// The token comes from shared preferences and the order id from the intent extras;
		// getExtras() returns null without extras, and calling getString on it would then throw.
		UserManager
				.getInstance(this)
				.orderdetail(ShareprefectUtils.getString("token"),
						getIntent().getExtras().getString("orderId"),
						AppContants.ORDER_DETAIL,
						new NetWorkRequestHandle("正在加载...",OrderDetailAlreadyRefundActivity.this) {
							@Override
							protected void onNetWorkRequestSuccess(JSONObject response) {
								LogUtils.d("json字符串内容" + response.toString());
								Gson gson = new Gson();
								MyOrderDetailModel commonModel = gson.fromJson(
										response.toString(), MyOrderDetailModel.class);
								// A response without data leaves the views unfilled and param
								// empty.
								if (commonModel.getData() != null) {
									setdata(commonModel.getData());
								}
							}

							@Override
							protected void onNetWorkRequestFail(int errorCode,
									String errorMsg) {
								LogUtils.d("HTTP failed" + errorMsg);
								ToastUtils.showShort(
										OrderDetailAlreadyRefundActivity.this,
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
		
		productId=dataorderdetailModel.getProductId();
		
		// Stays null when there are no cards, which later makes cardNo an empty string.
		DataOrderDetailCardinfoModel dataordercardinfo = null;
		
		// type is true only for backStatus "06", whose rows read 已退款; any other status labels the
		// rows 退款中. A null backStatus throws here.
		if(dataModel.getBackStatus().equals("06")){
			type = true;
		}else{
			type = false;
		}
		
		// The height is read after setAdapter, from the list with the cards bound, and group
		// starts collapsed at that height minus 2. The cast requires LinearLayout.LayoutParams.
		if (dataorderdetailModel.getCardInfo().size() != 0) {
			list = dataorderdetailModel.getCardInfo();
			dataordercardinfo = dataorderdetailModel
					.getCardInfo().get(0);
			setListView(list);
			viewHeight = DisplayUtil.getViewHeight(listview);
			LayoutParams linearParams = (LayoutParams) group.getLayoutParams(); 
			linearParams.height =(Integer) viewHeight.get("height") - 2;
			linearParams.width = LayoutParams.MATCH_PARENT; 
			group.setLayoutParams(linearParams);
		}

		// 商品logo
		imageLoader.display(logo, product.getSmallPicture());
		// 商品标题
		title.setText(dataorderdetailModel.getProductName());
		// 商品单价
		priceone.setText(String.format("单价: %s金币 (￥%.2f)", (int) (dataorderdetailModel
				.getUnitPrice() * ShareprefectUtils.getint("rate")),dataorderdetailModel
				.getUnitPrice()));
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
		
		// Gold is the price times the stored "rate", cut to an int: 3.5 × 100 gives 350. The cash
		// part has two decimals, so 3.5 shows as 3.50.
		priceall.setText(String.format("%s金币 (￥%.2f)", (int) (dataorderdetailModel
				.getTotalPrice() * ShareprefectUtils.getint("rate")),dataorderdetailModel
				.getTotalPrice()));
		// Declared outside the branches so the chosen text can also go into param. For example,
		// pay type "03" with 200 gold gives "200金币", and 0 gold with 3.5 paid gives "￥3.50".
		String price;
		// 支付的金币和金额
		if (dataModel.getPayType().equals("03")) {
			price = String.format("%s金币",
					dataModel.getGoldAmount());
			detail_priceall.setText(price);
		} else if (dataModel.getGoldAmount() != 0) {
			price = String.format("%s金币 + ￥%.2f",
					dataModel.getGoldAmount(),dataModel.getPaid());
			detail_priceall.setText(price);
		} else {
			price = String.format("￥%.2f",dataModel.getPaid());
			detail_priceall.setText(price);
		}
		// totalCost carries the same text shown in detail_priceall, and quantity carries the count
		// as a string.
		param.put("totalCost", price);
		param.put("quantity", "" + dataorderdetailModel.getQuantity() + "");
		// Only the first card's number is passed on, or an empty string when there are no cards.
		if (dataordercardinfo!=null) {
			param.put("cardNo", dataordercardinfo.getCardNo());
		} else {
			param.put("cardNo", "");
		}
		
		// backStatus "01" gives step "1" with the apply time, "05" gives step "2" and adds the
		// deal time, and "06" gives step "3" and adds the back time as well. Any other status adds
		// no step or times.
		if (dataModel.getBackStatus().equals("01")) {
			param.put("step", "1");
			param.put("refundTimes", dataModel.getApplyRefundTime());
		} else if (dataModel.getBackStatus().equals("05")) {
			param.put("step", "2");
			param.put("refundTimes", dataModel.getApplyRefundTime());
			param.put("dealTime", dataModel.getDealTime());
		} else if (dataModel.getBackStatus().equals("06")) {
			param.put("step", "3");
			param.put("refundTimes", dataModel.getApplyRefundTime());
			param.put("dealTime", dataModel.getDealTime());
			param.put("backTime", dataModel.getBackTime());
		}
	}
	
	/**
	 * Each row shows its card number and a red status that depends only on type, so every row
	 * carries the same label.
	 */
	private void setListView(List<DataOrderDetailCardinfoModel> list) {
		listview.setAdapter(new CommonAdapter<DataOrderDetailCardinfoModel>(this,
				list, R.layout.item_orderdetail) {
			@Override
			public void convert(ViewHolder helper, DataOrderDetailCardinfoModel item) {
				helper.setText(R.id.order_detail_kimsnumber, item.getCardNo());
				helper.setText(R.id.order_type, "");
				if(type){
					helper.setText(R.id.order_type, "已退款");
				}else{
					// Changes an activity-level title from inside the row binder. It runs only
					// when rows are bound, so with no cards the title keeps its layout text.
					detail_priceall_tv.setText("退款金额:");
					helper.setText(R.id.order_type, "退款中");
				}
				helper.setTextColor(R.id.order_type, Color.parseColor("#d70b46"));
			}
		});
	}
	
	/**
	 * Fetches the product by code and, on success, opens the product detail page with the raw
	 * response JSON under "json"; on failure it shows the common error toast.
	 */
	private void getProductDetail(String productCd){
		LifeManager.getInstance(this).getProductDetail(productCd, AppContants.GOODS_DETAIL,  new NetWorkRequestHandle("正在加载...",OrderDetailAlreadyRefundActivity.this) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				// This local map shadows the param field, so the product page receives only the
				// JSON.
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("json",response.toString());
				UIHelper.switchPage(OrderDetailAlreadyRefundActivity.this,AppContants.APP_PRODUCT_DETAIL, param, "1");
			}

			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				ToastUtils.showShort(OrderDetailAlreadyRefundActivity.this, getResources().getString(R.string.common_exception_error));
			}
		});
	}

	/**
	 * Unlike the paid-order screen, there is no evaluation case; refund details open from the list
	 * rows instead.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.arrow_layout:
			expandText(group);
			break;
		case R.id.goods_layout:
			getProductDetail(productId);
			break;
		default:
			break;
		}
	}

	/**
	 * Re-reads the height on every call. Collapsed is height minus 2 with a down arrow; expanded
	 * is height times the card count with an up arrow. For example, a height of 80 with 2 cards
	 * gives 160 expanded and 78 collapsed.
	 */
	private void expandText(ViewGroup viewGroup) {
		viewHeight = DisplayUtil.getViewHeight(listview);
		if (isExpanded) {
			arrow.setImageResource(R.drawable.down_arrow);
			LayoutParams linearParams = (LayoutParams) group.getLayoutParams(); 
			linearParams.height =(Integer) viewHeight.get("height")- 2;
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
