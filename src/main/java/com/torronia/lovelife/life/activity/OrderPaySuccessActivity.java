/*
 * Shows the summary after a successful payment. setupViews calls initData, which copies each
 * intent extra into a string field and writes the fields into the text views xUtils injected from
 * the annotated ids; it then sets up the top bar. Two buttons leave the screen: one opens the
 * user's order page and the other returns to the main page and closes this one.
 */
package com.torronia.lovelife.life.activity;

import com.torronia.lovelife.common.AppContants;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 换时光卡支付成功并绑卡
 * 
 */
@ContentView(R.layout.activity_order_success)
public class OrderPaySuccessActivity extends BaseActivity {

	@ViewInject(R.id.order_pay_success_coupons_info)
	private TextView txGoodName;// 商品名称
	@ViewInject(R.id.order_pay_success_order_num)
	private TextView txOrderId;// 订单id
	@ViewInject(R.id.order_pay_success_access_phone)
	private TextView txPayPhone;// 手机号码
	@ViewInject(R.id.order_pay_success_pay_time)
	private TextView txPayTime;// 支付 、订单时间
	@ViewInject(R.id.order_pay_success_coupons_num)
	private TextView txQulity;// 优惠券个数
	@ViewInject(R.id.order_pay_success_money_total)
	private TextView txTotalPrice;// 总计
	@ViewInject(R.id.order_pay_success_money_real)
	private TextView txTotalRealPrice;// 实付总计多少金币
	@ViewInject(R.id.order_pay_success_coupons_endtime)
	private TextView txEndTime;// 有效期

	/**
	 * Every field starts as an empty string, so a missing extra shows as blank text instead of
	 * null.
	 */
	private String productId = "";
	private String orderId = "";
	private String note = "";
	private String goodName = "";
	private String goodsPrice = "";
	private String payPhone = "";
	private String endTime = "";
	private String qulity = "";
	private String payTime = "";
	private String goldNum = "";
	private String realPrice = "";
	private String cardNos = "";

	@OnClick(value = { R.id.order_pay_success_info })
	public void payOkBtn(View v) {// 查看订单信息
		// Opens the user's order page with empty parameters and FLAG_ACTIVITY_CLEAR_TOP; this
		// activity is not finished here.
		Map<String, Object> param = new HashMap<String, Object>();
		UIHelper.switchPage(this, AppContants.APP_USER_HOME_KIMORDER, param,
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@OnClick(value = { R.id.order_pay_success_coupons })
	public void continueBtn(View v) {// 继续买产品
		// Goes back to the main page with clear-top and the extra true argument, then finishes
		// this screen.
		Map<String, Object> param = new HashMap<String, Object>();
		UIHelper.switchPage(this, AppContants.APP_MAIN, param,
				Intent.FLAG_ACTIVITY_CLEAR_TOP, true);
		this.finish();
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		// initData runs before the top bar setup. It fills the injected text views, so the views
		// must already be injected when setupViews runs.
		initData();
		TopBar topBar = (TopBar) findViewById(R.id.order_pay_success_top);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setRightTitleIsvisable(true);
		topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			@Override
			public void rightClick() {

			}

			@Override
			public void leftClick() {
				finish();
			}

		});
	}

	private void initData() {
		if (getIntent().getExtras() != null) {
			if (getIntent().hasExtra("productName")) {// 商品名称
				goodName = getIntent().getStringExtra("productName");
			}
			if (getIntent().hasExtra("productPrice")) {// 商品价格
				goodsPrice = getIntent().getStringExtra("productPrice");
			}
			if (getIntent().hasExtra("productId")) {// 商品id
				productId = getIntent().getStringExtra("productId");
			}
			if (getIntent().hasExtra("orderId")) {// 订单id
				orderId = getIntent().getStringExtra("orderId");
			}

			if (getIntent().hasExtra("note")) {// 商品描述
				note = getIntent().getStringExtra("note");
			}

			if (getIntent().hasExtra("phone")) {// 手机号码
				payPhone = getIntent().getStringExtra("phone");
			}
			// The validity date is read from the endTime key.
			if (getIntent().hasExtra("endTime")) {// 有效期
				endTime = getIntent().getStringExtra("endTime");
			}
			if (getIntent().hasExtra("payTime")) {// 支付时间
				payTime = getIntent().getStringExtra("payTime");
			}
			if (getIntent().hasExtra("qulity")) {// 优惠券个数
				qulity = getIntent().getStringExtra("qulity");
			}
			// The real payment amount is read from the needRmb key.
			if (getIntent().hasExtra("needRmb")) {// 实付人民币
				realPrice = getIntent().getStringExtra("needRmb");
			}
			if (getIntent().hasExtra("goldNum")) {// 实付金币
				goldNum = getIntent().getStringExtra("goldNum");
			}
			if (getIntent().hasExtra("cardNos")) {// 绑定的卡号
				cardNos = getIntent().getStringExtra("cardNos");
			}
		}
		txGoodName.setText(goodName);// 商品名称
		txOrderId.setText(orderId);// 订单号
		txPayPhone.setText(payPhone);// 手机号
		txPayTime.setText(payTime);// 支付时间
		txQulity.setText(qulity);// 优惠券个数
		txEndTime.setText(endTime);// 有效期
		// The price is inserted as the string it arrived as, with no reformatting.
		txTotalPrice.setText(String.format(
				getResources().getString(R.string.virtual_product_money),
				goodsPrice));// 商品总价
		// The real-price string takes two arguments in order: the gold amount, then the RMB
		// amount.
		txTotalRealPrice.setText(String.format(
				getResources().getString(R.string.real_price), goldNum,
				realPrice));
	}

}
