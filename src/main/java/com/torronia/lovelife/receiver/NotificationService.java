/*
 * Keeps notification records in one SQLite table named notification inside XGNotification.db.
 * getInstance builds a new helper on the application context on every call. save writes one
 * XGNotification as a row and then closes the helper, so each save opens the database again. The
 * class has no query method.
 */
package com.torronia.lovelife.receiver;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 保存已展示的推送通知(SQLite)
 */
public class NotificationService extends SQLiteOpenHelper {
	private static final String DB_NAME = "XGNotification.db";
	private static final String TABLE = "notification";

	private NotificationService(Context context) {
		super(context, DB_NAME, null, 1);
	}

	public static NotificationService getInstance(Context context) {
		// The application context keeps the helper from holding on to an Activity; no instance is
		// cached, despite the method's name.
		return new NotificationService(context.getApplicationContext());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite assigns id. msg_id has no unique constraint, so saving the same message twice
		// gives two rows.
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, title TEXT,"
				+ " content TEXT, activity TEXT, notificationActionType INTEGER, update_time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards every saved row and recreates an empty table; since the constructor
		// fixes the version at 1, this runs only if that number is raised.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public void save(XGNotification notification) {
		ContentValues values = new ContentValues();
		values.put("msg_id", notification.getMsg_id());
		values.put("title", notification.getTitle());
		values.put("content", notification.getContent());
		values.put("activity", notification.getActivity());
		values.put("notificationActionType", notification.getNotificationActionType());
		values.put("update_time", notification.getUpdate_time());
		getWritableDatabase().insert(TABLE, null, values);
		// Closing releases the connection that getWritableDatabase opened; the next save opens it
		// again.
		close();
	}
}
