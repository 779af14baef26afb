/*
 * Base for the app's activities. onCreate injects views through xUtils and then calls the
 * setupViews hook, so subclasses should work with their injected views there. NetWorkRequestHandle
 * ties a request listener to a loading dialog that is created when the handle is built and
 * dismissed before any success or failure is passed on.
 */
package com.torronia.lovelife.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.common.ProgressDialogUtils;
import com.torronia.lovelife.http.NetworkLister;

import org.json.JSONObject;

public abstract class BaseActivity extends Activity {
	/**
	 * Holds only the most recently created dialog; dismissLoadingDialog acts on that one and needs
	 * showLoadingDialog to have run first.
	 */
	public Dialog processbarDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix = "LoveLife";
		LogUtils.allowI = true;
		ViewUtils.inject(this);
		setupViews();
	}

	protected void setupViews() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void showLoadingDialog(String loadingString, Context mContext,boolean flag) {
		processbarDialog = ProgressDialogUtils.createLoadingDialog(mContext, loadingString);
		// With flag false the dialog is still created, so a later dismiss has an object to act on.
		if(flag)
		processbarDialog.show();
	}

	protected void dismissLoadingDialog() {
		processbarDialog.dismiss();
	}

	public abstract class NetWorkRequestHandle implements NetworkLister{
		public NetWorkRequestHandle(String loadingString, Context mContext) {
			showLoadingDialog(loadingString,mContext,true);
		}
		public NetWorkRequestHandle(String loadingString,boolean isDialog, Context mContext) {
			showLoadingDialog(loadingString,mContext,isDialog);
		}

		@Override
		public void handleSuccess(JSONObject response) {
			dismissLoadingDialog();
			onNetWorkRequestSuccess(response);
		}

		@Override
		public void handleError(int errorCode, String errorMsg) {
			dismissLoadingDialog();
			// The server's message is replaced by a fixed "server error" text; Volley errors below
			// use code 1000 and the error's own text.
			onNetWorkRequestFail(errorCode, "服务器异常");
		}

		@Override
		public void handleError(VolleyError error) {
			dismissLoadingDialog();
			onNetWorkRequestFail(1000, error.toString());
		}

		protected abstract void onNetWorkRequestSuccess(JSONObject response);

		protected abstract void onNetWorkRequestFail(int errorCode, String errorMsg);
	};

}
