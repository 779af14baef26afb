/*
 * Logs a user in with a phone number and an SMS code, restores the user's state and routes to the
 * screen the caller came from. setupViews reads routing extras into fields and styles the
 * agreement notice. getcode requests a code and starts a 60-second countdown on the send button.
 * On success, quicklogin registers push, reports the device, saves the token and account, starts
 * getDetial and getLevel, records newFlag, calls next and starts the MessageReceiver service. next
 * chooses the destination from the extras, and the detail and level callbacks later fill shared
 * preferences and broadcast avatar updates.
 */
package com.torronia.lovelife.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.model.LoginModel;
import com.torronia.lovelife.receiver.MessageReceiver;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.UserLevelModel;
import com.torronia.lovelife.userhome.model.UserModel;
import com.ry.common.utils.RegexUtil;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.TimeCount;
import com.ry.common.utils.ToastUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_quicklogin)
public class QuickLoginActivity extends BaseActivity{

	@OnClick(R.id.quick_login_button)
	public void testButtonClick(View v){
		quicklogin();
	}
	@OnClick(R.id.quicklogin_sendcode_button)
	public void testButtonClick1(View v){
		getcode();
	}
	@ViewInject(R.id.quicklogin_sendcode_button)
	private Button sendcode;
	@ViewInject(R.id.quick_login_button)
	private Button quick_login_button;
	@ViewInject(R.id.et_quick_username)
	private EditText phone;
	@ViewInject(R.id.et_quick_pass)
	private EditText code;
	@ViewInject(R.id.tv_quicklogin_remind)
	private TextView remind;
	/**
	 * Set from the "productCd" extra, which is a different key from "prodCd". When it is
	 * non-empty, next returns to the product detail page ahead of every other route.
	 */
	private String productId;
	private String index;
	/**
	 * Starts non-null, so next can call equals on it when the "charge" extra is absent; the value
	 * "1" routes to the phone charge page.
	 */
	private String charge="";
	/**
	 * When non-empty, next opens the financial apply form with this title and with the prodCd,
	 * prodType and json values.
	 */
	private String mDetailTitle;
	private String mProdCd;
	private String mProdType;
	/**
	 * Passed on as the "json" parameter of the apply form; it stays empty when the extra is
	 * absent.
	 */
	private String mainJson = "";
	private String APP_MODEL=AppContants.APP_MODEL;

	@Override
	protected void setupViews() {
		super.setupViews();

		TextPaint tp = quick_login_button.getPaint();
		tp.setFakeBoldText(true);

		// Each extra is read on its own, so any subset may be present and missing ones keep their
		// field defaults.
		if (getIntent().getExtras() != null) {
			if (getIntent().hasExtra("index")) {
				index=getIntent().getStringExtra("index");

			}if(getIntent().hasExtra("productCd")) {
				productId=getIntent().getStringExtra("productCd");

				LogUtils.d("productId"+productId);
			}if(getIntent().hasExtra("charge")) {
				charge=getIntent().getStringExtra("charge");
			}
			if (getIntent().hasExtra("detailTitle")) {
				mDetailTitle = getIntent().getStringExtra("detailTitle");
			}
			if (getIntent().hasExtra("prodCd")) {
				mProdCd = getIntent().getStringExtra("prodCd");
			}
			if (getIntent().hasExtra("prodType")) {
				mProdType = getIntent().getStringExtra("prodType");
			}
			if (getIntent().hasExtra("json")) {
				mainJson = getIntent().getStringExtra("json");
			}
			if (getIntent().hasExtra("phonenum")) {
				phone.setText(getIntent().getStringExtra("phonenum"));
			}
		}
		phone.setInputType(InputType.TYPE_CLASS_PHONE);
		// Puts the cursor after any prefilled number.
		phone.setSelection(phone.getText().toString().length());
		setHypeelink();
		remind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Map<String, Object> param2=new HashMap<String,Object>();
				// Opens the agreement page in the HTML viewer, with the stored token URL-encoded
				// and appended directly to the page address.
				param2.put("url", "http://203.0.113.1:8080/eshop/privacy.jsp"+URLEncoder.encode(ShareprefectUtils.getString("token")));
				param2.put("title", "用户协议");
				UIHelper.switchPage(QuickLoginActivity.this, AppContants.APP_FIND_HTML, param2, "1");
			
			}
		});

		TopBar topBar = (TopBar) findViewById(R.id.quicklogin_header);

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
	}

	private void setHypeelink(){
		SpannableStringBuilder builder = new SpannableStringBuilder("  手机号快速登录视为同意《智惠生活+用户协议》，系统将同步为您创建注册账号。");
		ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.common_ver_button_text_bg));
		// Two leading spaces and eleven characters come before the opening bracket, so it sits at
		// index 13 and the closing bracket at 23. The span 13 to 24, end exclusive, colors the
		// bracketed agreement title, and changing the text means recounting these offsets.
		builder.setSpan(span, 13, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		remind.setText(builder);


	}
	private void getLevel(String token) {
		// Passes an empty message and false, unlike the user-triggered requests in this class,
		// which pass a progress message.
		UserManager.getInstance(QuickLoginActivity.this).gradeExpRel(token, AppContants.GRADEEXPREL, new NetWorkRequestHandle("", false, QuickLoginActivity.this) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				LogUtils.d("json返回参数"+response.toString());
				Gson gson=new Gson();
				UserLevelModel userLevelModel=gson.fromJson(response.toString(),UserLevelModel.class);
				// On success with data, an empty expNm is stored as "0", but the broadcast carries
				// the raw value, which may be empty. On success with null data nothing is stored
				// or sent.
				if(userLevelModel.getSuccess()) {
					if (userLevelModel.getData() != null) {
						UserLevelModel.UserLevelsModel userLevel=userLevelModel.getData();
						String expNm=userLevel.getExpNm();
						LogUtils.d("expNm"+expNm);
						if(!TextUtils.isEmpty(expNm)) {
							ShareprefectUtils.saveString("expNm", expNm);
						} else {
							ShareprefectUtils.saveString("expNm", "0");
						}
						Intent intent = new Intent("com.torronia.lovelife.UPDATE_USER_AVATAR_ACTION");
						intent.putExtra("expNm",expNm);
						sendBroadcast(intent);
					}
				}else {
					// A server-side failure shows the error and still stores and broadcasts "0"; a
					// network failure only shows a toast and leaves the stored expNm unchanged.
					ToastUtils.showShort(QuickLoginActivity.this, userLevelModel.getErrorMsg());
					ShareprefectUtils.saveString("expNm", "0");
			       Intent intent = new Intent("com.torronia.lovelife.UPDATE_USER_AVATAR_ACTION");
				   intent.putExtra("expNm","0");
			       sendBroadcast(intent);
				}			
			}

			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				ToastUtils.showShort(QuickLoginActivity.this, getResources().getString(R.string.common_exception_error));
			}
		});
	}
	private void getDetial(String token){
		UserManager.getInstance(this).getDetail(token, AppContants.GETDETAIL, new NetWorkRequestHandle("", false, this) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				LogUtils.d("获取个人信息："+response.toString());
				Gson gson=new Gson();
				UserModel usermodel=gson.fromJson(response.toString(),UserModel.class);
				if(usermodel.getSuccess()) {
					if(usermodel.getData()!=null) {
						UserModel.UserDetailModel userDetailModel=usermodel.getData();
						String userId=userDetailModel.getUserId();
						String couponsNum=userDetailModel.getCouponsNum();
						String birthday=userDetailModel.getBirthday();
						String sex=userDetailModel.getSex();
						String goldDeposit=userDetailModel.getGoldDeposit();
						String nickname=userDetailModel.getNickname();
						String headImage=userDetailModel.getHeadImage();
						String account=userDetailModel.getAccount();
						LogUtils.d("userId"+userId);
						// Only account and headImage go out in the broadcast; every field read
						// above is written to shared preferences under a key matching its name.
						Intent intent1 = new Intent("com.torronia.lovelife.UPDATE_USER_AVATAR_ACTION");
						intent1.putExtra("account",account);
						intent1.putExtra("headImage",headImage);
						sendBroadcast(intent1);
						ShareprefectUtils.saveString("userId", userId);
						ShareprefectUtils.saveString("couponsNum", couponsNum);
						ShareprefectUtils.saveString("birthday", birthday);
						ShareprefectUtils.saveString("sex", sex);
						ShareprefectUtils.saveString("goldDeposit", goldDeposit);
						ShareprefectUtils.saveString("nickname", nickname);
						ShareprefectUtils.saveString("headImage", headImage);
						
					}
				}
			}
			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				LogUtils.d("获取个人信息失败"+errorMsg);
				ToastUtils.showShort(QuickLoginActivity.this, getResources().getString(R.string.common_exception_error));		
			}
		});
	}

	private void getcode() {
		if (RegexUtil.isMobileNumber(phone.getText().toString())) {
			com.torronia.lovelife.userhome.manager.UserManager.getInstance(this).getcode(phone.getText().toString(), "A108", AppContants.GET_CODE, new NetWorkRequestHandle("正在获取验证码，请稍后...", QuickLoginActivity.this) {
				@Override
				protected void onNetWorkRequestSuccess(JSONObject response) {
					LogUtils.d("获取验证码->" + response.toString());
					code.setText("");
					if (response.optBoolean("success")) {
						LogUtils.d("data"+response.optString("data"));
						checkVersion(APP_MODEL,response.optString("data"));
						TimeCount time = new TimeCount(60000, 1000,sendcode);
						time.start();
					} else {
						ToastUtils.showShort(QuickLoginActivity.this, response.optString("errorMsg"));
					}
				}

				@Override
				protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
					LogUtils.d("HTTP failed" + errorMsg);
					ToastUtils.showShort(QuickLoginActivity.this, getResources().getString(R.string.common_exception_error));
				}
			});
		} else {
			ToastUtils.showShort(QuickLoginActivity.this, "用户名错误");
		}

	}

	private void submitTerminal(String token,String num){
		// Sends the login token with the push token; the response is only logged, so this result
		// does not affect the login flow.
		UserManager.getInstance(this).submitTerminal(token,num,AppContants.SUBMIT_TERMINAL, new NetWorkRequestHandle("", false, this) {

			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				LogUtils.d("设备上报返回参数"+response.toString());
			}

			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				LogUtils.d("HTTP failed" + errorMsg);
				ToastUtils.showShort(QuickLoginActivity.this, getResources().getString(R.string.common_exception_error));		
			}
		});
	}
	private void quicklogin() {
		// Needs a valid mobile number, a non-empty number field and a non-empty code; otherwise
		// only a toast is shown and no request is sent.
		if (RegexUtil.isMobileNumber(phone.getText().toString()) && StringUtil.notEmpty(phone.getText()) && StringUtil.notEmpty(code.getText().toString())) {
			com.torronia.lovelife.userhome.manager.UserManager.getInstance(QuickLoginActivity.this).quicklogin(phone.getText().toString(), code.getText().toString(), "A108", AppContants.QUICK_LOGIN, new NetWorkRequestHandle("登录中，请稍后...", QuickLoginActivity.this) {
				@Override
				protected void onNetWorkRequestSuccess(JSONObject response) {
					LogUtils.d("登录返回数据：" + response.toString());
					LogUtils.d("code"+code.getText().toString());
					Gson gson=new Gson();
					LoginModel model=gson.fromJson(response.toString(),LoginModel.class);
					if(model.getSuccess()){
						LogUtils.d("model.getData()"+model.getData());
						// Success with null data leaves the user on this screen with no message.
						if(model.getData()!=null){
							XGPushManager.registerPush(getApplicationContext());
							// submitTerminal gets whatever push token XGPushConfig holds right
							// after registerPush is called.
							submitTerminal(model.getData().getToken(), XGPushConfig.getToken(getApplicationContext()));
							// The token is saved to preferences, but getDetial and getLevel take
							// it as an argument instead of reading it back.
							ShareprefectUtils.saveString("token", model.getData().getToken());
							ShareprefectUtils.saveString("account", phone.getText().toString());
							LogUtils.d("token saved");
							getDetial(model.getData().getToken());
							getLevel(model.getData().getToken());
							ShareprefectUtils.saveString("newFlag", model.getData().getNewFlag());
							// next runs as soon as the requests above are issued, so navigation
							// and finish do not wait for the detail or level responses.
							next();
							Context context=getApplicationContext();
							Intent intent1 = new Intent(context,MessageReceiver.class);
							context.startService(intent1);

						}
					}else{
						ToastUtils.showShort(QuickLoginActivity.this, model.getErrorMsg());
					}
				}

				@Override
				protected void onNetWorkRequestFail(int errorCode,String errorMsg) {
					LogUtils.d("HTTP failed" + errorMsg);
					ToastUtils.showShort(QuickLoginActivity.this, getResources().getString(R.string.common_exception_error));
				}
			});
		} else {
			ToastUtils.showShort(QuickLoginActivity.this, "用户名或验证码错误");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void next() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("index", index);
		LogUtils.d("index:" + index);
		// Routes in priority order: product detail, phone charge, apply form, then main. For
		// example, with productCd "P1" and charge "1" the product detail page wins. Only the first
		// and last routes pass the index map.
		if(StringUtil.notEmpty(productId)){
			// The product page reopens with the detail JSON cached in preferences under
			// "productDetail", not with data from this screen's extras.
			param.put("json", ShareprefectUtils.getString("productDetail"));
			UIHelper.switchPage(QuickLoginActivity.this, AppContants.APP_PRODUCT_DETAIL,param,Intent.FLAG_ACTIVITY_CLEAR_TOP, true);
			finish();
		} else if(charge.equals("1")) {
			Map<String, Object>params=new HashMap<String, Object>();
			params.put("step", "1");
			UIHelper.switchPage(QuickLoginActivity.this, AppContants.PHONE_CHARGE, params, Intent.FLAG_ACTIVITY_CLEAR_TOP, true);
			finish();		

		}else if(StringUtil.notEmpty(mDetailTitle)){
			Map<String, Object> applayFormParam = new HashMap<String, Object>();
			applayFormParam.put("prodCd", mProdCd);
			applayFormParam.put("detailTitle", mDetailTitle);
			applayFormParam.put("prodType",mProdType);
			applayFormParam.put("json",mainJson);
			// This route uses the switchPage overload without flags.
			UIHelper.switchPage(this, AppContants.APP_FINANCIAL_APPLY_FORM, applayFormParam);
			finish();
		} else{
			UIHelper.switchPage(QuickLoginActivity.this, AppContants.APP_MAIN, param, Intent.FLAG_ACTIVITY_CLEAR_TOP, true);
			finish();	
			
		}        
	
	}
	private void checkVersion(String APP_MODEL,String data) {
		LogUtils.d("data"+data);
		// Mode "0" only confirms that a code was sent; "1" and any other value put the response's
		// data string into the toast.
		if (APP_MODEL.equals("0")) {
			LogUtils.d("当前版本为正式版");
			ToastUtils.showLong(QuickLoginActivity.this, "验证码已发送");
		}else if(APP_MODEL.equals("1")) {
			LogUtils.d("当前版本为测试版");
			ToastUtils.showLong(QuickLoginActivity.this, "验证码为"+data);
		} else {
			LogUtils.d("当前版本为研发版");
			ToastUtils.showLong(QuickLoginActivity.this, "验证码为"+data);
		}
		
	}


}
