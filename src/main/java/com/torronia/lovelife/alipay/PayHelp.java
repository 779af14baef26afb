/*
 * Prepares Alipay payment data. getOrderInfo() joins the order fields into one string of
 * key="value" pairs separated by &. sign() signs such a string with the merchant's RSA key, and
 * getSignType() returns the matching sign_type pair.
 */
package com.torronia.lovelife.alipay;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单信息：拼接订单串，并用商户私钥(RSA)签名
 */
public class PayHelp {
	// 商户PID
	public static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	// 商户收款账号
	public static final String SELLER = "YOUR_ALIPAY_SELLER";
	// 商户私钥，pkcs8格式(Base64)；未配置时订单不签名
	public static final String RSA_PRIVATE = "";

	/**
	 * 创建订单信息
	 */
	public static String getOrderInfo(String subject, String body, String price, String orderId, String notifyUrl) {
		// Values are inserted as given between double quotes; for example, orderId A1 yields
		// out_trade_no="A1".
		String orderInfo = "partner=\"" + PARTNER + "\"";
		orderInfo += "&seller_id=\"" + SELLER + "\"";
		orderInfo += "&out_trade_no=\"" + orderId + "\"";
		orderInfo += "&subject=\"" + subject + "\"";
		orderInfo += "&body=\"" + body + "\"";
		orderInfo += "&total_fee=\"" + price + "\"";
		orderInfo += "&notify_url=\"" + notifyUrl + "\"";
		// Fixed fields naming the service, payment type and charset follow the caller's values.
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		return orderInfo;
	}

	/**
	 * 对订单信息进行签名(SHA1WithRSA，结果Base64)
	 */
	public static String sign(String content) {
		if (TextUtils.isEmpty(RSA_PRIVATE)) {
			return "";
		}
		try {
			// The key text is Base64-decoded and parsed as PKCS#8 before use.
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 signature on a single line.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 签名方式
	 */
	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
