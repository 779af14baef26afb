/*
 * Lets the user confirm an order: pick a quantity, enter a phone number and submit. setupViews
 * calls initView, which reads the product extras and finds the views, then setViewData, which
 * shows quantity 1. The plus and minus clicks change goodsNumber and redraw the totals from the
 * unit price. Submitting checks the phone, starts a user-detail request and sends the order. When
 * the reply carries an order id, the product and order values are packed into a map and the pay
 * page opens.
 */
package com.torronia.lovelife.life.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.life.manager.LifeManager;
import com.torronia.lovelife.life.model.OrderModel;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.UserModel;
import com.ry.common.utils.CheckUtil;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 确认订单页
 */
@ContentView(R.layout.activity_order_confirm)
public class OrderConfirmActivity extends BaseActivity implements
		View.OnClickListener {

	private View addNum;// 点击加号
	private View minusNum;// 点击减号
	private TextView goodsNum;// 商品个数
	private TextView totalPrice;// 总计
	private TextView totalPriceNum;// 总共商品数
	private Button minusBtn; // 减号
	private TextView shopName;// 商品名称
	private TextView oneOrderMoney;// 单个价格
	private EditText phoneEdit;// 手机号
	private Button confirmSubmit;
	private String goodName = "";
	private String endTime = "";
	private String orderId;// 订单号
	private String note;// 商品描述
	private String productId;

	/**
	 * Order quantity; the minus handler never takes it below 1, and submitOrder and the totals
	 * both read it.
	 */
	private int goodsNumber = 1;// 商品数量 默认1个
	/**
	 * Unit price parsed from the productPrice extra; it stays 0.00 when that extra is absent.
	 */
	private double oneGoodPrice = 0.00;// 商品单价 默认0.00
	/**
	 * Forces at least one integer digit and exactly two decimals: 37.5 becomes 37.50 and 0.5
	 * becomes 0.50.
	 */
	DecimalFormat df = new DecimalFormat("######0.00");

	@OnClick(value = { R.id.order_confirm_submit })
	public void submitOnclick(View v) {
		// The phone text goes through doEmpty, must be non-empty and must pass checkPHONE before
		// submit runs. Each failure shows its own toast.
		String phone = StringUtil.doEmpty(phoneEdit.getText().toString());
		if (StringUtil.notEmpty(phone)) {
			if (CheckUtil.checkPHONE(phone)) {
				submit();
			} else {
				ToastUtils.showShort(this, "请填写正确的手机号码");
			}
		} else {
			ToastUtils.showShort(this, "请填写手机号码");
		}
	}

	/**
	 * 提交订单
	 */
	private void submit() {
		String token = ShareprefectUtils.getString("token");
		// getDetial sends its own request and submit does not wait for it. Its only effect is
		// storing goldDeposit in shared preferences.
		getDetial();
		LifeManager
				.getInstance(OrderConfirmActivity.this)
				.submitOrder(
						token,
						productId,
						phoneEdit.getText().toString(),
						goodsNumber,
						AppContants.CONFIRM_ORDER,
						new NetWorkRequestHandle("正在提交...",
								OrderConfirmActivity.this) {
							@Override
							protected void onNetWorkRequestSuccess(
									JSONObject response) {
								// Gson parses the reply into OrderModel. Only when success is true
								// and data is non-null does the page build the map for the pay
								// page.
								OrderModel orderModel = new Gson().fromJson(
										response.toString(), OrderModel.class);
								if (orderModel != null) {
									if (orderModel.getSuccess()) {
										if (orderModel.getData() != null) {
											orderId = orderModel.getData()
													.getOrderId();
											Map<String, Object> map = new HashMap<String, Object>();
											map.put("productName", goodName);
											// Total sent to the pay page is unit price times
											// quantity, e.g. 12.5 × 3 = 37.5, stored as a number.
											map.put("productPrice", oneGoodPrice
													* goodsNumber);
											map.put("productId", productId);
											map.put("orderId", orderId);
											map.put("note", note);
											map.put("extDate", endTime);
											map.put("phone",
													StringUtil.doEmpty(phoneEdit
															.getText()
															.toString()));
											// Quantity is read back from the on-screen counter,
											// with "0" given to doEmpty as the fallback.
											map.put(
													"qulity",
													StringUtil.doEmpty(
															goodsNum.getText()
																	.toString(),
															"0"));
											UIHelper.switchPage(
													OrderConfirmActivity.this,
													AppContants.APP_LOVE_LIFE_ORDER_PAY,
													map,
													"1");
											OrderConfirmActivity.this.finish();
										}
									} else {
										// A reply with success false shows the server's error
										// message. Success with null data does nothing and the
										// page stays open.
										ToastUtils.showShort(
												OrderConfirmActivity.this,
												orderModel.getErrorMsg());
									}
								} else {
									ToastUtils.showShort(
											OrderConfirmActivity.this, "提交失败");
								}
							}

							@Override
							protected void onNetWorkRequestFail(int errorCode,
									String errorMsg) {
								// Any request failure shows the common error string, whatever
								// errorCode or errorMsg came back.
								ToastUtils
										.showShort(
												OrderConfirmActivity.this,
												OrderConfirmActivity.this
														.getResources()
														.getString(
																R.string.common_exception_error));
							}
						});
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		// initView must run first, because it reads the extras and finds the views that
		// setViewData then fills.
		initView();
		setViewData();
	}

	private void initView() {
		TopBar orderConfirm = (TopBar) findViewById(R.id.order_confirm_top);
		orderConfirm.setLeftButtonIsvisable(true);
		orderConfirm.setTitleIsvisable(true);
		orderConfirm.setRightTitleIsvisable(true);
		orderConfirm.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			@Override
			public void rightClick() {
				// Opens the register page with an empty parameter map and FLAG_ACTIVITY_CLEAR_TOP.
				Map<String, Object> map = new HashMap<String, Object>();
				UIHelper.switchPage(OrderConfirmActivity.this,
						AppContants.APP_REGISTER, map,
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

			@Override
			public void leftClick() {
				finish();
			}

		});

		// Each extra is read only if present, so missing ones keep the field defaults.
		// productPrice must parse as a double or parseDouble throws.
		if (getIntent().getExtras() != null) {
			if (getIntent().hasExtra("productName")) {// 商品名称
				goodName = getIntent().getStringExtra("productName");
			}
			if (getIntent().hasExtra("productPrice")) {// 商品单价
				oneGoodPrice = Double.parseDouble(getIntent().getStringExtra(
						"productPrice"));
			}
			if (getIntent().hasExtra("productId")) {// 商品id
				productId = getIntent().getStringExtra("productId");
			}
			if (getIntent().hasExtra("note")) {// 商品详情
				note = getIntent().getStringExtra("note");
			}
			if (getIntent().hasExtra("extDate")) {// 有效期 截止到这个时候
				endTime = getIntent().getStringExtra("extDate");
			}
		}
		shopName = (TextView) findViewById(R.id.order_confirm_shop_name);
		oneOrderMoney = (TextView) findViewById(R.id.order_confirm_money);
		addNum = findViewById(R.id.order_confirm_goods_add);// 加号
		goodsNum = (TextView) findViewById(R.id.order_confirm_goods_num_txt);// 商品个数
		minusNum = findViewById(R.id.order_confirm_goods_minus);// 减号
		minusBtn = (Button) findViewById(R.id.order_confirm_goods_minus_btn);// 减号
		totalPrice = (TextView) findViewById(R.id.order_confirm_price);// 商品总价
		totalPriceNum = (TextView) findViewById(R.id.order_confirm_price_goods_num);// 共商品个数
		phoneEdit = (EditText) findViewById(R.id.order_confirm_phone_et);// 手机号
		confirmSubmit = (Button) findViewById(R.id.order_confirm_submit);// 提交订单
	}

	/**
	 * Starts at quantity 1, so the total shown equals the unit price. The phone field is filled
	 * with the stored account value.
	 */
	private void setViewData() {
		shopName.setText(goodName);// 商品名称
		oneOrderMoney.setText(String.format(getResources().getString(
				R.string.product_price), oneGoodPrice));// 商品单价
		goodsNum.setText("1");// 商品数量
		totalPrice.setText(String.format(getResources().getString(
				R.string.product_price), oneGoodPrice));// 商品总价
		totalPriceNum.setText(String.format(
				getResources().getString(R.string.order_num), goodsNumber));// 共商品数量

		phoneEdit.setText(ShareprefectUtils.getString("account"));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == addNum.getId()) {// 加号
			// Leaving the minimum of 1 turns the minus control from its grey look back to red.
			if (goodsNumber == 1) {
				minusBtn.setBackgroundResource(R.drawable.order_confirm_goods_minus);
				minusNum
						.setBackgroundResource(R.drawable.rect_borderred_radius3_bg);
			}
			goodsNumber++;
			goodsNum.setText(goodsNumber + "");

			// The total is recomputed from the unit price each time, not added up, so 12.5 at
			// quantity 3 shows 37.50.
			totalPrice.setText(String.format(getResources().getString(
					R.string.product_price),
					df.format(oneGoodPrice * goodsNumber)));
			totalPriceNum.setText(String.format(getResources().getString(
					R.string.order_confirm_goods_num), goodsNumber + ""));
		} else if (id == minusNum.getId()) {// 减号
			// At 1 the click is ignored. At 2 the control turns grey because the count is about to
			// reach 1; above 2 it stays red.
			if (goodsNumber != 1) {// 大于1时减法才有效
				if (goodsNumber == 2) {
					minusBtn
							.setBackgroundResource(R.drawable.order_confirm_goods_minus_grey);
					minusNum
							.setBackgroundResource(R.drawable.rect_bordergrey_radius3_bg);
				} else {
					minusBtn
							.setBackgroundResource(R.drawable.order_confirm_goods_minus);
					minusNum
							.setBackgroundResource(R.drawable.rect_borderred_radius3_bg);
				}
				goodsNumber--;
				goodsNum.setText(goodsNumber + "");

				totalPrice.setText(String.format(getResources().getString(
						R.string.product_price),
						df.format(oneGoodPrice * goodsNumber)));
				totalPriceNum
						.setText(String.format(getResources().getString(
								R.string.order_confirm_goods_num), goodsNumber
										+ ""));
			}
		}
	}

	/**
	 * 获得个人详情（已经获得金币）
	 */
	private void getDetial() {
		// Asks for the user detail with no progress text; the reply only matters for its
		// goldDeposit value.
		String token = ShareprefectUtils.getString("token");
		UserManager.getInstance(this).getDetail(token, AppContants.GETDETAIL,
				new NetWorkRequestHandle("", false, this) {
					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						LogUtils.d("获取个人信息：" + response.toString());
						Gson gson = new Gson();
						UserModel usermodel = gson.fromJson(
								response.toString(), UserModel.class);
						// Needs both success and non-null data before the deposit is saved;
						// otherwise nothing is stored.
						if (usermodel.getSuccess() && usermodel.getData() != null) {
							UserModel.UserDetailModel userdetail = usermodel.getData();
							String goldDeposit = userdetail.getGoldDeposit();
							LogUtils.d("goldDeposit" + goldDeposit);
							ShareprefectUtils.saveString("goldDeposit",
									goldDeposit);
						}
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode,
							String errorMsg) {
						ToastUtils
								.showShort(
										OrderConfirmActivity.this,
										OrderConfirmActivity.this
												.getResources()
												.getString(
														R.string.common_exception_error));
					}
				});
	}

}
