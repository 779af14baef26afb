/*
 * Pays one order, described by Intent extras, with the user's gold, Alipay or both. setupViews
 * reads the gold balance and gold-to-money rate from shared preferences and sets the gold switch,
 * then initData fills in the product and amounts. payClick works out how much gold to spend. With
 * none it goes straight to Alipay; otherwise it asks the server whether a pay password exists,
 * then pays the gold with the Intent's code or a typed password. After that, Alipay covers any
 * money still owed, or the success page opens. payClick sets toRmbByGold and neededRmb, and
 * goldPay, Alipay and toPaySuccess read them, so it must run first.
 */
package com.torronia.lovelife.life.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.alipay.PayHelp;
import com.torronia.lovelife.alipay.PayResult;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.life.manager.LifeManager;
import com.torronia.lovelife.model.BaseModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单支付界面
 */
@ContentView(R.layout.activity_continue_order_pay)
public class OrderPayActivity extends BaseActivity {
	@ViewInject(R.id.order_name_tx)
	private TextView orderName;
	@ViewInject(R.id.order_pay_money)
	private TextView orderValue;
	@ViewInject(R.id.order_pay_use_gold_switch)
	private CheckBox goldSwitch;// 使用金豆开关

	@ViewInject(R.id.order_pay_gold_to_money)
	private TextView goldToMoney;// 金币转钱
	@ViewInject(R.id.order_pay_use_gold_money)
	private TextView goldToRmb;// 金币转钱
	@ViewInject(R.id.order_pay_need_money)
	private TextView needMoney;// 需要支付的金额
	/** 使用金豆 **/
	@ViewInject(R.id.order_gold_num)
	private EditText orderGoldNum;// 使用金豆的数量

	@ViewInject(R.id.gold_ly)
	private View goldLy;

	private boolean mTempStaticPayFail = false;
	private String productId = "";
	private String orderId = "";
	private String note = "";
	private String goodName = "";
	private String goodsPrice = "";
	/**
	 * Sent unchanged with every gold payment request.
	 */
	private String payType = "03";
	private String userGold = "0";
	/**
	 * When the Intent supplies it, goldPay uses it as the password and the password dialog is
	 * skipped.
	 */
	private String goldPayCode = "";
	private String payPhone = "";
	private String endTime = "";
	private String qulity = "";

	@ViewInject(R.id.rmb_num)
	private TextView rmbNum;
	/**
	 * Two decimals with at least one integer digit, e.g. 0.5 shows as "0.50".
	 */
	DecimalFormat df = new DecimalFormat("######0.00");
	/**
	 * Gold units per one unit of money; every gold-to-money conversion divides by it.
	 */
	int rate = 0;
	/**
	 * Money still owed after gold; payClick sets it and goldPay, toPaySuccess read it.
	 */
	double neededRmb = 0.0;
	int goldOfUser;
	int allGoldToRmb;
	/** user can pay with common money by gold **/
	public int toRmbByGold;
	/**
	 * Stays 0 when the Intent has no productPrice.
	 */
	double dGoodPrice;

	@Override
	protected void setupViews() {
		super.setupViews();
		// The balance is kept as the stored string and parsed in initData.
		userGold = ShareprefectUtils.getString("goldDeposit");
		rate = StringUtil.doIntEmpty(ShareprefectUtils.getint("rate"));

		LogUtils.d("汇率：" + rate);
		// An empty or "0" balance turns the gold switch off and hides the gold section.
		if (StringUtil.doEmpty(userGold, "0").equals("0")) {
			goldSwitch.setChecked(false);
			goldSwitch.setBackground(getResources().getDrawable(
					R.drawable.user_setting_switch_off));
			goldLy.setVisibility(View.GONE);
		} else {
			goldSwitch.setChecked(true);
			goldSwitch.setBackground(getResources().getDrawable(
					R.drawable.user_setting_switch_on));
			goldLy.setVisibility(View.VISIBLE);
		}
		// Section visibility follows the switch state just set.
		if (!goldSwitch.isChecked()) {
			goldLy.setVisibility(View.GONE);
		} else {
			goldLy.setVisibility(View.VISIBLE);
		}
		// Runs after rate and userGold are loaded, since initData divides by rate.
		initData();
	}

	private void initData() {
		if (getIntent().getExtras() != null) {
			if (getIntent().hasExtra("productName")) {
				goodName = getIntent().getStringExtra("productName");
			}
			if (getIntent().hasExtra("productPrice")) {
				goodsPrice = getIntent().getStringExtra("productPrice");
				// A price that is not a number throws NumberFormatException here.
				dGoodPrice = Double.parseDouble(goodsPrice);
			}

			if (getIntent().hasExtra("productId")) {
				productId = getIntent().getStringExtra("productId");
			}
			if (getIntent().hasExtra("orderId")) {
				orderId = getIntent().getStringExtra("orderId");
			}
			if (getIntent().hasExtra("note")) {
				note = getIntent().getStringExtra("note");
			}

			if (getIntent().hasExtra("goldPayCode")) {
				goldPayCode = getIntent().getStringExtra("goldPayCode");
			}
			if (getIntent().hasExtra("phone")) {
				payPhone = getIntent().getStringExtra("phone");
			}
			if (getIntent().hasExtra("extDate")) {
				endTime = getIntent().getStringExtra("extDate");
			}
			if (getIntent().hasExtra("qulity")) {
				qulity = getIntent().getStringExtra("qulity");
			}
		}

		orderName.setText(goodName);
		orderValue.setText(String.format(getResources().getString(
				R.string.product_price), goodsPrice));
		int rate = StringUtil.doIntEmpty(ShareprefectUtils.getint("rate"));
		// An empty stored balance counts as 0 gold.
		goldOfUser = Integer.parseInt(StringUtil.doEmpty(userGold, "0"));
		allGoldToRmb = goldOfUser / rate;
		// Money value of 500 gold at the current rate, e.g. rate 100 gives "5.00".
		double money = 500.0 / rate;

		goldToMoney.setText(getString(R.string.order_pay_gold_money, "500",
				df.format(money)));
		// Only whole multiples of rate count from the typed gold, using integer arithmetic, e.g.
		// 250 typed at rate 100 gives (250 - 50) / 100 = 2.
		double toRmb = (Integer.parseInt(StringUtil.doEmpty(
				orderGoldNum.getText().toString(), "0")) - Integer
				.parseInt(StringUtil.doEmpty(orderGoldNum.getText().toString(),
						"0"))
				% StringUtil.doIntEmpty(ShareprefectUtils.getint("rate")))
				/ StringUtil.doIntEmpty(ShareprefectUtils.getint("rate"));
		goldToRmb.setText(getString(R.string.gold_to_rmb, df.format(toRmb)));
		// A first figure for display; payClick recomputes it from the final gold amount.
		neededRmb = Double.parseDouble(goodsPrice) - toRmb;
		needMoney.setText(String.format(getResources().getString(
				R.string.virtual_product_money), df.format(neededRmb)));

		TopBar topBar = (TopBar) findViewById(R.id.order_pay_top);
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

	@OnClick(R.id.order_pay_submit)
	public void payClick(View v) {
		String typed = orderGoldNum.getText().toString();
		// With the switch on, gold is the typed amount (or the whole balance if blank), capped at
		// the price in gold. E.g. rate 100, price 9.99, blank field and 1234 gold gives min(1234,
		// 999) = 999.
		toRmbByGold = goldSwitch.isChecked() ? Math.min(StringUtil.notEmpty(typed) ? Integer.parseInt(typed) : goldOfUser,
				(int) Math.round(dGoodPrice * rate)) : 0;
		// Checked before rounding, e.g. typing 500 with 300 gold stops here.
		if (toRmbByGold > goldOfUser) {
			ToastUtils.showShort(this, "金币余额不足");
			return;
		}
		// Rounds down to whole money units, e.g. 999 becomes 900.
		toRmbByGold -= toRmbByGold % rate;
		// toRmbByGold / rate is integer division, e.g. 9.99 - 900 / 100 = 0.99 owed.
		neededRmb = dGoodPrice - toRmbByGold / rate;
		// With no gold spent, no password check is needed and the full price goes to Alipay.
		if (toRmbByGold == 0) {
			Alipay();
			return;
		}
		LifeManager.getInstance(this).isPayCode(ShareprefectUtils.getString("token"), AppContants.IS_PAY_CODE,
				new NetWorkRequestHandle("", this) {
					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						// A successful reply means the user has a pay password.
						if (new Gson().fromJson(response.toString(), BaseModel.class).getSuccess()) {
							if (StringUtil.notEmpty(goldPayCode)) {
								goldPay(goldPayCode);
							} else {
								payPopWindow();
							}
						} else {
							ToastUtils.showShort(OrderPayActivity.this, "请先设置支付密码");
							// The order details go along with a flag naming this screen, so the
							// password page gets everything this screen was opened with.
							Map<String, Object> param = new HashMap<String, Object>();
							param.put("flag", "OrderPayActivity");
							param.put("productName", goodName);
							param.put("productPrice", goodsPrice);
							param.put("productId", productId);
							param.put("orderId", orderId);
							param.put("note", note);
							UIHelper.switchPage(OrderPayActivity.this, AppContants.APP_USER_HOME_SETPAYPASSWORD, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
						}
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
						ToastUtils.showShort(OrderPayActivity.this, getString(R.string.common_exception_error));
					}
				});
	}

	/** 输入支付密码 */
	private void payPopWindow() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(R.layout.order_pay_password_dialog, null);
		dialog.setView(view);
		dialog.show();
		((TextView) view.findViewById(R.id.need_pay_tv)).setText(toRmbByGold + "金币");
		final EditText password = (EditText) view.findViewById(R.id.order_pay_password_dialog_password);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.order_pay_password_dialog_confirm) {
					// An empty password returns before dismiss, so the dialog stays open.
					if (!StringUtil.notEmpty(password)) {
						ToastUtils.showShort(OrderPayActivity.this, "请输入支付密码");
						return;
					}
					goldPay(password.getText().toString());
				}
				// Close, cancel and a confirm with a password all close the dialog.
				dialog.dismiss();
			}
		};
		view.findViewById(R.id.order_pay_password_dialog_close).setOnClickListener(listener);
		view.findViewById(R.id.order_pay_password_dialog_cancel).setOnClickListener(listener);
		view.findViewById(R.id.order_pay_password_dialog_confirm).setOnClickListener(listener);
	}

	private void goldPay(String password) {
		// Sends the gold spent and the remaining money, formatted to two decimals, with the order
		// id and token.
		LifeManager.getInstance(this).goldPay(password, ShareprefectUtils.getString("token"), orderId,
				String.valueOf(toRmbByGold), payType, df.format(neededRmb), AppContants.GOLD_PAY,
				new NetWorkRequestHandle("正在支付...", this) {
					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						BaseModel result = new Gson().fromJson(response.toString(), BaseModel.class);
						if (!result.getSuccess()) {
							ToastUtils.showShort(OrderPayActivity.this, StringUtil.doEmpty(result.getErrorMsg(), "支付失败"));
						} else if (neededRmb > 0) {
							Alipay();
						} else {
							toPaySuccess();
						}
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
						ToastUtils.showShort(OrderPayActivity.this, getString(R.string.common_exception_error));
					}
				});
	}

	@SuppressLint("HandlerLeak")
	private void Alipay() {

		// Created on the calling thread, so handleMessage runs there and can start the success
		// page.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				PayResult payResult = new PayResult((String) msg.obj);

				{
					LogUtils.d("Alipay: " + msg.what + " "
							+ payResult.getResult());
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档

					if (payResult.getResultStatus().equals("9000")) {
						toPaySuccess();

					}
				}
			}
		};
		// 功能：调用支付宝支付接口
		String orderInfo = PayHelp.getOrderInfo(goodName, note, "0.01",
				orderId, AppContants.ALIPAY_NOTIFY_URL);
		String sign = PayHelp.sign(orderInfo);
		// If encoding fails, the sign is used unencoded.
		try {
			// 仅需对sign做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// payInfo is the order string followed by the quoted, encoded sign and the sign type
		// parameter.
		String payInfo = orderInfo + "&sign=\"" + sign + "\"" + "&"
				+ PayHelp.getSignType();
		Runnable payRunnable = new Runnable() {

			// PayTask.pay runs on a worker thread and its result is posted to the handler.
			public void run() {
				PayTask alipay = new PayTask(OrderPayActivity.this);
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	// 支付完成后
	private void toPaySuccess() {
		// Passes the order and amounts to the success page, then this screen finishes.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("phone", payPhone);
		param.put("productName", goodName);
		param.put("productPrice", goodsPrice);
		param.put("productId", productId);
		param.put("orderId", orderId);
		param.put("note", note);
		param.put("endTime", endTime);
		// Sent as an empty string.
		param.put("payTime", "");
		param.put("qulity", qulity);
		param.put("needRmb", String.valueOf(neededRmb));
		// Gold spent, as set by payClick.
		param.put("goldNum", String.valueOf(StringUtil.doIntEmpty(toRmbByGold)));
		UIHelper.switchPage(this, AppContants.APP_LOVE_LIFE_ORDER_PAY_SUCCESS, param,
				Intent.FLAG_ACTIVITY_CLEAR_TOP, true);
		finish();
	};
}
