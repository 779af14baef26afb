/*
 * Lists the messages stored in a local xUtils database named by the saved userId, in the reverse
 * of MessageModel's natural order. When the activity is destroyed it may bring MainTabActivity
 * back, and it always broadcasts add_msg_num "0".
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.activity.MainTabActivity;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.adapter.MyMessageAdapter;
import com.torronia.lovelife.userhome.model.MessageModel;
import com.ry.common.utils.ShareprefectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ContentView(R.layout.activity_mymessage)
public class MyMessageActivity extends BaseActivity {

	private ListView listview;
	private MyMessageAdapter adapter ;
	private LayoutInflater mInflater;
	private boolean isNeedBackMainTab=false;
	@Override
	protected void setupViews() {
		super.setupViews();
		TopBar mTopBar=((TopBar) findViewById(R.id.mymessage_header));
		mTopBar.setLeftButtonIsvisable(true);
		mTopBar.setTitleIsvisable(true);
		mTopBar.setRightTitleIsvisable(true);
		mTopBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {

			}
		});

		// 获取位于数据库中的所有消息
		List<MessageModel> models = null;
		try {
			// Each user id gets its own database, so messages from different accounts are kept
			// apart.
			DbUtils db = DbUtils.create(this, ShareprefectUtils.getString("userId"));
			models = db.findAll(MessageModel.class);
			if (models == null) {
				models = new ArrayList<>();
			}
			// Collections.sort needs MessageModel to be Comparable. Sorting and then reversing
			// gives descending order.
			Collections.sort(models);
			Collections.reverse(models);
		} catch (Exception e) {
			e.printStackTrace();
		}

		listview = (ListView)findViewById(R.id.lv_messager);
		adapter = new MyMessageAdapter(this, models);
		listview.setAdapter(adapter);
		// Read from the launching intent; it defaults to false when the extra is absent.
		isNeedBackMainTab=getIntent().getBooleanExtra("isNeedBackMainTab",false);

	}

	@Override
	protected void onDestroy() {
		// SINGLE_TOP reuses MainTabActivity if it is already on top of the task, rather than
		// starting a new instance.
		if (isNeedBackMainTab){
			Intent intent = new Intent(this, MainTabActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
		// 消息全部读完发送广播
		Intent intent = new Intent("android.intent.action.MY_BROADCAST");
		// The count is sent as the string "0", so receivers must read it as a string extra.
		intent.putExtra("add_msg_num", "0");
		sendBroadcast(intent);
		super.onDestroy();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
