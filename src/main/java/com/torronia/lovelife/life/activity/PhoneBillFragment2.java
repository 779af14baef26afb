/*
 * Runs the payment step of a phone top-up. It reads the price, gold balance, gold-per-yuan rate
 * and order id from shared preferences, decides whether to pay with gold, online through Alipay,
 * or both, and shows the split. setUpViews binds the views and calls initData, which posts a
 * message to stateHandler; the handler sets type, payGold, payRmb and remainGold and redraws the
 * screen. The confirm button routes on type: gold paths check for a pay password, ask for it and
 * call chargePay, and the mixed path then continues into Alipay for the rest. Any success stores
 * the amounts and switches the host activity to phoneBillFragment3.
 */
package com.torronia.lovelife.life.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.alipay.PayHelp;
import com.torronia.lovelife.alipay.PayResult;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.fragment.BaseTabFragment;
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
 * 话费充值支付Fragment
 */
public class PhoneBillFragment2 extends BaseTabFragment {

	/* 支付宝按钮 */
	private CheckBox alipayCheck;
	/* 金币按钮 */
	private CheckBox switchBox;
	/* 支付宝logo */
	private ImageView payLogo;
	/* 支付宝文案 */
	private TextView zfbTx;
	/* 应付总额 */
	private TextView totalPrice;
	/* 手机号 */
	private TextView payPhone;
	/* 话费金额 */
	private TextView payCharge;
	/* 金币支付金额 */
	private TextView txGoldPay;
	/* 剩余金币 */
	private TextView txGoldRemain;
	/* 支付宝支付区域 */
	private RelativeLayout linearLayoutAli;
	/* 立即支付 */
	private Button okButton;
	/* 话费支付 */
	private double payPrice = 0;
	/* 可用金币 */
	private int userableGold = 0;
	/* 支付金币金额 */
	private int payGold = 0;
	/* 在线支付金额 */
	private double payRmb = 0;
	/* 剩余金币 */
	private int remainGold = 0;
	/* 算率 */
	private int rate = 0;
	/* 支付方式 1:金币支付 2:在线支付 3:金币+在线支付 */
	private int type = 0;

	/**
	 * Both are read from shared preferences in setUpViews and sent with every charge and Alipay
	 * request.
	 */
	private String token;
	private String orderId;

	/**
	 * Host activity, captured in onAttach; every fragment switch goes through it, so it must be
	 * set before any click or payment callback runs.
	 */
	private PhoneBillActivity mActivity;
	private TopBar topBar;

	/**
	 * priceFormat keeps one decimal, so 18 becomes "18.0". goldFormat drops decimals, so 2000.0
	 * becomes "2000", which lets stateHandler parse the result with Integer.parseInt.
	 */
	DecimalFormat priceFormat = new DecimalFormat("######0.0");
	DecimalFormat goldFormat = new DecimalFormat("######0");

	@Override
	public void setUpViews() {
		alipayCheck = (CheckBox) getActivity().findViewById(R.id.alipay_btn);
		payLogo = (ImageView) getActivity().findViewById(
				R.id.phone_bill_alinpay_logo);
		zfbTx = (TextView) getActivity().findViewById(
				R.id.phone_bill_alinpay_text);
		totalPrice = (TextView) getActivity().findViewById(
				R.id.phone_bill_total);

		token = ShareprefectUtils.getString("token");
		payPrice = Double.parseDouble(StringUtil
				.doEmpty(ShareprefectUtils.getString("payPrice"), "0"));
		// A stored rate of 0 falls back to 1, which keeps the divisions by rate in initData and
		// stateHandler from dividing by zero.
		rate = StringUtil.doIntEmpty(ShareprefectUtils.getint("rate")) == 0 ? 1
				: StringUtil.doIntEmpty(ShareprefectUtils.getint("rate"));
		orderId = ShareprefectUtils.getString("orderId");
		userableGold = StringUtil.doIntEmpty(ShareprefectUtils
				.getint("userableGold"));
		txGoldPay = (TextView) getActivity().findViewById(
				R.id.phone_bill_coin_pay);
		txGoldRemain = (TextView) getActivity().findViewById(
				R.id.phone_bill_coin_remain);
		linearLayoutAli = (RelativeLayout) getActivity().findViewById(
				R.id.phone_bill_alinpay_layout);
		switchBox = (CheckBox) getActivity().findViewById(
				R.id.phone_bill_coin_switch);

		payPhone = (TextView) getActivity().findViewById(
				R.id.phone_bill_number);
		String number = String
				.format(getResources().getString(R.string.charge_phone),
						StringUtil.doEmpty(
								ShareprefectUtils
										.getString("chargePhone"),
								""));
		SpannableStringBuilder sb3 = new SpannableStringBuilder(number);
		// The bold span covers the phone number, taken to start at index 5 of the formatted text
		// and to run for its own length; every span in this class uses the same five-character
		// offset.
		sb3.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 5, ShareprefectUtils
				.getString("chargePhone").length()+5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		payPhone.setText(sb3);
		payCharge = (TextView) getActivity()
				.findViewById(R.id.phone_bill_price_value);
		String txPayCharge = String.format(getResources().getString(
				R.string.charge_price), payPrice);
		SpannableStringBuilder sb = new SpannableStringBuilder(txPayCharge);
		ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#d70b46"));
		// Colour and bold stop one character before the end, so the last character of the
		// formatted price string stays unstyled.
		sb.setSpan(fcs1, 5, txPayCharge.length()-1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 5, txPayCharge.length()-1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		payCharge.setText(sb);
		okButton = (Button) getActivity().findViewById(R.id.ok);
		// Listeners are attached before initData, so the state it posts applies to a fully wired
		// screen.
		initTopBar();
		okButton.setOnClickListener(this);
		alipayCheck.setOnClickListener(this);
		switchBox.setOnClickListener(this);
		initData();
	}

	/**
	 * Chooses a payment mode by comparing the price with the gold balance converted to yuan by
	 * integer division. Example: payPrice 50, rate 100, userableGold 3250 gives 3250/100 = 32;
	 * since 50 > 32 and 5000 > 3250, the shortage toast shows and message 3 is sent. With payPrice
	 * 20 the check 20 > 32 fails, so message 1 (gold only) is sent. A balance of zero or less
	 * sends message 2.
	 */
	private void initData() {
		if (userableGold > 0) {
			if (payPrice > (userableGold / rate)) {
				if (payPrice * rate > userableGold) {
					ToastUtils.showShort(getActivity(), "金币余额不足");
				}
				// 金币+在线支付
				stateHandler.sendEmptyMessage(3);
			} else {
				// 金币支付
				stateHandler.sendEmptyMessage(1);
			}
		} else {
			// 全额在线支付
			stateHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException unless the host is a PhoneBillActivity.
		mActivity = (PhoneBillActivity) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checking the gold switch again reruns the mode choice from the stored balance.
		// Unchecking it posts message 4, which moves the whole price online and keeps the gold
		// balance.
		case R.id.phone_bill_coin_switch:
			if (switchBox.isChecked()) {
				initData();
			} else {
				// 取消金币, 全额在线支付
				stateHandler.sendEmptyMessage(4);
			}
			break;
		case R.id.alipay_btn:
			// While gold is selected, the Alipay box is forced back to unchecked. Otherwise its
			// background follows the checked state that the click has just toggled.
			if (switchBox.isChecked()) {
				alipayCheck.setChecked(false);
				alipayCheck.setBackground(getResources().getDrawable(
						R.drawable.check_default_icon));
			} else {
				if (!alipayCheck.isChecked()) {
					alipayCheck.setChecked(false);
					alipayCheck.setBackground(getResources().getDrawable(
							R.drawable.phone_bill_check_white));
				} else {
					alipayCheck.setChecked(true);
					alipayCheck.setBackground(getResources().getDrawable(
							R.drawable.phone_bill_check_red));
				}
			}
			break;
		case R.id.ok:
			// Types 1 and 3 both spend gold, so they first check for a pay password through
			// isPayCode; type 2 goes straight to Alipay. A type outside 1 to 3, such as the
			// initial 0 before stateHandler has run, falls through the switch and does nothing.
			if (switchBox.isChecked() || alipayCheck.isChecked()) {
				switch (type) {
				case 1:
					isPayCode();
					break;
				case 2:
					Alipay();
					break;
				case 3:
					isPayCode();
					break;
				}
			} else {
				ToastUtils.showShort(getActivity(), "请选择支付方式");
			}
			break;
		}
	}

	@Override
	public int layoutId() {
		return R.layout.fragment_phonebill2;
	}
	
	/**
	 * Sends the password with the gold amount and the online amount, both as formatted strings, to
	 * the charge endpoint. On success, type 3 continues with Alipay for payRmb; any other type
	 * saves the amounts to shared preferences and moves on to phoneBillFragment3. A null model, an
	 * unsuccessful result or a network error each show "支付失败".
	 */
	private void chargePay(String payCode){
		LifeManager.getInstance(getActivity()).chargePay(payCode,token, orderId,
						StringUtil.doEmpty(goldFormat.format(payGold), "0"),
						StringUtil.doEmpty(priceFormat.format(payRmb), "0"),
						AppContants.CHARGE_PAY,
						new NetWorkRequestHandle("正在支付...", getActivity()) {
							@Override
							protected void onNetWorkRequestSuccess(
									JSONObject response) {
								BaseModel result = new Gson().fromJson(response.toString(),BaseModel.class);
								if (result != null) {
									if (result.getSuccess()) {
										// For type 3 the gold part is now charged and the rest
										// goes through Alipay, whose own success handler saves the
										// amounts and switches fragments.
										if(type==3){//金币+在线
											Alipay();
										}else{//金币支付
											ShareprefectUtils
											.saveString(
													"onLinePay",
													StringUtil.doEmpty(
															priceFormat
																	.format(payRmb),
															"0"));
									ShareprefectUtils
											.saveString(
													"toRmb",
													StringUtil.doEmpty(
															goldFormat
																	.format(payGold),
															"0"));
											ShareprefectUtils.saveString("payPrice",
													StringUtil
															.doEmpty(priceFormat.format(payPrice),
																	"0"));
									mActivity.mFragment = mActivity
											.switchFragment(
													mActivity.phoneBillFragment3,
													R.id.fragment_container);
									mActivity.setmFragment(mActivity.mFragment);
										}
									}else{
										ToastUtils.showShort(getActivity(), "支付失败");
									}
								}else{
									ToastUtils.showShort(getActivity(), "支付失败");
								}
							}

							@Override
							protected void onNetWorkRequestFail(int errorCode,
									String errorMsg) {
								ToastUtils.showShort(getActivity(), "支付失败");
								// Two toasts are queued here: the payment-failure text and then
								// the common exception message.
								ToastUtils.showShort(getActivity(),
										getResources()
												.getString(
														R.string.common_exception_error));
							}
						});
	}

	@SuppressLint("HandlerLeak")
	private void Alipay() {
		// This Handler binds to the looper of the thread that calls Alipay, which is how the
		// payment thread hands its result back.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				PayResult payResult = new PayResult((String) msg.obj);
				LogUtils.d("Alipay: " + msg.what + " " + payResult.getResult());
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (resultStatus.equals("9000")) {
					ShareprefectUtils
							.saveString("onLinePay",
									StringUtil.doEmpty(
											priceFormat.format(payRmb), "0"));
					ShareprefectUtils
							.saveString("toRmb",
									StringUtil.doEmpty(
											priceFormat.format(payGold), "0"));
					ShareprefectUtils.saveString("payPrice",
							StringUtil.doEmpty(priceFormat.format(payPrice),
									"0"));
					mActivity.mFragment = mActivity.switchFragment(
							mActivity.phoneBillFragment3,
							R.id.fragment_container);
					mActivity.setmFragment(mActivity.mFragment);
				}
			};
		};
		String orderInfo = PayHelp.getOrderInfo(
				ShareprefectUtils.getString("price") + "话费充值", "话费充值",
				StringUtil.doEmpty(priceFormat.format(payRmb), "0"), orderId,
				AppContants.ALIPAY_CHARGE_URL);
		String sign = PayHelp.sign(orderInfo);
		try {
			// If UTF-8 encoding throws, the unencoded signature is used as it stands.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ PayHelp.getSignType();
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(getActivity());
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				// msg.what is only logged; handleMessage parses msg.obj whatever its value.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Applies one of four payment modes. Each branch sets type and the amounts, then redraws the
	 * checkboxes, the Alipay logo and its text colour, the total and the remaining gold. Messages
	 * are handled later on the looper of the thread that created the fragment, so the fields
	 * change only after initData or onClick has returned.
	 */
	Handler stateHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				type = 1;//金币支付
				// The gold needed is price times rate, formatted without decimals and then parsed.
				// Example: 20 yuan at rate 100 needs 2000 gold, which leaves 1250 of a 3250
				// balance.
				payGold = Integer.parseInt(goldFormat.format(payPrice * rate));
				payRmb = 0;
				remainGold = userableGold - payGold;
				txGoldPay.setText(String.format(getResources().getString(
						R.string.pay_gold), goldFormat.format(payPrice * rate),
						priceFormat.format(payPrice)));
				switchBox.setChecked(true);
				alipayCheck.setChecked(false);
				alipayCheck
						.setBackground(getResources().getDrawable(
								R.drawable.check_default_icon));
				payLogo.setBackground(getResources().getDrawable(
						R.drawable.zfb_unable_icon));
				zfbTx.setTextColor(getResources().getColor(R.color.close_paylogo_color));
				String txTotalPrice = String.format(
						getResources().getString(R.string.total_price),
						priceFormat.format(payRmb));
				SpannableStringBuilder sb2 = new SpannableStringBuilder(
						txTotalPrice);
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color
						.parseColor("#d70b46"));
				sb2.setSpan(fcs, 5, txTotalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(18, true);
				sb2.setSpan(span2, 5, txTotalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				totalPrice.setText(sb2);
				txGoldRemain.setText(String.format(getResources().getString(
						R.string.gold_remain), remainGold));
			} else if (msg.what == 2) {
				type = 2;//全额在线支付
				payGold = 0;
				// The whole price goes online, and the remaining gold is shown as 0 here, unlike
				// in message 4.
				payRmb = payPrice;
				remainGold = 0;
				txGoldPay.setText(String.format(getResources().getString(
						R.string.pay_gold), goldFormat.format(payPrice * rate),
						priceFormat.format(payPrice)));
				switchBox.setChecked(false);
				alipayCheck.setChecked(true);
				alipayCheck.setBackground(getResources().getDrawable(
						R.drawable.phone_bill_check_red));
				payLogo.setBackground(getResources().getDrawable(
						R.drawable.phone_bill_alipay));
				zfbTx.setTextColor(getResources().getColor(R.color.opne_paylogo_color));
				String txTotalPrice = String.format(
						getResources().getString(R.string.total_price),
						priceFormat.format(payRmb));
				SpannableStringBuilder sb2 = new SpannableStringBuilder(
						txTotalPrice);
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color
						.parseColor("#d70b46"));
				sb2.setSpan(fcs, 5, txTotalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(18, true);
				sb2.setSpan(span2, 5, txTotalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				totalPrice.setText(sb2);
				txGoldRemain.setText(String.format(getResources().getString(
						R.string.gold_remain), remainGold));
			} else if (msg.what == 3) {
				type = 3;//金币+在线支付
				// Only whole multiples of rate are spent. Example: 3250 gold at rate 100 gives
				// payGold 3200, payRmb 50 - 32 = 18 and remainGold 50.
				payGold = userableGold - (userableGold % rate);
				payRmb = payPrice - (payGold / rate);
				remainGold = userableGold - payGold;
				// If the balance is below one rate unit, for example 50 gold at rate 100, payGold
				// is 0 and payRmb is the full price, so the mode falls back to online only.
				if(payGold / rate==0){
					type = 2;
				}
				// The gold line shows the gold and price for the whole bill, not payGold.
				txGoldPay.setText(String.format(getResources().getString(
						R.string.pay_gold), goldFormat.format(payPrice * rate),
						priceFormat.format(payPrice)));
				// Alipay is checked and the gold switch cleared even though type 3 spends gold;
				// the confirm button routes on type, not on the switch.
				alipayCheck.setChecked(true);
				switchBox.setChecked(false);
				alipayCheck.setBackground(getResources().getDrawable(
						R.drawable.phone_bill_check_red));
				payLogo.setBackground(getResources().getDrawable(
						R.drawable.phone_bill_alipay));
				zfbTx.setTextColor(getResources().getColor(R.color.opne_paylogo_color));
				String txTotalPrice = String.format(
						getResources().getString(R.string.total_price),
						priceFormat.format(payRmb));
				SpannableStringBuilder sb2 = new SpannableStringBuilder(
						txTotalPrice);
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color
						.parseColor("#d70b46"));
				sb2.setSpan(fcs, 5, txTotalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(18, true);
				sb2.setSpan(span2, 5, txTotalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				totalPrice.setText(sb2);
				txGoldRemain.setText(String.format(getResources().getString(
						R.string.gold_remain), remainGold));
			} else if (msg.what == 4) {
				type = 2;//全额在线支付
				payGold = 0;
				payRmb = payPrice;
				// Unchecking gold leaves the whole balance untouched and does not change the gold
				// pay line.
				remainGold = userableGold;
				switchBox.setChecked(false);
				alipayCheck.setChecked(true);
				alipayCheck.setBackground(getResources().getDrawable(
						R.drawable.phone_bill_check_red));
				payLogo.setBackground(getResources().getDrawable(
						R.drawable.phone_bill_alipay));
				zfbTx.setTextColor(getResources().getColor(R.color.opne_paylogo_color));
				String txTotalPrice = String.format(
						getResources().getString(R.string.total_price),
						priceFormat.format(payRmb));
				SpannableStringBuilder sb2 = new SpannableStringBuilder(
						txTotalPrice);
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color
						.parseColor("#d70b46"));
				sb2.setSpan(fcs, 5, txTotalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(18, true);
				sb2.setSpan(span2, 5, txTotalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				totalPrice.setText(sb2);
				txGoldRemain.setText(String.format(getResources().getString(
						R.string.gold_remain), remainGold));
			}
		};
	};
	
	/**
	 * 判断是否设置支付密码
	 */
	private void isPayCode() {
		// A successful response means a pay password exists, so the password dialog opens. An
		// unsuccessful one leads to the prompt to set one.
		LifeManager.getInstance(getActivity()).isPayCode(token,
				AppContants.IS_PAY_CODE,
				new BaseTabFragment.NetWorkRequestHandle( "", getActivity()) {
					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						BaseModel result = new Gson().fromJson(response.toString(),BaseModel.class);
						if (result != null) {
							if (result.getSuccess()) {
								payPopWindow();
							} else {
								toSetPayCode();
							}
						} else {
							ToastUtils.showShort(getActivity(),result.getErrorMsg());
						}
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode,
							String errorMsg) {
						ToastUtils
								.showShort(
										getActivity(),
										getResources()
												.getString(
														R.string.common_exception_error));
					}
				});
	}
	
	/**
	 * 输入支付密码
	 */
	private void payPopWindow() {
		// Close and cancel only dismiss the dialog. Confirm with non-empty input dismisses it and
		// passes the typed text to chargePay as the pay code. The dialog shows payGold as the
		// amount due.
		final AlertDialog passwordDialog = new AlertDialog.Builder(
				getActivity()).create();
		View passwordInputView = LayoutInflater.from(getActivity()).inflate(
				R.layout.order_pay_password_dialog, null);
		passwordDialog.setView(passwordInputView);
		passwordDialog.show();
		TextView need_pay_tv = (TextView) passwordInputView
				.findViewById(R.id.need_pay_tv);
		final Button close = ((Button) passwordInputView
				.findViewById(R.id.order_pay_password_dialog_close));
		final EditText passwordEdit = ((EditText) passwordInputView
				.findViewById(R.id.order_pay_password_dialog_password));
		// The password variation masks the typed characters.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		need_pay_tv.setText(payGold + "金币");
		final Button cancel = ((Button) passwordInputView
				.findViewById(R.id.order_pay_password_dialog_cancel));
		final Button confirm = ((Button) passwordInputView
				.findViewById(R.id.order_pay_password_dialog_confirm));
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == close.getId()) {
					passwordDialog.dismiss();
				} else if (v.getId() == cancel.getId()) {
					passwordDialog.dismiss();
				} else if (v.getId() == confirm.getId()) {
					if (StringUtil.notEmpty(passwordEdit)) {
						passwordDialog.dismiss();
						chargePay(passwordEdit.getText().toString());
					} else {
						// A duration of 0 is Toast.LENGTH_SHORT.
						Toast.makeText(getActivity(),"请输入支付密码",
								0).show();
					}
				}
			}
		};
		close.setOnClickListener(onClickListener);
		cancel.setOnClickListener(onClickListener);
		confirm.setOnClickListener(onClickListener);
		// The size is applied after show(), at 300 dp each way; at density 2.0 that is 600 by 600
		// pixels.
		WindowManager.LayoutParams params = passwordDialog.getWindow()
				.getAttributes();
		float scale = getResources().getDisplayMetrics().density;
		params.width = (int) (300 * scale);
		params.height = (int) (300 * scale);
		passwordDialog.getWindow().setAttributes(params);
	}
	
	private void toSetPayCode() {
		// The positive button opens the set-password page with flag "PhoneBillActivity", flagIndex
		// "2" and FLAG_ACTIVITY_CLEAR_TOP. The negative button's listener takes no action of its
		// own.
		com.ry.common.utils.AlertDialog dialog = new com.ry.common.utils.AlertDialog(getActivity()).builder();
		dialog.setMsg("为了保障您的资产安全，您需要设置支付密码才能使用金币等虚拟财产。");
		dialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		dialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("flag", "PhoneBillActivity");
				param.put("flagIndex", "2");
				UIHelper.switchPage(getActivity(),
						AppContants.APP_USER_HOME_SETPAYPASSWORD, param,
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		});
		dialog.show();
	}

	private void initTopBar() {
		// The left button returns to phoneBillFragment1 through the host activity; the right click
		// takes no action.
		topBar = (TopBar) view.findViewById(R.id.login_header);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setRightTitleIsvisable(true);
		topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {

			@Override
			public void leftClick() {
				mActivity.mFragment = mActivity.switchFragment(
						mActivity.phoneBillFragment1, R.id.fragment_container);
				mActivity.setmFragment(mActivity.mFragment);
			}

			@Override
			public void rightClick() {
			}
		});
	}
	 @Override
		public void onBackPressed(){
		   	// The back key does the same as the top bar's left button and returns to
		   	// phoneBillFragment1.
		   	mActivity.mFragment = mActivity.switchFragment(
		   			mActivity.phoneBillFragment1,
					R.id.fragment_container);
		   	mActivity.setmFragment(mActivity.mFragment);
		}

}
