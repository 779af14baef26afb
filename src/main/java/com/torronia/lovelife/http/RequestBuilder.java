/*
 * Builds a Volley POST request whose body is the parameter map as JSON, and routes its outcome to
 * a NetworkLister. A response goes to handleSuccess; an error is logged first and then passed to
 * handleError(VolleyError). The request is only built and returned, so the caller must add it to a
 * request queue for it to run.
 */
package com.torronia.lovelife.http;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class RequestBuilder {

	/**
	 * 创建一个jsonObject请求
	 * 
	 * @param mContext
	 * @param tag
	 * @param url
	 * @param param
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public static Request<JSONObject> newJsonParamRequest(
			final Context mContext, String tag, String url,
			Map<String, Object> param, final NetworkLister networkLister) {
		JSONObject json = new JSONObject(param);
		LogUtils.d("请求参数：" + json);
		LogUtils.d("请求地址：" + url);
		Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url,
				json, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// A null listener is allowed; the response is then dropped.
						if (networkLister != null) {
							networkLister.handleSuccess(response);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.d(error.toString());
						if (error != null) {
							handeErrorMsg(mContext, error);
							if (networkLister != null) {
								networkLister.handleError(error);
							}

						}
					}
				});
		// Ten-second first timeout with Volley's default retry count and backoff; with a
		// multiplier of 1, a retry waits 10000 + 10000 = 20000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(10000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Requests sharing this tag can be cancelled together through the queue.
		request.setTag(tag);

		return request;
	}

	/**
	 * 记录请求出错的信息
	 * 
	 * @param mContext
	 * @param error
	 */
	private static void handeErrorMsg(Context mContext, VolleyError error) {
		LogUtils.d("服务器异常" + error.getMessage());
	}

	/**
	 * 记录接口返回的异常JSON
	 * 
	 * @param mContext
	 * @param response
	 */
	private static void handeErrorJson(Context mContext, JSONObject response) {
		LogUtils.d("访问异常，返回的JSON" + response.toString());
	}

}
