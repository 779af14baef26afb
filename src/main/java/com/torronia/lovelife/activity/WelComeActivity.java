/*
 * Runs the startup chain for the welcome screen: it resolves the server hosts, checks the app
 * version, loads the section list, then opens the guide or main page and closes itself. Each
 * network callback triggers the next step: getHostUrl leads to checkVersion, which either offers
 * an update dialog or calls getLifeList, and getLifeList's result is stored by gotoNext before it
 * navigates. Host addresses, the region code, the section JSON and the exchange rate pass between
 * steps through ShareprefectUtils rather than fields. Location updates start alongside the chain
 * and stop in onStop. An accepted update instead binds a download service that drives the progress
 * bar.
 */
package com.torronia.lovelife.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torronia.lovelife.Application.LoveLifeApplication;
import com.torronia.lovelife.R;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.life.manager.LifeManager;
import com.torronia.lovelife.model.RateModel;
import com.torronia.lovelife.service.DownloadService;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.VersionModel;
import com.ry.common.utils.AlertDialog;
import com.ry.common.utils.NumberProgressBar;
import com.ry.common.utils.OnProgressBarListener;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;
import com.ry.common.utils.VersionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎页面
 */
@ContentView(R.layout.activity_welcome)
public class WelComeActivity extends BaseActivity implements OnProgressBarListener{

	private LocationClient locationClient; // 定位
	/**
	 * Coordinate system and location mode read by initLocation when it configures the location
	 * client.
	 */
	public static String tempcoor = "gcj02";
	public static LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;// 设置定位模式
	//初始化时定位版本号为1.版本号用于检测版本
	private String mAppVersion = "1";
	private int mVersionCode;
	/**
	 * Local version sent to the server check, built as name, dot, code; for example name "1.2" and
	 * code 5 give "1.2.5".
	 */
	private String version;
	/**
	 * Version string returned by the server; it is also shown in the update dialog text.
	 */
	private String mNewVersion;
	/**
	 * Set when the download service connects; isBinded records whether unbindService is still
	 * needed.
	 */
	private DownloadService.DownloadBinder binder;
	private boolean isBinded;
	@ViewInject(R.id.npb_numberbar)
	private NumberProgressBar mProgressBar;

	@Override
	protected void setupViews() {
		super.setupViews();
		// Version values are read before any request because checkVersion later sends the combined
		// string.
		VersionUtil versionUtil = new VersionUtil(this);
		mAppVersion = versionUtil.getVersionName();
		mVersionCode = versionUtil.getVersionCode();
		version = mAppVersion+"."+String.valueOf(mVersionCode);
		// Registered here so onProgressChange can finish the activity when the download completes.
		mProgressBar.setOnProgressBarListener(this);
		// Starts the request chain; navigation happens only when the later callbacks run.
		getHostUrl();
		initLocation();
		// A fixed region code is stored each time, and every getLifeList call in this class reads
		// it back from preferences.
		ShareprefectUtils.saveString("regionCd", "100321323000000");
	}

	/**
	 * 获得版块列表
	 */
	private void getLifeList(String regionCd) {
		LifeManager.getInstance(WelComeActivity.this).getLifeList(regionCd,
				AppContants.LIFE_LIST,
				new NetWorkRequestHandle("", false,
				WelComeActivity.this) {
				@Override
				protected void onNetWorkRequestSuccess(
				JSONObject response) {
				LogUtils.d("首页栏目回参->"+ response.toString());
				// The rate request is independent of navigation: its success callback only stores
				// the rate, so gotoNext proceeds on the section result alone.
				getRate();
				gotoNext(response.toString());
				}

				@Override
				protected void onNetWorkRequestFail(int errorCode,
				String errorMsg) {
				// On failure an empty string is stored as the section data, and the user still
				// moves on.
				gotoNext("");
				ToastUtils.showShort(WelComeActivity.this,
						getResources().getString(
								R.string.common_exception_error));
				}
				});

				}
				
				/*
				 * 获取兑换比率
				 */
				private void getRate(){
					LifeManager.getInstance(WelComeActivity.this).getRate(
							AppContants.EXCHANGE_RATE,
							new NetWorkRequestHandle("", false,
									WelComeActivity.this) {
								@Override
								protected void onNetWorkRequestSuccess(
										JSONObject response) {
									LogUtils.d("兑换比率回参->"+ response.toString());
									RateModel model = new Gson().fromJson(
											response.toString(), RateModel.class);
									// The rate is saved only when the response carries a data
									// object; otherwise any stored value is left as it was.
									if(model.getData()!=null){
										int rate = model.getData().getExchageRate();
										ShareprefectUtils.saveint("rate", rate);
									}
								}
				
								@Override
								protected void onNetWorkRequestFail(int errorCode,
										String errorMsg) {
									gotoNext("");
									ToastUtils.showShort(WelComeActivity.this,
											getResources().getString(
													R.string.common_exception_error));
								}
							});
				}
				
				/*
				 * 跳转下一个页面
				 */
				private void gotoNext(String json){
					// Stores the section JSON, or an empty string, under "LifeModel" before
					// leaving.
					ShareprefectUtils.saveString("LifeModel", json);
					Map<String, Object> param = new HashMap<String, Object>();
					// A nonzero "isFirst" value leads to the guide page and zero leads to the main
					// page; in both cases finish() removes the welcome page from the back stack.
					if(ShareprefectUtils.getint("isFirst") != 0){
						UIHelper.switchPage(WelComeActivity.this,
								AppContants.APP_GUIDE, param,
								Intent.FLAG_ACTIVITY_CLEAR_TOP);
						finish();
					}else{
						UIHelper.switchPage(WelComeActivity.this,
								AppContants.APP_MAIN, param,
								Intent.FLAG_ACTIVITY_CLEAR_TOP);
						finish();
					}
				}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 初始化定位
	private void initLocation() {
		// Configures the client held by the application object rather than creating a new one.
		locationClient = ((LoveLifeApplication) getApplication()).mLocationClient;
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 设置定位模式
		option.setCoorType(tempcoor);// 设置返回的定位结果坐标系
		// Requests repeat every 10000 ms while the client runs.
		option.setScanSpan(10000);// 设置发起定位请求的间隔
		option.setIsNeedAddress(true);// 设置需要地址信息
		option.setOpenGps(true);// 设置使用gps
		option.setLocationNotify(true);// 设置当gps有效时输出GPS结果
		option.setIgnoreKillProcess(true);// 设置在stop的时候不杀死定位进程
		
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the requests started in initLocation whenever the page leaves the foreground.
		locationClient.stop();
	}
	
	/**
	 * 检查版本号
	 */
	private void checkVersion() {
		UserManager.getInstance(this).checkVersion(version,
				AppContants.VESION_CHECK,
				new NetWorkRequestHandle("", false, this) {
			@Override
			protected void onNetWorkRequestSuccess(
					JSONObject response) {
				LogUtils.d("返回参数" + response.toString());
				Gson gson = new Gson();
				VersionModel usermodel = gson.fromJson(
						response.toString(),
						VersionModel.class);
				if (usermodel.getSuccess()) {
					if (usermodel.getErrorCode() == 0) {
						mNewVersion = usermodel.getData().getVersion();
						if(StringUtil.notEmpty(mNewVersion)){
							// When CompareVersion returns true for the local and server strings,
							// the update dialog is shown and getLifeList waits for the user's
							// choice.
							if(VersionUtil.CompareVersion(version,mNewVersion)){
								showDialog(usermodel.getData().getPath());
							}else{
								getLifeList(ShareprefectUtils.getString("regionCd"));
							}
						}else{
							getLifeList(ShareprefectUtils.getString("regionCd"));
						}
					} else {
						// Error code 109 still continues to the section list; any other nonzero
						// code only logs its message and starts no further step.
						if(usermodel.getErrorCode() == 109){
							getLifeList(ShareprefectUtils.getString("regionCd"));
						}
						LogUtils.d(usermodel.getErrorMsg());
						
					}
				} else {
					LogUtils.d(usermodel.getErrorMsg());
					getLifeList(ShareprefectUtils.getString("regionCd"));
				}
			}

			@Override
			protected void onNetWorkRequestFail(int errorCode,
					String errorMsg) {
				LogUtils.d("HTTP failed" + errorMsg);
				// A failed check does not block startup; the list is loaded anyway and a generic
				// error toast is shown.
				getLifeList(ShareprefectUtils.getString("regionCd"));
				ToastUtils.showShort(WelComeActivity.this,
						getResources().getString(
								R.string.common_exception_error));

			}
		});
	}
	
	/**
	 * 获得服务器地址
	 */
	private void getHostUrl() {
		// The host lookup supplies both server addresses used by later requests; checkVersion
		// follows a parsed response, a parse error and a failed request alike.
		UserManager.getInstance(this).getHostUrl("2",
				"http://access.appserver.example/getUrl",
				new NetWorkRequestHandle("", false, this) {
					@Override
					protected void onNetWorkRequestSuccess(
							JSONObject response) {
						LogUtils.d("返回参数" + response.toString());
						// 保存服务器地址
						if (response != null) {
							try {
								JSONObject jsonObj = new JSONObject(response.toString());
								JSONObject jsonData = jsonObj.getJSONObject("data");
								String mktUrl = jsonData.getString("mkt-url");
								String eshopUrl = jsonData.getString("eshop_url");
								ShareprefectUtils.saveString("HOST_URL", "http://"+eshopUrl);
								ShareprefectUtils.saveString("FOUND_HOST_URL", "http://"+mktUrl);
								LogUtils.d("mktUrl:"+ AppContants.FOUND_HOST_URL);
								LogUtils.d("eshopUrl:"+AppContants.HOST_URL);
								checkVersion();
							} catch (JSONException e) {
								e.printStackTrace();
								ShareprefectUtils.saveString("HOST_URL", AppContants.HOST_URL_LOCAL);
								ShareprefectUtils.saveString("FOUND_HOST_URL", "http://192.168.1.217:19087/mkt-web");
								checkVersion();
							}

						}
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode,
							String errorMsg) {
						// Same fallback hosts as the parse-error branch, so later requests still
						// find a base address.
						ShareprefectUtils.saveString("HOST_URL", AppContants.HOST_URL_LOCAL);
						ShareprefectUtils.saveString("FOUND_HOST_URL", "http://192.168.1.217:19087/mkt-web");
						checkVersion();
					}
				});
	}
	
	/**
	 * The dialog cannot be dismissed by tapping outside; declining continues to getLifeList, while
	 * accepting starts the download and keeps the page open.
	 */
	private void showDialog(final String apkUrl) {
		AlertDialog dialog = new AlertDialog(WelComeActivity.this)
				.builder();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMsg("检测到新版本\n"+mNewVersion)
				.setNegativeButton("暂不更新", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getLifeList(ShareprefectUtils.getString("regionCd"));
					}
				})
				.setPositiveButton("立即更新", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(WelComeActivity.this,
								DownloadService.class);
						it.putExtra("url", apkUrl);
						// The service is both started and bound: starting keeps it running apart
						// from the binding, and binding delivers the binder that reports progress.
						startService(it);
						bindService(it, conn, BIND_AUTO_CREATE);
						mProgressBar.setVisibility(View.VISIBLE);

					}
				}).show();
	}

	@Override
	public void onProgressChange(int current, int max) {
		// Only the final step acts: when current equals max the bar is hidden and the activity
		// finishes without going through gotoNext.
		if(current == max){
			Toast.makeText(getApplicationContext(),
					"下载结束", Toast.LENGTH_SHORT)
					.show();
			mProgressBar.setVisibility(View.GONE);
			finish();
		}
	}
	
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBinded = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder receives the progress bar and the result callback before start(), so
			// progress updates and the final result reach this page.
			binder = (DownloadService.DownloadBinder) service;
			LogUtils.d("服务启动!!!");
			binder.setProgressBar(mProgressBar);
			isBinded = true;
			binder.addCallback(callback);
			binder.start();

		}
	};

	private DownloadService.ICallbackResult callback = new DownloadService.ICallbackResult() {

		@Override
		public void OnBackResult(Object param) {
			// On "finish" the binding is released only if still bound, and the service is stopped
			// only when the binder reports the download as canceled.
			if ("finish".equals(param)) {
				if (isBinded) {

					LogUtils.d(" onDestroy   unbindservice");
					unbindService(conn);

				}
				if (binder != null && binder.isCanceled()) {

					LogUtils.d(" onDestroy  stopservice");
					Intent it = new Intent(WelComeActivity.this,
							DownloadService.class);
					stopService(it);
				}
			}
		}

	};
}
