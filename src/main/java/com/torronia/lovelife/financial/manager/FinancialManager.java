/*
 * Sends the financial-section JSON requests: each public method builds a request through
 * RequestBuilder from the caller's action, parameter map and listener, then adds it to the
 * application-wide Volley queue. One instance is shared, created lazily on the first getInstance
 * call, and it keeps that call's Context for every later request.
 */
package com.torronia.lovelife.financial.manager;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.torronia.lovelife.Application.LoveLifeApplication;
import com.torronia.lovelife.http.NetworkLister;
import com.torronia.lovelife.http.RequestBuilder;

import java.util.Map;

import org.json.JSONObject;

public class FinancialManager {

	/**
	 * Context from the first getInstance call; later calls that pass another context do not
	 * replace it.
	 */
	private Context mContext;

	private RequestQueue requestQueue;

	private static FinancialManager instance = null;

	private FinancialManager(Context mContext) {
		this.mContext = mContext;
		// LoveLifeApplication must already be initialised when getInstance is first called, since
		// the queue is taken from it here.
		requestQueue = LoveLifeApplication.getInstance().getRequestQueue();
	}

	public static synchronized FinancialManager getInstance(Context mContext) {
		if (instance == null) {
			instance = new FinancialManager(mContext);
		}
		return instance;
	}

	public void test(Map<String, Object> params, String action,
			NetworkLister netLister) {
		// Leaves caching as RequestBuilder configured it, unlike the two methods below.
		Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext,"接口测试",
				action, params, netLister);
		requestQueue.add(request);
	}
	
	/**
	 * 请求金融街栏目列表
	 */
	public void getfinancialcolumn(Map<String, Object> params, String action,
			NetworkLister netLister) {
		Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext,"获取金融街栏目列表接口",
				action, params, netLister);
		// Stops Volley from storing or serving a cached response, so each call goes to the
		// network.
		request.setShouldCache(false);
		requestQueue.add(request);
	}
	
	/**
	 * 获取金融业务申请表单
	 */
	public void getApplyStep(Map<String, Object> params, String action,
			NetworkLister netLister) {
		Request<JSONObject> request = RequestBuilder.newJsonParamRequest(mContext,"获取金融业务申请表单",
				action, params, netLister);
		request.setShouldCache(false);
		requestQueue.add(request);
	}
}
