/*
 * Sets up ShareSDK lazily and builds a static list of five share targets: Sina Weibo, WeChat,
 * WeChat Moments, QQ and QZone. It registers each platform's developer settings with the SDK as it
 * goes. Every public method calls initShare first, so whichever is called first does the setup and
 * later calls reuse the list. getPlatform and containsPlatform accept only keys that are present
 * in that list.
 */
package com.torronia.lovelife.common;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torronia.lovelife.Application.LoveLifeApplication;
import com.torronia.lovelife.R;
import com.ry.common.utils.share.PlatBean;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareUtils {
	/**
	 * Null until initShare runs; after that its order (Sina, WeChat, Moments, QQ, QZone) is the
	 * order that callers of getPlatBeans see.
	 */
	private static ArrayList<PlatBean> sharePlats;

	/**
	 * Returns the shared list itself, so changes a caller makes to it also change what getPlatform
	 * and containsPlatform find.
	 */
	public static ArrayList<PlatBean> getPlatBeans() {
		initShare();
		return sharePlats;
	}

	public static void initShare() {
		// The null check makes setup happen once, and initSDK is called before any platform
		// settings are registered.
		if (null == sharePlats) {
			String shareSdkKey = "YOUR_SHARESDK_APP_KEY";
			ShareSDK.initSDK(LoveLifeApplication.getInstance(), shareSdkKey);
			sharePlats = new ArrayList<PlatBean>();
			// 添加新浪微博平台
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("Id", "1");
			map.put("SortId", "1");
			map.put("AppKey", "YOUR_SINA_WEIBO_APP_KEY");
			map.put("AppSecret", "YOUR_SINA_WEIBO_APP_SECRET");
			map.put("RedirectUrl", "http://www.sharesdk.cn");
			map.put("Enable", "true");

			ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, map);
			sharePlats.add(new PlatBean(R.drawable.share_icon_sina, "新浪微博",
					SinaWeibo.NAME, true));
			// 添加微信平台
			HashMap<String, Object> wechatMap = new HashMap<String, Object>();
			wechatMap.put("Id", "2");
			wechatMap.put("SortId", "2");
			wechatMap.put("AppId", "YOUR_WECHAT_APP_ID");
			wechatMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
			wechatMap.put("BypassApproval", "false");
			wechatMap.put("Enable", "true");

			ShareSDK.setPlatformDevInfo(Wechat.NAME, wechatMap);
			sharePlats.add(new PlatBean(R.drawable.share_icon_wechat, "微信",
					Wechat.NAME, true));
			// 添加朋友圈平台
			wechatMap.put("Id", "3");
			// The WeChat map is updated in place with Id and SortId 3 and registered again under
			// WechatMoments; the QQ map is reused the same way for QZone below.
			wechatMap.put("SortId", "3");
			wechatMap.put("AppId", "YOUR_WECHAT_APP_ID");
			wechatMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
			wechatMap.put("BypassApproval", "false");
			wechatMap.put("Enable", "true");

			ShareSDK.setPlatformDevInfo(WechatMoments.NAME, wechatMap);
			sharePlats.add(new PlatBean(R.drawable.share_icon_wechatmoments,
					"朋友圈", WechatMoments.NAME, true));

			// 添加QQ平台
			HashMap<String, Object> qZone = new HashMap<String, Object>();
			qZone.put("Id", "4");
			qZone.put("SortId", "4");
			qZone.put("AppId", "YOUR_QQ_APP_ID");
			qZone.put("AppKey", "YOUR_QQ_APP_KEY");
			qZone.put("ShareByAppClient", "true");
			qZone.put("Enable", "true");
			ShareSDK.setPlatformDevInfo(QQ.NAME, qZone);
			// 添加QQzone平台

			qZone.put("Id", "5");
			qZone.put("SortId", "5");
			qZone.put("AppId", "YOUR_QQ_APP_ID");
			qZone.put("AppKey", "YOUR_QQ_APP_KEY");
			qZone.put("ShareByAppClient", "true");
			qZone.put("Enable", "true");
			ShareSDK.setPlatformDevInfo(QZone.NAME, qZone);

			// Both QQ beans are added after both platforms are registered, which keeps QQ before
			// QZone in the list.
			sharePlats.add(new PlatBean(R.drawable.share_icon_qq, "QQ",
					QQ.NAME, true));
			sharePlats.add(new PlatBean(R.drawable.share_icon_qzone, "QQ空间",
					QZone.NAME, true));
		}
	}

	/**
	 * Keys outside the list return null without asking the SDK; TextUtils.equals counts two nulls
	 * as equal and a null against a non-null as different.
	 */
	public static Platform getPlatform(Context mContext, String platKey) {
		initShare();
		Platform result = null;
		int len = sharePlats.size();
		for (int i = 0; i < len; i++) {
			PlatBean plat = sharePlats.get(i);
			if (TextUtils.equals(platKey, plat.key)) {
				result = ShareSDK.getPlatform(mContext, platKey);
				break;
			}
		}
		return result;
	}
	/**
	 * Same scan as getPlatform, but it only reports whether the key is in the list.
	 */
	public static boolean containsPlatform(String platKey){
		initShare();
		boolean result=false;
		int len = sharePlats.size();
		for (int i = 0; i < len; i++) {
			PlatBean plat = sharePlats.get(i);
			if (TextUtils.equals(platKey, plat.key)) {
				result = true;
				break;
			}
		}
		return result;
	}
}
