// Stand-in for Tencent XG push (com.tencent.android.tpush): the app's push receiver base. The stand-in
// service (XGPushManager) sends PUSH_MESSAGE / FEEDBACK broadcasts, which onReceive hands to the callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A string missing from the intent arrives as null and a missing number as 0, any action other
 * than the two constants is dropped, and a FEEDBACK broadcast whose type matches none of the six
 * names reaches no callback.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

	@Override
	public void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		String custom = intent.getStringExtra("customContent");
		if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(title, content, custom));
			return;
		}
		if (!ACTION_FEEDBACK.equals(intent.getAction())) {
			return;
		}
		String type = intent.getStringExtra("type");
		int errorCode = intent.getIntExtra("errorCode", 0);
		if ("register".equals(type)) {
			onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra("token")));
		} else if ("unregister".equals(type)) {
			onUnregisterResult(context, errorCode);
		} else if ("setTag".equals(type)) {
			onSetTagResult(context, errorCode, intent.getStringExtra("tag"));
		} else if ("deleteTag".equals(type)) {
			onDeleteTagResult(context, errorCode, intent.getStringExtra("tag"));
		} else if ("showed".equals(type)) {
			onNotifactionShowedResult(context, new XGPushShowedResult(intent.getLongExtra("msgId", 0L), title,
					content, intent.getIntExtra("actionType", 0), intent.getStringExtra("activity")));
		} else if ("clicked".equals(type)) {
			onNotifactionClickedResult(context, new XGPushClickedResult(intent.getLongExtra("actionType", 0L), custom));
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
