/*
 * Serves as a base activity that wires a three-part title bar and keeps one loading dialog tied to
 * network callbacks. The inner NetWorkRequestHandle creates the dialog in its constructor (showing
 * it optionally), and every result callback dismisses it before passing on to the subclass's
 * abstract success or failure method. The dialog sits in a shared field, so each new handler
 * replaces the previous dialog reference.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.torronia.lovelife.common.ProgressDialogUtils;
import com.torronia.lovelife.http.NetworkLister;

import org.json.JSONObject;

public class UserHomeBaseActivity extends Activity{

	private Button mRightTitleBtn;
	private TextView mMiddleTitleText;
	private View mLeftTitleLayout;
	public Dialog processbarDialog;

	 /**
	  * Looks up each view inside topBarLayout; the right id must resolve to a Button and the
	  * middle id to a TextView, or the casts fail. Visibility arguments take View constants such
	  * as View.VISIBLE or View.GONE.
	  */
	 public void initTopBar(View topBarLayout,
			int leftBtnId, View.OnClickListener leftBtnClickListener,
			int leftVisible, int middleTextId,
			View.OnClickListener middleTextClickListener, int middleVisible,int rightBtnId,
			View.OnClickListener rightBtnClickListener,int rightVisible) {		
		mLeftTitleLayout = topBarLayout.findViewById(leftBtnId);				
		mLeftTitleLayout.setVisibility(leftVisible);
		mLeftTitleLayout.setOnClickListener(leftBtnClickListener);
		mMiddleTitleText = (TextView) topBarLayout.findViewById(middleTextId);
		mMiddleTitleText.setVisibility(middleVisible);
		mMiddleTitleText.setOnClickListener(middleTextClickListener);
		mRightTitleBtn = (Button) topBarLayout.findViewById(rightBtnId);
		mRightTitleBtn.setVisibility(rightVisible);
		mRightTitleBtn.setOnClickListener(rightBtnClickListener);
	}
	 
	 
	 public View getLeftLayout(){
		 return mLeftTitleLayout;
	 }
	 public Button getRightBtn(){
		 return mRightTitleBtn;
	 }
	 public TextView getMiddleText(){
		 return mMiddleTitleText;
	 }

	
	/**
	 * Always creates the dialog but shows it only when flag is true, so dismissLoadingDialog
	 * always has a dialog once a handler has been built.
	 */
	protected void showLoadingDialog(String loadingString, Context mContext,boolean flag) {
		processbarDialog = ProgressDialogUtils.createLoadingDialog(mContext, loadingString);		
		if(flag){
			processbarDialog.show();
		}
	}
	  /**
	   * 隐藏加载框
	   */
	protected void dismissLoadingDialog() {
		processbarDialog.dismiss();
	}
	/*
	 * 有加载弹出框的网络访问处理类，子类都应该继承自它
	 */
	public abstract class NetWorkRequestHandle implements NetworkLister {


		// 总是显示加载框
		public NetWorkRequestHandle(String loadingString,Context mContext) {

			showLoadingDialog(loadingString,mContext,true);
		}

		// 是否需要加载框
		public NetWorkRequestHandle(String loadingString, boolean isDialog, Context mContext) {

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
			// The server-supplied message is replaced by the fixed text "服务器异常"; only the code is
			// passed through.
			onNetWorkRequestFail(errorCode, "服务器异常");
		
		}

		@Override
		public void handleError(VolleyError error) {
			dismissLoadingDialog();
			// Volley failures are reported with code 1000 and the error's toString text.
			onNetWorkRequestFail(1000, error.toString());
		
		}
	
		protected abstract void onNetWorkRequestSuccess(JSONObject response);

		protected abstract void onNetWorkRequestFail(int errorCode,
				String errorMsg);
	}
}
