/*
 * Sends the shop and sign-in requests for this part of the app through a single shared Volley
 * queue. Each method builds a JSON request with RequestBuilder, passing a label string, the
 * caller's URL, the parameters and the listener. It turns off response caching and adds the
 * request to the queue taken from LoveLifeApplication. Results come back only through the
 * NetworkLister passed in, so callers never get a return value.
 */
package com.torronia.lovelife.find.manager;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.torronia.lovelife.Application.LoveLifeApplication;
import com.torronia.lovelife.http.NetworkLister;
import com.torronia.lovelife.http.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FindManager {

	private static FindManager instance = null;
	private RequestQueue requestQueue;
	private Context mContext;
	
	private FindManager(Context mContext){
		this.mContext = mContext;
		requestQueue = LoveLifeApplication.getInstance().getRequestQueue();
	}
	
	/**
	 * Synchronized so two threads cannot each create an instance; only the first call's context is
	 * kept, and the context of every later call is ignored.
	 */
	public synchronized static FindManager getInstance(Context mContext){
		if(instance == null){
			instance = new FindManager(mContext);
		}
		return instance;
	}
	
	
	/**
	 * 获取店铺列表
	 * @param params
	 * @param networkLister
	 */
	public void getShopList(Map<String, Object> params, String url, NetworkLister networkLister){  
		Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, 
				"获取店铺列表", url, params, networkLister);
		// With caching off, Volley neither stores nor serves this response from its cache, so
		// every call reaches the network.
		request.setShouldCache(false);
		requestQueue.add(request);
	}
	/**
	 * 获取我的周边栏目
	 */
	public void getNearColum(Map<String, Object> params, String url, NetworkLister networkLister){
		Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, 
				"获取我的周边栏目", url, params, networkLister);
		request.setShouldCache(false);
		requestQueue.add(request);
	}
	/**
	 * 获取店铺详情
	 */
	public void getShopDetail(Map<String, Object> params, String url,
			NetworkLister networkLister){
		Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, 
				"获取商铺详情", url, params, networkLister);
		request.setShouldCache(false);
		requestQueue.add(request);
	}
	/**
	 * 获取签到信息
	 * @param token
	 * @param networkLister
	 */
	public void getSignInfo(String token, String url, NetworkLister networkLister){
		// Unlike the other methods, this one builds its own parameter map, which holds only the
		// token.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", token);
		Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext, 
				"获取签到信息", url, params, networkLister);
		request.setShouldCache(false);
		requestQueue.add(request);
	}
}
