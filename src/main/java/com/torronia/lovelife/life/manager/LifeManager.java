/*
 * Wraps the app's JSON endpoints behind one shared instance. Each request method copies its
 * arguments into a new map under the server's parameter names and hands the stored context, a
 * descriptive label, the caller's url, the map and the listener to
 * RequestBuilder.newJsonParamRequest. It then sets whether the response may be cached and adds the
 * request to the application's shared RequestQueue. Methods return at once, and results arrive
 * only through the NetworkLister. The url is chosen by each caller, not here.
 */
package com.torronia.lovelife.life.manager;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.torronia.lovelife.Application.LoveLifeApplication;
import com.torronia.lovelife.http.NetworkLister;
import com.torronia.lovelife.http.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LifeManager {
	private static LifeManager instance = null;
	/**
	 * Context captured by the first getInstance call and reused for every request built later.
	 */
	private Context mContext;
	private RequestQueue requestQueue;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private LifeManager(Context context) {
		mContext = context;
		// The queue is fetched from the application once, so all requests made here share its
		// dispatch and cache.
		requestQueue = LoveLifeApplication.getInstance().getRequestQueue();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; any context passed
	 * after the first is ignored.
	 */
	public static synchronized LifeManager getInstance(Context context) {
		if (instance == null) {
			instance = new LifeManager(context);
		}
		return instance;
	}

	public void getLifeList(String regionCd, String url,
			NetworkLister listener) {
		Map<String, Object> params = new HashMap<>();

		params.put("regionCd", regionCd);
		Request<JSONObject> getMinePrivate = RequestBuilder.newJsonParamRequest(
				mContext, "爱发现首页栏目接口", url, params, listener);
		// Cached responses may be reused for this request.
		getMinePrivate.setShouldCache(true);
		requestQueue.add(getMinePrivate);
	}

	public void getProduct(String columnCd, String currentPage,
			String url, NetworkLister listener) {
		Map<String, Object> params = new HashMap<>();

		params.put("columnCd", columnCd);
		// Page size is fixed at ten; only the page number comes from the caller.
		params.put("pageSize", "10");
		params.put("currentPage", currentPage);
		Request<JSONObject> getMinePrivate = RequestBuilder.newJsonParamRequest(
				mContext, "爱发现首页商品接口", url, params, listener);
		getMinePrivate.setShouldCache(true);
		requestQueue.add(getMinePrivate);
	}

	public void getProductDetail(String productId, String url,
			NetworkLister listener) {
		Map<String, Object> params = new HashMap<>();
		params.put("productId", productId);
		Request<JSONObject> getProductDetail = RequestBuilder
				.newJsonParamRequest(mContext, "商品详情接口", url, params,
						listener);
		getProductDetail.setShouldCache(true);
		requestQueue.add(getProductDetail);
	}

	public void submitOrder(String token, String productId,
			String mobileTelephone, int quantity, String url,
			NetworkLister listener) {
		Map<String, Object> params = new HashMap<>();
		params.put("token", token);
		params.put("productId", productId);
		params.put("mobileTelephone", mobileTelephone);
		// quantity is put as a boxed Integer, while every other value in this class's own maps is
		// a String.
		params.put("quantity", quantity);
		Request<JSONObject> aboutPrivate = RequestBuilder.newJsonParamRequest(
				mContext, "提交订单接口", url, params, listener);
		// submitOrder is the only method that turns caching off, so each order submission reaches
		// the network rather than being answered from the cache.
		aboutPrivate.setShouldCache(false);
		requestQueue.add(aboutPrivate);
	}

	public void getRate(String url, NetworkLister listener) {
		Map<String, Object> params = new HashMap<>();
		// No parameters are needed, but an empty map is still passed to the builder.
		Request<JSONObject> getRate = RequestBuilder.newJsonParamRequest(
				mContext, "兑换比率接口", url, params, listener);
		getRate.setShouldCache(true);
		requestQueue.add(getRate);
	}

	public void isPayCode(String token, String url, NetworkLister listener) {
		Map<String, Object> params = new HashMap<>();
		params.put("token", token);
		Request<JSONObject> isPayCode = RequestBuilder.newJsonParamRequest(
				mContext, "是否设置支付密码接口", url, params, listener);
		isPayCode.setShouldCache(true);
		requestQueue.add(isPayCode);
	}

	public void setPayCode(String token, String authcode, String mobile,
			String inputKey, String actionCd, String url,
			NetworkLister listener) {
		Map<String, Object> params = new HashMap<>();
		params.put("token", token);
		params.put("authcode", authcode);
		params.put("mobile", mobile);
		params.put("inputKey", inputKey);
		params.put("actionCd", actionCd);
		Request<JSONObject> setPayCode = RequestBuilder.newJsonParamRequest(
				mContext, "设置支付密码接口", url, params, listener);
		setPayCode.setShouldCache(true);
		requestQueue.add(setPayCode);
	}

	/**
	 * Six values go out as given; goldAmount and payAmount are strings, so any numeric formatting
	 * is left to the caller.
	 */
	public void goldPay(String passWord, String token, String orderId,
			String goldAmount, String payType, String payAmount,
			String url, NetworkLister listener) {
		Map<String, Object> params = new HashMap<>();
		params.put("token", token);
		params.put("orderId", orderId);
		params.put("goldAmount", goldAmount);
		params.put("payType", payType);
		params.put("payAmount", payAmount);
		// The method's first argument is sent under the key payPassWD, not under its Java name.
		params.put("payPassWD", passWord);
		Request<JSONObject> aboutPrivate = RequestBuilder.newJsonParamRequest(
				mContext, "订单金币支付接口", url, params, listener);
		aboutPrivate.setShouldCache(true);
		requestQueue.add(aboutPrivate);
	}

	public void getPrePayId(String token, String orderNo, String money,
			String body, String url, NetworkLister listener) {
		Map<String, Object> params = new HashMap<>();
		params.put("token", token);
		params.put("orderNo", orderNo);
		params.put("money", money);
		params.put("body", body);

		Request<JSONObject> getPrePayId = RequestBuilder.newJsonParamRequest(
				mContext, "微信预支付订单接口", url, params, listener);
		getPrePayId.setShouldCache(true);
		requestQueue.add(getPrePayId);
	}

	/**
	 * Like getRate, this sends an empty parameter map; only the url and label differ.
	 */
	public void getChargeList(String url, NetworkLister listener) {
		Map<String, Object> params = new HashMap<>();
		Request<JSONObject> getChargeList = RequestBuilder.newJsonParamRequest(
				mContext, "充值定价列表查询接口", url, params, listener);
		getChargeList.setShouldCache(true);
		requestQueue.add(getChargeList);
	}

	public void phoneInfo(String phone, String url, NetworkLister listener) {
		Map<String, Object> params = new HashMap<>();
		params.put("phone", phone);
		Request<JSONObject> getAddress = RequestBuilder.newJsonParamRequest(
				mContext, "归属地接口", url, params, listener);
		getAddress.setShouldCache(true);
		requestQueue.add(getAddress);
	}

	public void chargePay(String password, String token, String orderId,
			String goldCharge, String payCharge, String url,
			NetworkLister listener) {
		Map<String, Object> params = new HashMap<>();
		params.put("token", token);
		params.put("orderId", orderId);
		params.put("goldCharge", goldCharge);
		params.put("payCharge", payCharge);
		// The password argument goes out under the key paySecret, while goldPay uses payPassWD for
		// its password.
		params.put("paySecret", password);
		Request<JSONObject> chargePay = RequestBuilder.newJsonParamRequest(
				mContext, "话费充值接口", url, params, listener);
		chargePay.setShouldCache(true);
		requestQueue.add(chargePay);
	}

	public void addchargeOrder(String token, String phone, String charge,
			String url, NetworkLister listener) {
		Map<String, Object> params = new HashMap<>();
		params.put("token", token);
		params.put("phone", phone);
		params.put("charge", charge);
		Request<JSONObject> addchargeOrder = RequestBuilder
				.newJsonParamRequest(mContext, "话费充值订单生产接口", url,
						params, listener);
		addchargeOrder.setShouldCache(true);
		requestQueue.add(addchargeOrder);
	}

	/**
	 * The caller builds the whole parameter map, and it is passed to the builder without being
	 * copied or checked here.
	 */
	public void getProductRemark(Map<String, Object> params, String url,
                                 NetworkLister listener) {
		Request<JSONObject> getProductRemark = RequestBuilder
				.newJsonParamRequest(mContext, " 获取商品评价列表", url, params,
						listener);
		getProductRemark.setShouldCache(true);
		requestQueue.add(getProductRemark);
	}
}
