/*
 * Updates the unread-message badge. Starting from the add_msg_num extra, it adds one for each
 * stored message of the current user that has not been seen, then writes the total onto the badge
 * button. It acts only when the receiving context is an Activity whose layout contains that
 * button.
 */
package com.torronia.lovelife.boardreceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.lidroid.xutils.DbUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.userhome.model.MessageModel;
import com.ry.common.utils.ShareprefectUtils;

import java.util.List;

/**
 * 未读消息角标：收到 android.intent.action.MY_BROADCAST 后，统计当前用户未查看的消息数
 * (加上 add_msg_num)，显示在注册它的页面的 user_home_message_num 上
 */
public class MessageBoardReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			return;
		}
		Button num = (Button) ((Activity) context).findViewById(R.id.user_home_message_num);
		if (num == null) {
			return;
		}
		int count = 0;
		try {
			// A missing or non-numeric extra makes parseInt throw NumberFormatException, so the
			// count then starts at 0.
			count = Integer.parseInt(intent.getStringExtra("add_msg_num"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			// The database is named after the stored user id, so each user's messages are kept
			// separately.
			DbUtils db = DbUtils.create(context, ShareprefectUtils.getString("userId"));
			List<MessageModel> models = db.findAll(MessageModel.class);
			if (models != null) {
				for (MessageModel m : models) {
					if (!m.isSee) {
						count++;
					}
				}
			}
		} catch (Exception e) {
			// Any database error leaves the count at the extra's value.
			e.printStackTrace();
		}
		// For example, an extra of "2" and three unseen messages show 5.
		num.setText(String.valueOf(count));
	}
}
