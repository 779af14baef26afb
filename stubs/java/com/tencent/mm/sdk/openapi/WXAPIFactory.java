// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): hands out an IWXAPI that records the app id
// it is registered with and accepts the registration.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(appId);
	}

	private static class Api implements IWXAPI {
		private String appId;

		Api(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}
	}
}
