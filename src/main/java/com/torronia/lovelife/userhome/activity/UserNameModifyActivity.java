/*
 * Provides a screen for editing the user's nickname. onCreate loads the stored sex, birthday and
 * nickname from preferences and prefills the name field. A click on the confirm view sends the
 * edited name together with the stored sex and birthday through UserManager.updataInfo. On a
 * successful response, the new nickname is saved locally and the user-details page opens with
 * FLAG_ACTIVITY_CLEAR_TOP; otherwise a toast reports the failure.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserNameModifyActivity extends UserHomeBaseActivity implements
		View.OnClickListener {
	private EditText mNameEdit;
	private String token;
	private String sex;
	private String birthday;
	private String nickname;
	private String newName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		token = ShareprefectUtils.getString("token");
		// sex and birthday are sent back unchanged with the update, so they must be read before a
		// confirm click.
		sex=ShareprefectUtils.getString("sex");
		birthday=ShareprefectUtils.getString("birthday");
		nickname=ShareprefectUtils.getString("nickname");
		setContentView(R.layout.userhome_name_modify);
		TopBar mNameModifyHead=(TopBar) findViewById(R.id.name_modify_head);
		mNameModifyHead.setLeftButtonIsvisable(true);
		mNameModifyHead.setTitleIsvisable(true);
		mNameModifyHead.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			
			@Override
			public void rightClick() {
				
			}
			
			@Override
			public void leftClick() {
				UserNameModifyActivity.this.finish();
			}
		});
		mNameEdit = (EditText) findViewById(R.id.userhome_modify_name);
		nickname = ShareprefectUtils.getString("nickname");
		// An empty stored nickname shows the hint instead, and the cursor is placed after any
		// prefilled name.
		if (!nickname.equals("")) {
			mNameEdit.setText(nickname);
			mNameEdit.setSelection(nickname.length());
		} else {
			mNameEdit.setHint("请输入昵称");
		}
	}

	@Override
	public void onClick(View v) {
		// Only the confirm view triggers the update; clicks from any other view are ignored.
		if (v.getId() == R.id.userhome_name_confirm) {
			updatanickname();
		}
	}
	
	/**
	 * 修改昵称
	 */	
	private void updatanickname() { 	        
		// The handler is built with isDialog false, so the loading dialog is created but never
		// shown. The name is read from the field at send time.
		UserManager.getInstance(this).updataInfo(mNameEdit.getText().toString(),sex,birthday,AppContants.UPDATAINFO,new NetWorkRequestHandle("",false,this){
			
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				LogUtils.d("json数据为:"+response.toString());
				try {
					// A missing or non-boolean "success" value throws JSONException, which is only
					// printed, so the user sees no message in that case.
					if(response.getBoolean("success")){
						// The local nickname is updated only after the server confirms, keeping
						// the preference matched with the server value.
						ShareprefectUtils.saveString("nickname", mNameEdit.getText().toString());
						Map<String, Object> param = new HashMap<String, Object>();
						UIHelper.switchPage(UserNameModifyActivity.this,
								AppContants.APP_USER_HOME_USERDETIALS, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);	
					}else{
						ToastUtils.showShort(UserNameModifyActivity.this, "修改失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
			
			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				LogUtils.d("HTTP failed"+errorMsg);
				// Failures log the handler's message and show only the generic error string.
				ToastUtils.showShort(UserNameModifyActivity.this, UserNameModifyActivity.this.getResources()
						.getString(R.string.common_exception_error));
			}
		});	
	}
}
