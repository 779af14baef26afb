/*
 * Serializable holder for Sina Weibo, Tencent Weibo, QQ and WeChat share and login credentials;
 * string fields start null and wxLogin starts false.
 */
package com.torronia.lovelife.common;

import java.io.Serializable;

public class Sharekey implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 新浪微博sharekey
	 */
	public String sinaWeiboAppKey;
	public String sinaWeiboAppSecret;

	public String redirectUrl;
	/**
	 * 腾讯微博sharekey
	 */
	public String tencentWeiboAppKey;
	public String tencentWeiboAppSecret;
	
	public String qAppId;
	public String qAppKey;
	
	public String wxAppSecret;
	public String wxAppId;
	
	public boolean wxLogin=false;
}
