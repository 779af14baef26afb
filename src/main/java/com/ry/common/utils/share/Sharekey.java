/*
 * Serializable set of public credential fields for each platform, plus a redirect URL; only
 * wxLogin gets an explicit default (false), so every String field starts out null.
 */
package com.ry.common.utils.share;

import java.io.Serializable;

public class Sharekey implements Serializable {

	private static final long serialVersionUID = 1L;

	public String sinaWeiboAppKey;

	public String sinaWeiboAppSecret;

	public String tencentWeiboAppKey;

	public String tencentWeiboAppSecret;

	// QQ
	public String qAppId;
	public String qAppKey;

	// 微信
	public boolean wxLogin = false;
	public String wxAppId;
	public String wxAppSecret;

	public String redirectUrl;

}
