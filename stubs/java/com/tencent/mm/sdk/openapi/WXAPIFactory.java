// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): hands out an IWXAPI whose registration WeChat
// accepts; WeChat's side, the app ids registered with it, is what a run can look at.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class WXAPIFactory {
	/** The app ids registered with WeChat. */
	public static final Set<String> REGISTERED = new CopyOnWriteArraySet<String>();

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				REGISTERED.add(id);
				return true;
			}
		};
	}
}
