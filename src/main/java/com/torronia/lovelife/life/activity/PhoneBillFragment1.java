/*
 * Sets up a phone top-up screen: it prefills the number field with the saved account, loads the
 * list of charge tiers into a grid and looks up the number's area and operator. Shared fields
 * (payPrice, price, area, operator, the selection map and position) link these steps. A text line
 * for the chosen tier's pay price, area and operator is rebuilt through messageHandler whenever
 * they change. The confirm button submits a charge order, saves the order details to shared
 * preferences and switches the host activity to phoneBillFragment2.
 */
package com.torronia.lovelife.life.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.adapter.CommonAdapter;
import com.torronia.lovelife.adapter.ViewHolder;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.common.wiget.TopBar.topBarOnclickListener;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.life.manager.LifeManager;
import com.torronia.lovelife.life.model.ChargeOrder;
import com.torronia.lovelife.life.model.GetChargeList;
import com.torronia.lovelife.life.model.GetChargeList.ChargeList;
import com.torronia.lovelife.life.model.PhoneInfo;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.UserModel;
import com.torronia.lovelife.userhome.model.UserModel.UserDetailModel;
import com.ry.common.utils.CheckUtil;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PhoneBillFragment1 extends BaseTabFragment {


	private GridView gridView;
	private CommonAdapter<ChargeList> adapter;
	/**
	 * Tiers from the last successful charge-list response; stays null until it arrives, and each
	 * adapter click indexes into it.
	 */
	private List<ChargeList> dataList;
	/**
	 * Maps each grid position to whether that tier is drawn as selected; keys run 0 to
	 * dataList.size()-1 with no gaps, which setOtherItemDisable depends on.
	 */
	private HashMap<Integer, Boolean> map;
	private EditText editText;
	private ImageView editTextError;
	private String area = "";
	private String operator = "";
	private String payPrice = "";
	private String price = "";
	private String orderId = "";
	private String token;
	private Button button;
	private int userableGold = 0;
	private PhoneBillActivity mActivity;
	private TopBar topBar;
	/**
	 * Grid position of the last tier accepted by a click, or -1 for none; text edits and
	 * removePriceView reset it so the same tier can be clicked again.
	 */
	private int position = -1;
	/**
	 * Last number whose area was looked up, without spaces; a tier click repeats the lookup only
	 * when the field holds a different number.
	 */
	private String phone = "";

	@Override
	public void setUpViews() {
		initTopBar();
		token = ShareprefectUtils.getString("token");
		editText = (EditText) getActivity().findViewById(
				R.id.phone_bill_edittext);
		gridView = (GridView) getActivity().findViewById(
				R.id.phone_bill_charge_gridview);
		phone = ShareprefectUtils.getString("account");
		// With a saved account, the formatted number is shown with the cursor at the end, and a
		// price line is queued even though area and operator are still empty.
		if (StringUtil.notEmpty(phone)) {
			editText.setText(formatPhoneNumber(phone));
			editText.setSelection(formatPhoneNumber(phone).length());
			messageHandler.sendEmptyMessage(1);
		}
		editTextError = (ImageView) getActivity().findViewById(
				R.id.phone_bill_edittext_error);
		// The clear icon is visible only while the field has text.
		if (StringUtil.notEmpty(editText.getText().toString())) {
			editTextError.setVisibility(View.VISIBLE);
		} else {
			editTextError.setVisibility(View.GONE);
		}
		button = (Button) getActivity().findViewById(R.id.phone_bill_ok);
		editText.addTextChangedListener(textWatcher);
		editText.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// A delete key press clears the whole number instead of one character; returning
				// false still lets the field handle the key.
				if (event.getKeyCode() == KeyEvent.KEYCODE_DEL
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					editText.setText("");
				}
				return false;
			}
		});
		editTextError.setOnClickListener(this);
		button.setOnClickListener(this);
		// Both requests run asynchronously, and the lookup uses whatever number the field holds at
		// this point, which may be empty.
		getChargeList();
		checkPhoneInfo();
	}

	/**
	 * 格式化手机号码
	 */
	public String formatPhoneNumber(String phone) {
		// Inserts a space after the 3rd and 7th characters, so "12345678901" becomes "123 4567
		// 8901"; input shorter than 7 characters makes substring throw.
		return phone.substring(0, 3) + " " + phone.substring(3, 7) + " "
				+ phone.substring(7, phone.length());
	}

	/**
	 * 获取充值定价列表
	 */
	private void getChargeList() {
		LifeManager.getInstance(getActivity()).getChargeList(
				AppContants.CHARGE_LIST,
				new NetWorkRequestHandle(
						"正在加载...",
						false, getActivity()) {
					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						Gson gson = new Gson();
						GetChargeList getChargeList = gson.fromJson(
								response.toString(), GetChargeList.class);
						LogUtils.d("充值定价：" + response.toString());
						// On success, tier 0 starts selected and supplies the default prices; data
						// must contain at least one tier or get(0) throws.
						if (getChargeList.getSuccess()
								&& getChargeList.getData() != null) {
							dataList = getChargeList.getData();
							// The adapter is attached before initMap runs, but the grid only draws
							// items on a later layout pass, so map exists by the time convert
							// reads it.
							initGridView();
							initMap();
							payPrice = dataList.get(0).getPayCharge();
							price = dataList.get(0).getCharge();

						}
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode,
							String errorMsg) {
						ToastUtils
								.showShort(
										getActivity(),
										getResources().getString(
												R.string.common_exception_error));
					}
				});
	}

	/**
	 * 查询手机号码的归属地
	 */
	private void checkPhoneInfo() {
		LifeManager.getInstance(getActivity())
				.phoneInfo(
						editText.getText().toString().replaceAll(" ", ""),
						AppContants.PHONE_INFO,
						new NetWorkRequestHandle("", false, getActivity()) {
							@Override
							protected void onNetWorkRequestSuccess(
									JSONObject response) {
								Gson gson = new Gson();
								PhoneInfo phoneInfo = gson.fromJson(
										response.toString(), PhoneInfo.class);
								LogUtils.d("手机归属地：" + response.toString());
								if (phoneInfo.getSuccess()
										&& phoneInfo.getData() != null) {
									area = phoneInfo.getData()
											.getMobileAttribution();
									// The area is also saved under "phoneArea" for the result
									// screen.
									ShareprefectUtils.saveString("phoneArea",
											area);
									operator = phoneInfo.getData()
											.getMobileOperator();
									messageHandler.sendEmptyMessage(1);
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
	 * Message 1 swaps the old price line for one built from the current fields; message 2 replaces
	 * the field text with msg.obj plus a trailing space.
	 */
	Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				removePriceView();
				addPriceView();
			} else if (msg.what == 2) {
				String tempStr = String.valueOf(msg.obj) + " ";
				editText.setText(tempStr);
				editText.setSelection(tempStr.length());
			}
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// At 3 and 8 characters a message queues a separator space, so typing "1234567" gives
			// "123 4567 ". The setText it triggers runs this watcher again at length 4 or 9, which
			// sends no further message.
			if (s.length() == 3) {
				Message msg = new Message();
				msg.obj = String.valueOf(s);
				msg.what = 2;
				messageHandler.sendMessage(msg);
			} else if (s.length() == 8) {
				Message msg = new Message();
				msg.obj = String.valueOf(s);
				msg.what = 2;
				messageHandler.sendMessage(msg);
			}
			if (editTextError.getVisibility() == View.GONE) {
				editTextError.setVisibility(View.VISIBLE);
			}
			// Any edit clears the accepted tier, so the next tier click is handled again even for
			// the same position.
			position = -1;
		}
	};

	private void initMap() {
		// Builds a fresh map where only position 0 is selected, to match the default prices taken
		// from tier 0.
		map = new HashMap<Integer, Boolean>() {
			{
				for (int i = 0; i < dataList.size(); i++) {
					if (i == 0) {
						put(i, true);
					} else {
						put(i, false);
					}
				}
			}
		};
	}

	private void initMap2() {
		// Builds a fresh map with every tier unselected.
		map = new HashMap<Integer, Boolean>() {
			{
				for (int i = 0; i < dataList.size(); i++) {
					put(i, false);
				}
			}
		};
	}

	private void initGridView(){
		adapter = new CommonAdapter<ChargeList>(mActivity, dataList,
				R.layout.item_phonebill_charge) {
			@Override
			public void convert(final ViewHolder helper, ChargeList item) {
				helper.setText(R.id.charge,
						String.format(getResources().getString(
								R.string.virtual_product_money), item.getCharge()));
				LogUtils.d(String.valueOf(helper.getPosition()));
				// Rows are coloured from map, so any selection change needs notifyDataSetChanged
				// to show.
				if (map.get(helper.getPosition())) {
					helper.getView(R.id.charge).setBackgroundResource(
							R.drawable.phone_bill_charge_button_press_bg);
				} else {
					helper.getView(R.id.charge).setBackgroundResource(
							R.drawable.phone_bill_charge_button_normal_bg);
				}
				helper.getView(R.id.charge).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Both prices are updated from the clicked tier even when the
								// number check below fails.
								payPrice = dataList.get(helper.getPosition())
										.getPayCharge();
								price = dataList.get(helper.getPosition())
										.getCharge();
								String phoneNumber = editText.getText()
										.toString().replaceAll(" ", "");
								if (StringUtil.notEmpty(phoneNumber)
										&& CheckUtil.checkPHONE(phoneNumber)) {
									// A second click on the already accepted tier does nothing
									// until position is reset.
									if (position != helper.getPosition()) {
										if (!phone.equals(phoneNumber)) {
											checkPhoneInfo();
											phone = phoneNumber;
										}
										position = helper.getPosition();
										// The price line is rebuilt right away; when a new lookup
										// was started above, it is rebuilt again when area and
										// operator come back.
										messageHandler.sendEmptyMessage(1);
										Boolean current = map.get(helper
												.getPosition());
										if (!current) {
											setOtherItemDisable(helper.getPosition());
										}
										map.put(helper.getPosition(), true);
										notifyDataSetChanged();
									}

								} else {
									// An invalid or empty number clears every selection and shows
									// a toast.
									initMap2();
									notifyDataSetChanged();
									ToastUtils
											.showShort(getActivity(), "请输入正确的手机号码");
								}
							}
						});
			}
		};
		gridView.setAdapter(adapter);
	}

	private void setOtherItemDisable(int position) {
		// Relies on map keys being 0 to size-1, so every position other than the given one is set
		// to false.
		for (int i = 0; i < map.size(); i++) {
			if (position != i) {
				map.put(i, false);
			}
		}
	}

	/**
	 * 获取个人信息
	 */
	private void getDetial() {
		// Stores the user's gold deposit under "goldDeposit" in shared preferences; the screen
		// itself does not wait for it.
		UserManager.getInstance(getActivity()).getDetail(
				ShareprefectUtils.getString("token"), AppContants.GETDETAIL,
				new NetWorkRequestHandle("", false, getActivity()) {
					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						LogUtils.d("获取个人信息：" + response.toString());
						Gson gson = new Gson();
						UserModel usermodel = gson.fromJson(
								response.toString(), UserModel.class);
						if (usermodel.getSuccess()
								&& usermodel.getData() != null) {
							UserDetailModel userDetailModel = usermodel
									.getData();
							String goldDeposit = userDetailModel
									.getGoldDeposit();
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
										getActivity(),
										getResources().getString(
												R.string.common_exception_error));
					}
				});
	}

	/**
	 * 添加充值订单
	 */
	private void addChargeOrder() {
		LifeManager
				.getInstance(getActivity())
				.addchargeOrder(
						token,
						editText.getText().toString().replaceAll(" ", ""),
						StringUtil.doEmpty(price, ""),
						AppContants.ADD_CHARGE_ORDER,
						new NetWorkRequestHandle(
								"正在提交...",
								getActivity()) {
							@Override
							protected void onNetWorkRequestSuccess(
									JSONObject response) {
								Gson gson = new Gson();
								ChargeOrder chargeOrder = gson.fromJson(
										response.toString(), ChargeOrder.class);
								LogUtils.d("充值订单" + response.toString());
								if (chargeOrder.getSuccess()
										&& chargeOrder.getData() != null) {
									userableGold = chargeOrder.getData()
											.getUsableGold();
									orderId = chargeOrder.getData()
											.getOrderId();
									// These keys carry the order over to the later screens;
									// "chargePhone" keeps the formatted text with its spaces.
									ShareprefectUtils.saveString("payPrice", payPrice);
									ShareprefectUtils.saveString("price", price);
									ShareprefectUtils.saveint("userableGold",
											userableGold);
									ShareprefectUtils.saveString("orderId",
											orderId);
									ShareprefectUtils.saveString("chargePhone",
											editText.getText().toString());
									// After the order is created, the host activity switches its
									// container to phoneBillFragment2 and records it as the
									// current fragment.
									mActivity.mFragment = mActivity
											.switchFragment(
													mActivity.phoneBillFragment2,
													R.id.fragment_container);
		    						mActivity.setmFragment(mActivity.mFragment);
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

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (PhoneBillActivity) activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.phone_bill_edittext_error:
			// Clearing the text triggers the watcher, which shows the clear icon again, so it is
			// hidden after setText.
			editText.setText("");
			editTextError.setVisibility(View.GONE);
			removePriceView();
			// The grid can only be reset once the charge list has loaded.
			if (dataList != null && adapter != null) {
				initMap2();
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.phone_bill_ok:
			// The detail request and the order request are sent together, and neither waits for
			// the other.
			if (StringUtil.notEmpty(token)) {
				getDetial();
				addChargeOrder();
			} else {
				// Without a token, opens the login page with charge=1 and closes this activity.
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("charge", "1");
				UIHelper.switchPage(getActivity(),
						AppContants.APP_LOGIN, param,
						Intent.FLAG_ACTIVITY_CLEAR_TOP, true);
				getActivity().finish();

			}
			break;
		default:
			break;
		}
	}

	@Override
	public int layoutId() {
		return R.layout.fragment_phonebill1;
	}

	/**
	 * 添加充值的价格栏目
	 */
	private void addPriceView() {
		String str = String.format(
				getResources().getString(R.string.charge_info), payPrice, area,
				operator);
		SpannableStringBuilder sb = new SpannableStringBuilder(str);
		// Characters 0 to 3 get size 16. The span from 3 to 3 + payPrice.length() + 1 gets red,
		// size 18 and bold. Everything after it gets size 12. With payPrice "29.8", the bold red
		// span covers positions 3 to 8, so these offsets assume the formatted string places the
		// price at index 3.
		sb.setSpan(new ForegroundColorSpan(Color.parseColor("#d70b46")), 3,
				3 + payPrice.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new AbsoluteSizeSpan(16, true), 0, 3,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new AbsoluteSizeSpan(18, true), 3, 3 + payPrice.length()
				+ 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 3, 3
				+ payPrice.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new AbsoluteSizeSpan(12, true), 3 + payPrice.length() + 1,
				str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		LinearLayout root = (LinearLayout) getActivity().findViewById(
				R.id.fragment_phonebill1);
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, 100);
		TextView textView = (TextView) getActivity().getLayoutInflater()
				.inflate(R.layout.entity_phone_billing_price, null);
		textView.setText(sb);
		// The line is inserted before the last two children of the root layout.
		root.addView(textView, root.getChildCount() - 2, lp1);
	}

	/**
	 * 清除充值的价格栏目
	 */
	private void removePriceView() {
		LinearLayout root = (LinearLayout) getActivity().findViewById(
				R.id.fragment_phonebill1);
		TextView textView = (TextView) getActivity().findViewById(
				R.id.phone_bill_price_entity);
		// Removes the view found by the price entity id, and removing it also clears the accepted
		// tier.
		root.removeView(textView);
		position = -1;
	}

	/**
	 * 初始化topbar
	 */
	private void initTopBar() {
		topBar = (TopBar) view.findViewById(R.id.login_header);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setRightTitleIsvisable(true);
		topBar.setTopBarOnclickListener(new topBarOnclickListener() {

			@Override
			public void rightClick() {

			}

			@Override
			public void leftClick() {
				// The left top-bar button closes the whole activity.
				getActivity().finish();
			}
		});
	}
}
