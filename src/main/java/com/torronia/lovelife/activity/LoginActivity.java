/*
 * Runs the login screen. It copies routing extras from the launching intent, prefills the phone
 * field, checks the phone and password, and posts them through UserManager.login. A successful
 * response saves the token and account in ShareprefectUtils, registers push, and starts three
 * token-based requests (device report, user detail, level) whose callbacks later write more
 * preferences and send the avatar-update broadcast. next() runs right after those requests are
 * issued, without waiting for them, and picks where to go from the captured extras. The other
 * buttons pass the typed phone text on to the quick-login, register or password-reset pages.
 */
package com.torronia.lovelife.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.ry.common.utils.ToastUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {


	@ViewInject(R.id.et_username)
	private EditText phone;

	@ViewInject(R.id.et_pass)
	private EditText password;

	@ViewInject(R.id.login_button)
	private Button login_Button;

	/**
	 * index, productId, charge, mDetailTitle, mProdCd, mProdType and mainJson are routing extras
	 * copied in setupViews. They are forwarded to the quick-login page, and next() reads them to
	 * choose where to go after a successful login.
	 */
	private String index;

	/**
	 * Starts empty rather than null, so it keeps an empty string when no "json" extra is supplied.
	 */
	private String mainJson = "";

	private String productId;

	private String mDetailTitle;

	private String mProdCd;

	private String mProdType;

	public static final String LOGIN_SUCCESS = "success";
	public static final String LOGIN_DATA = "data";

	public static final String LOGIN_DATA_TOKEN = "token";
	public static final String action = "login.broadcast.action";

	/**
	 * Starts empty so that next() can call charge.equals even when no "charge" extra arrives.
	 */
	private String charge = "";

	/**
	 * When the caller supplies it, it takes precedence over the saved account in echoPhoneNum.
	 */
	private String mobilePhone ;

	@OnClick(R.id.btn_next_step)
	public void testButtonClick(View view) {
		login();
	}

	@OnClick(R.id.gotosetnewpassword)
	public void gotosetnewpassword(View view) {
		toSetNewPassword();
	}


	/**
	 * Forwards every routing extra plus the phone text as typed so the quick-login page can carry
	 * the same flow on. FLAG_ACTIVITY_CLEAR_TOP clears any activities above that page if it is
	 * already in the task.
	 */
	@OnClick(R.id.registration)
	public void testButtonClick1(View view) {

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("index", index);
		param.put("productCd",productId);
		param.put("charge",charge);
		param.put("detailTitle", mDetailTitle);
		param.put("prodCd", mProdCd);
		param.put("prodType", mProdType);
		param.put("json", mainJson);
		param.put("phonenum",phone.getText().toString());
		UIHelper.switchPage(this, AppContants.APP_QUICK_LOGIN, param,
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	protected void setupViews() {
		super.setupViews();


		// Each field is set only when its key is present, so an absent key leaves it at its
		// initial value: null, or "" for charge and mainJson.
		if (getIntent().getExtras() != null) {// 判断上个页面是否传过来值
			if (getIntent().hasExtra("index")) {
				index = getIntent().getStringExtra("index");

			}
			if (getIntent().hasExtra("productCd")) {
				productId = getIntent().getStringExtra("productCd");
			}

			if (getIntent().hasExtra("charge")){
				charge = getIntent().getStringExtra("charge");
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

			if (getIntent().hasExtra("mobilePhone")) {

				mobilePhone = getIntent().getStringExtra("mobilePhone");

			}
		}

		TextPaint tp = this.login_Button.getPaint();
		tp.setFakeBoldText(true);

		phone.setInputType(InputType.TYPE_CLASS_PHONE);
		// The field is filled first so that the setSelection below puts the cursor after the
		// prefilled text; an 11-digit number gives selection 11.
		echoPhoneNum();

		phone.setSelection(phone.getText().toString().length());
		TopBar topBar = (TopBar) findViewById(R.id.login_header);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setRightTitleIsvisable(true);
		// The right button opens registration with an empty parameter map, and the left button
		// closes this screen.
		topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {

			@Override
			public void rightClick() {// 注册
				Map<String, Object> param = new HashMap<String, Object>();
				UIHelper.switchPage(LoginActivity.this,
						AppContants.APP_REGISTER, param,
						Intent.FLAG_ACTIVITY_CLEAR_TOP);

			}

			@Override
			public void leftClick() {
				LoginActivity.this.finish();
			}
		});
	}

	/**
	 * 回显用户名字
	 */
	private void echoPhoneNum() {

		// Prefill order: the mobilePhone extra first, then the "account" preference saved by an
		// earlier successful login; if both are empty, the field is left unchanged.
		if (StringUtil.notEmpty(mobilePhone)){
			phone.setText(mobilePhone);
		}else{
			if (StringUtil.notEmpty(ShareprefectUtils
					.getString("account"))) {
				phone.setText(ShareprefectUtils
						.getString("account"));
			}
		}


	}

	/**
	 * 获取档极经验值
	 * @param token
	 *
	 */
	private void getLevel(final String token){

		// Saves expNm and exp as strings, writing "0" for either one when it is empty, then
		// broadcasts the avatar-update action with expNm. When success is false, both values are
		// reset to "0" and the broadcast carries no extra. When success is true but data is null,
		// nothing is written or sent.
		UserManager.getInstance(this).gradeExpRel(token,AppContants.GRADEEXPREL,new NetWorkRequestHandle("",false,this) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject result) {
				LogUtils.d("json返回参数" + result.toString());
				Gson gson = new Gson();
				UserLevelModel userLevelModel = gson.fromJson(result.toString(), UserLevelModel.class);
				if (userLevelModel.getSuccess()){
					if (userLevelModel.getData()!=null){
						UserLevelModel.UserLevelsModel userLevelsModel = userLevelModel.getData();
						String expNm = userLevelsModel.getExpNm();
						LogUtils.d("expNm" + expNm);
						if (!TextUtils.isEmpty(expNm)){
							ShareprefectUtils.saveString("expNm",expNm);
						}else{
							ShareprefectUtils.saveString("expNm", "0");
						}
						if (!TextUtils.isEmpty(userLevelsModel.getExp())){
							ShareprefectUtils.saveString("exp",userLevelsModel.getExp());
						}else{
							ShareprefectUtils.saveString("exp", "0");
						}
						Intent intent = new Intent("com.torronia.lovelife.UPDATE_USER_AVATAR_ACTION");
						intent.putExtra("expNm",expNm);
						sendBroadcast(intent);

					}

				}else{
					ShareprefectUtils.saveString("expNm", "0");
					ShareprefectUtils.saveString("exp", "0");
					Intent intent = new Intent("com.torronia.lovelife.UPDATE_USER_AVATAR_ACTION");
					sendBroadcast(intent);
				}


			}

			@Override
			protected void onNetWorkRequestFail(int errorType,
					String errorReason) {
				ToastUtils.showShort(LoginActivity.this,getResources().getString(R.string.common_exception_error));
			}
		});


	}
	/**
	 * 获取用户信息
	 */

	private void getDetial(final String token){

		// When the response succeeds and has data, it broadcasts account and headImage, then saves
		// seven profile fields. Account is not saved here, because login() already stored the
		// typed phone under "account". When success is false, the server's errorMsg is shown.
		UserManager.getInstance(this).getDetail(token,AppContants.GETDETAIL,new NetWorkRequestHandle("",false,this) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject result) {
				LogUtils.d("获取个人信息："+result.toString());
				Gson gson = new Gson();
				UserModel usermodel = gson.fromJson(result.toString(), UserModel.class);
				if (usermodel.getSuccess()){
					if (usermodel.getData()!=null){
						UserModel.UserDetailModel userModel = usermodel.getData();
						String userId = userModel.getUserId();
						String couponsNum = userModel.getCouponsNum();
						String birthday = userModel.getBirthday();

						String sex = userModel.getSex();
						String goldDeposit = userModel.getGoldDeposit();
						String nickname = userModel.getNickname();
						String headImage = userModel.getHeadImage();
						String account = userModel.getAccount();
						LogUtils.d("userId" + userId);
						//发送广播类
						Intent intent = new Intent("com.torronia.lovelife.UPDATE_USER_AVATAR_ACTION");
						intent.putExtra("account",account);
						intent.putExtra("headImage", headImage);
						sendBroadcast(intent);
						//存储账户信息类
						ShareprefectUtils.saveString("userId", userId);
						ShareprefectUtils.saveString("couponsNum", couponsNum);
						ShareprefectUtils.saveString("birthday", birthday);
						ShareprefectUtils.saveString("sex", sex);
						ShareprefectUtils.saveString("goldDeposit", goldDeposit);
						ShareprefectUtils.saveString("nickname", nickname);
						ShareprefectUtils.saveString("headImage", headImage);
					}
				}else{
					ToastUtils.showShort(LoginActivity.this,usermodel.getErrorMsg());
				}
			}

			@Override
			protected void onNetWorkRequestFail(int errorType, String errorReason) {
				LogUtils.d("获取个人信息失败"+errorReason);
				ToastUtils.showShort(LoginActivity.this,getResources().getString(R.string.common_exception_error));

			}
		});
	}

	/**
	 * 设备上报
	 */
	private void submitTerminal(String token,String num){
		// Sends the login token together with num, which the caller fills with the push token. A
		// success is only logged, while a failure shows the generic error toast.
		UserManager.getInstance(this).submitTerminal(token,num,AppContants.SUBMIT_TERMINAL,new NetWorkRequestHandle("",false,this) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject result) {
				LogUtils.d("设备上报返回参数" + result.toString());

			}

			@Override
			protected void onNetWorkRequestFail(int errorType,
											String errorReason) {
				LogUtils.d("HTTP failed" + errorReason);
				ToastUtils.showShort(LoginActivity.this,getResources().getString(R.string.common_exception_error));
			}
		});
	}

	/**
	 * 提交用户登陆
	 */
	private void login() {

		// The request is refused when the phone fails RegexUtil.isMobileNumber or when either
		// field is empty. Every one of these cases shows the same toast and sends nothing.
		if (!RegexUtil.isMobileNumber(phone.getText().toString())||!StringUtil.notEmpty(phone.getText())||!StringUtil.notEmpty(password.getText().toString())){
			ToastUtils.showShort(this, "用户名或密码错误");
			return;
		}

		
		// This handle gets a progress message, unlike the background calls, which pass an empty
		// message and false.
		UserManager.getInstance(this).login(phone.getText().toString(), password.getText().toString(),AppContants.LOGIN, new NetWorkRequestHandle("登录中，请稍后...", this) {
			
			@Override
			protected void onNetWorkRequestSuccess(JSONObject result) {
				LogUtils.d("登录返回数据：" + result.toString());
				Gson gson = new Gson();
				LoginModel loginModel = gson.fromJson(result.toString(), LoginModel.class);
				if (loginModel.getSuccess()) {
					if (loginModel.getData() != null) {
						//保存token
						ShareprefectUtils.saveString("token",loginModel.getData().getToken());
						// The account saved is the phone text as typed, and echoPhoneNum reads it
						// back on a later visit.
						ShareprefectUtils.saveString("account",phone.getText().toString());

						//注册信鸽推送
						XGPushManager.registerPush(getApplicationContext());

						//设备上报
						submitTerminal(loginModel.getData().getToken(), XGPushConfig.getToken(getApplicationContext()));

						// These requests are only started here. next() runs straight after, so the
						// profile and level preferences are written later, when their responses
						// arrive.
						getDetial(loginModel.getData().getToken());
						getLevel(loginModel.getData().getToken());
						//保存newFlag标志
						ShareprefectUtils.saveString("newFlag", loginModel.getData().getNewFlag());
						//登录成功标志
						ShareprefectUtils.saveString("loginFlag", "1");
						// Navigation happens before the receiver service below is started, and
						// every branch of next() finishes this activity.
						next();
						// 启动接收服务
						Context ctx = getApplicationContext();
						Intent intent = new Intent(ctx, MessageReceiver.class);
						// Starts MessageReceiver as a service through the application context
						// rather than the activity.
						ctx.startService(intent);
					}

				} else {
					ToastUtils.showShort(LoginActivity.this,loginModel.getErrorMsg());
				}

			}

			@Override
			protected void onNetWorkRequestFail(int errorType, String errorReason) {
				ToastUtils.showShort(LoginActivity.this,getResources().getString(R.string.common_exception_error));

			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the password each time the screen comes back to the foreground, while the phone
		// field keeps its text.
		this.password.setText("");
	}
	
	/**
	 * Picks the destination in this order: non-empty productId, then charge equal to "1", then
	 * non-empty mDetailTitle, then the main page. For example, with productId "P1" and charge "1",
	 * product detail wins. The product-detail branch sends the json stored under the
	 * "productDetail" preference, not mainJson. The charge branch builds its own map holding only
	 * step "1", so index is not passed on there.
	 */
	private void next() {
		Map<String, Object> param = new HashMap<String, Object>();// 首页

		param.put("index", index);


		LogUtils.d("index:"+index);
		if (StringUtil.notEmpty(productId)) {
			param.put("json", ShareprefectUtils.getString("productDetail"));
			UIHelper.switchPage(this, AppContants.APP_PRODUCT_DETAIL, param,
					Intent.FLAG_ACTIVITY_CLEAR_TOP,true);
			LoginActivity.this.finish();
		} else if (charge.equals("1")) {//套餐充值
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("step", "1");
			UIHelper.switchPage(this, AppContants.PHONE_CHARGE,
					params, Intent.FLAG_ACTIVITY_CLEAR_TOP,true);
			LoginActivity.this.finish();
		} else if (StringUtil.notEmpty(mDetailTitle)) {
			// The form page gets the product fields and the form config, with no index and no flags.
			Map<String, Object> applayFormParam = new HashMap<String, Object>();
			applayFormParam.put("prodCd",mProdCd);
			applayFormParam.put("detailTitle",mDetailTitle);
			applayFormParam.put("prodType",mProdType);
			applayFormParam.put("json",mainJson);
			UIHelper.switchPage(this, AppContants.APP_FINANCIAL_APPLY_FORM, applayFormParam);
			LoginActivity.this.finish();
		} else {

			UIHelper.switchPage(this, AppContants.APP_MAIN, param,
					Intent.FLAG_ACTIVITY_CLEAR_TOP,true);
			LoginActivity.this.finish();
		}

	}




	/**
	 * Passes the current phone text so the verification page can start with that number.
	 */
	private void toSetNewPassword(){

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("phonenum",phone.getText().toString());
		UIHelper.switchPage(this, AppContants.APP_PHONEVERIFY, param,
				Intent.FLAG_ACTIVITY_CLEAR_TOP,true);

	}


	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		// Only hands off to the superclass; no request code is handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}
	

}
