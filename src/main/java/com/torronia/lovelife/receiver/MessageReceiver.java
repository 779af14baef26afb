/*
 * Handles callbacks from the XG push SDK through its base receiver class. When the SDK reports a
 * shown notification, its fields and a local receipt timestamp are saved through
 * NotificationService, and a list-update broadcast follows. When a pass-through text message
 * arrives, it is saved as a MessageModel in a per-user xUtils database, then a message-count
 * broadcast is sent and a fixed local status-bar notification is posted. The register, unregister
 * and tag callbacks only build a status string and log it. Every user-facing string goes through
 * show(), whose body is empty, so only the click callback's own Toast reaches the screen.
 */
package com.torronia.lovelife.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.userhome.model.MessageModel;
import com.ry.common.utils.ShareprefectUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver{
    /**
     * Tag used for every Log.d call in this receiver.
     */
    public static final String LogTag = "TPushReceiver";
    /**
     * Used as the notification id in notify(). Posting again with the same id replaces the earlier
     * notification, so at most one new-message notification from this class is visible at a time.
     */
    private static final int NOTIFICATION_FLAG = 1;
    /**
     * A single Intent instance with no extras, reused for each broadcast sent from
     * onNotifactionShowedResult.
     */
    private Intent intent=new Intent("com.torronia.lovelife.activity.UPDATE_LISTVIEW");

    // 暂不向用户显示任何提示
    private void show(Context context, String text) {
    }

    @Override
    public void onNotifactionShowedResult(Context context,
            XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        XGNotification notific = new XGNotification();
        notific.setMsg_id(notifiShowedRlt.getMsgId());
        notific.setTitle(notifiShowedRlt.getTitle());
        notific.setContent(notifiShowedRlt.getContent());
        notific.setNotificationActionType(notifiShowedRlt
                .getNotificationActionType());
        notific.setActivity(notifiShowedRlt.getActivity());
        // Built on each call with the device's default time zone, giving a 19-character string of
        // the form year-month-day hour:minute:second.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String receiptDate=sdf.format(Calendar.getInstance().getTime());
        // This is the time the device displayed the notification, not the time the server sent it.
        notific.setUpdate_time(receiptDate);

        // The record is saved before the broadcast goes out, so any receiver that reloads its data
        // on that broadcast already finds the new entry.
        NotificationService.getInstance(context).save(notific);
        
        context.sendBroadcast(intent);

        show(context, "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString());
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Across these callbacks, errorCode 0 means success; any other value is appended to the
        // log text as the failure code.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    // 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击
    @Override
    public void onNotifactionClickedResult(Context context,
            XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action types other than 0 and 2 leave text as the empty string, so an empty line is
        // logged below.
        if (message.getActionType() == 0L) {
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            text = "通知被清除 :" + message;
        }

        // This toast shows only when the notification is opened (action type 0). show() displays nothing.
        if (message.getActionType() == 0L) {
            Toast.makeText(context, "广播接收到通知被点击:" + message.toString(),
                    Toast.LENGTH_SHORT).show();
        }
        
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Custom content is read as a JSON object, and only a non-null "key" field is logged.
        // Malformed JSON is caught and printed, and the callback still reaches its final log call.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both for a missing "key" and for a JSON null, so getString below
                // does not throw in either case.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(LogTag, text);
        show(context, text);
    }

    // 手机注册
    @Override
    public void onRegisterResult(Context context, int errorCode,
            XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);
    }

    // 推送
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(LogTag, text);
        show(context, text);
        /** 保存到数据 */
        saveMessageToDb(message, context);

        /** 发送广播 **/
        sendMessage(context);

        // Runs last, after the message is stored and the count broadcast has gone out. Its title
        // and text are fixed and do not include the message content.
        SendNotification(context);
    }

    // 发送通知
    private void SendNotification(Context context) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context).setSmallIcon(R.drawable.icon_app).setContentTitle("智惠生活+")
                .setContentText("您有新消息,请注意查收");

        // The content intent is a broadcast rather than an activity start, so tapping the
        // notification only sends this action to whatever receiver handles it.
        Intent intent = new Intent("neal.pushtest.action.BringToFront");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across notifications
        // and refreshes its intent each time instead of creating a new one.
        mBuilder.setContentIntent(PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));
        // Auto-cancel removes the notification from the status bar once the user taps it.
        mBuilder.setAutoCancel(true);
        NotificationManager mNotificationManager =
                (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.getNotification();
        mNotificationManager.notify(NOTIFICATION_FLAG, notification);
    }

    private void sendMessage(Context context) {
        Intent intent =
                new Intent("android.intent.action.MY_BROADCAST");
        // The count is sent as the String "0", not an int, so a receiver must read it with
        // getStringExtra.
        intent.putExtra("add_msg_num", "0");
        context.sendBroadcast(intent);
    }

    private void saveMessageToDb(XGPushTextMessage message,
            Context context) {
        try {
            // The database is opened per message and keyed by the stored userId, so each user's
            // messages go into a separate store.
            DbUtils db = DbUtils.create(context,
                    ShareprefectUtils.getString("userId"));
            String customcontent = message.getCustomContent();
            String ctDate = "";
            // ctDate stays "" when the custom content is null or empty, and also when the JSON
            // lacks ctDate. Malformed JSON throws here and skips the save.
            if (!TextUtils.isEmpty(customcontent)) {
                ctDate = new JSONObject(customcontent).optString("ctDate", "");
            }
            LogUtils.d(ctDate + "           自定义content");
            MessageModel bean = new MessageModel();
            bean.setDate(ctDate);
            // A null title or content is stored as "" so the saved model never holds null in these
            // fields.
            bean.setTitle(message.getTitle() == null ? "" : message.getTitle());
            bean.setContent(message.getContent() == null ? ""
                    : message.getContent());
            db.save(bean);

        } catch (Exception e) {
            // Any failure in opening the database, parsing or saving is only printed. The message
            // is then not stored, but onTextMessage still sends its broadcast and posts the
            // notification.
            e.printStackTrace();
        }
    }

}
