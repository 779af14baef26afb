/*
 * A base for tab fragments. It inflates the subclass's layoutId(), then injects annotated views
 * with xUtils' ViewUtils. Once the activity exists, it gives the root view focus and listens for
 * keys, so the back key runs onBackPressed, which finishes the activity unless a subclass
 * overrides it. Subclasses hook in through setUpViews. The inner NetWorkRequestHandle shows the
 * shared processbarDialog as soon as it is constructed. It dismisses that dialog before passing
 * success or failure to its abstract callbacks.
 */
package com.torronia.lovelife.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.torronia.lovelife.common.ProgressDialogUtils;
import com.torronia.lovelife.http.NetworkLister;

import org.json.JSONObject;

public abstract class BaseTabFragment extends Fragment implements
		View.OnClickListener, android.view.View.OnKeyListener {

	/**
	 * The view inflated by this fragment instance.
	 */
	public View view;
	protected Dialog processbarDialog;

	public abstract int layoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with no parent, so the layout root's own layout_ attributes are not resolved
		// against container.
		view = inflater.inflate(layoutId(), null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Key events go only to the focused view, so without these two calls onKey would never
		// receive the back key.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(this);
		setUpViews();
	}

	public void setUpViews() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	};

	// 按返回键触发
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the press-down of back is consumed; the release and all other keys return false and
		// pass on.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return false;
	}

	// 按返回键触发,系统的back事件
	public void onBackPressed() {
		getActivity().finish();
	}

	/**
	 * 
	 * 网络请求基类，如果还不够可以增加方法
	 */
	public abstract class NetWorkRequestHandle implements NetworkLister {

		/**
		 * The dialog appears at construction, before the request is even queued, so each handle
		 * should be created right when its request is sent.
		 */
		public NetWorkRequestHandle(String requestStrKey, Context context){
			showLoadingDialog(requestStrKey,context,true);
		}
		
		public NetWorkRequestHandle(String requestStrKey, boolean isShowDialog,Context context){
			showLoadingDialog(requestStrKey,context,isShowDialog);
		}
		// 请求成功
		@Override
		public void handleSuccess(JSONObject response) {
			dismissLoadingDialog();
			onNetWorkRequestSuccess(response);
		}

		// 请求错误
		@Override
		public void handleError(int errorCode, String errorMessage) {
			dismissLoadingDialog();
			onNetWorkRequestFail(errorCode, errorMessage);
		}
		
		@Override
		public void handleError(VolleyError error) {
			dismissLoadingDialog();
			// Any Volley-level failure is reported as code 1000 with an empty message, so
			// subclasses cannot tell these apart from a server-side error 1000.
			onNetWorkRequestFail(1000, "");
		}

		
		protected abstract void onNetWorkRequestSuccess(JSONObject response);

		protected abstract void onNetWorkRequestFail(int errorCode,
				String errorMessage);
		
	}
	
	/**
	 * Each call replaces processbarDialog, closing any dialog that is still shown first.
	 */
	protected void showLoadingDialog(String loadStr, Context context,boolean isShow) {
		if (processbarDialog != null && processbarDialog.isShowing()) {
			processbarDialog.dismiss();
		}
		processbarDialog = ProgressDialogUtils.createLoadingDialog(context,
				loadStr);
		// When isShow is false the dialog is still created and stored, so the later dismiss has an
		// object to act on.
		if(isShow){
			processbarDialog.show();
		}
	}

	protected void dismissLoadingDialog() {
		// Requires showLoadingDialog to have run at least once, since processbarDialog starts
		// null.
		processbarDialog.dismiss();
	}
	
}
