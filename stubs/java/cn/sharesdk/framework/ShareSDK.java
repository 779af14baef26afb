// Stand-in for ShareSDK (cn.sharesdk.framework): keeps the app key and platform settings and hands out
// the platform objects by name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {
	private static final int SDK_VERSION_CODE = 1;
	private static String appKey;
	private static final HashMap<String, HashMap<String, Object>> devInfo = new HashMap<String, HashMap<String, Object>>();

	/**
	 * This only stores the key and sets nothing up, unlike ShareSDK's initSDK.
	 */
	public static void initSDK(Context context, String key) {
		appKey = key;
	}

	public static void setPlatformDevInfo(String name, HashMap<String, Object> info) {
		devInfo.put(name, new HashMap<String, Object>(info));
	}

	/**
	 * This is a fixed 1, not the code of a real ShareSDK build.
	 */
	public static int getSDKVersionCode() {
		return SDK_VERSION_CODE;
	}

	public static Platform getPlatform(Context context, String name) {
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(context);
		} else if (Wechat.NAME.equals(name)) {
			return new Wechat(context);
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments(context);
		} else if (QQ.NAME.equals(name)) {
			return new QQ(context);
		} else if (QZone.NAME.equals(name)) {
			return new QZone(context);
		} else if (TencentWeibo.NAME.equals(name)) {
			return new TencentWeibo(context);
		}
		return null;
	}
}
