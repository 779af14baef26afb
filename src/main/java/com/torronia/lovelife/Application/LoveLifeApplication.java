/*
 * Handles application startup. It records itself as the shared instance, opens the preferences
 * file, creates a location client whose results are saved as latitude and longitude strings, and
 * initialises sharing. The Volley request queue is created lazily on first use.
 */
package com.torronia.lovelife.Application;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.ry.common.utils.ShareprefectUtils;
import com.torronia.lovelife.common.ShareUtils;

/**
 * 应用入口：打开配置文件、创建请求队列、定位客户端(结果存为 latitude/longitude)、初始化分享
 */
public class LoveLifeApplication extends Application {
	/** 配置文件名 */
	public static final String PREFS_NAME = "lovelife";

	/**
	 * Set in onCreate(); getInstance() returns null before that runs.
	 */
	private static LoveLifeApplication instance;
	private RequestQueue requestQueue;
	public LocationClient mLocationClient;

	public static LoveLifeApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 须在任何地方用到 AppContants 之前打开
		ShareprefectUtils.getSharedPreferences(this, PREFS_NAME);
		mLocationClient = new LocationClient(getApplicationContext());
		// Each location update overwrites the two stored values, so readers get the latest fix.
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				ShareprefectUtils.saveString("latitude", String.valueOf(location.getLatitude()));
				ShareprefectUtils.saveString("longitude", String.valueOf(location.getLongitude()));
			}
		});
		ShareUtils.initShare();
	}

	/**
	 * synchronized so that concurrent first calls create only one queue; later calls return that
	 * same queue.
	 */
	public synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}
}
