/*
 * Static WeChat settings; AppRegister reads APP_ID when it registers the app.
 */
package com.torronia.lovelife.wxapi;

public class Constants {
	public static final String APP_ID="YOUR_WECHAT_APP_ID"; //开放平台上申请的APPID
	public static final String MCH_ID="YOUR_MCH_ID"; //商户号
	
	public static final String API_KEY="YOUR_API_KEY"; //API密钥
}
