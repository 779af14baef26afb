// Stand-in for Tencent XG push (com.tencent.android.tpush): registration succeeds at once with a device token;
// results and pushed messages reach the app's XGPushBaseReceiver as broadcasts, as the real service sends them.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {

	public static void registerPush(Context context) {
		String token = XGPushConfig.getToken(context);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			XGPushConfig.setToken(context, token);
		}
		send(context, feedback("register").putExtra("token", token));
	}

	public static void unregisterPush(Context context) {
		XGPushConfig.setToken(context, null);
		send(context, feedback("unregister"));
	}

	/** What the push service does when the server pushes one text message to this device. */
	public static void pushTextMessage(Context context, String title, String content, String customContent) {
		send(context, new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra("title", title)
				.putExtra("content", content).putExtra("customContent", customContent));
	}

	private static Intent feedback(String type) {
		return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).putExtra("type", type).putExtra("errorCode", 0);
	}

	private static void send(Context context, Intent intent) {
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
