/*
 * Base for the tabbed activities. onCreate sets the LogUtils tag prefix, turns off info logging,
 * injects annotated views with ViewUtils, keeps the application context in mContext and then calls
 * the setupViews hook that subclasses override. NetWorkRequestHandle ties a request to the loading
 * dialog: building one shows the dialog, and each callback dismisses it before passing on to the
 * subclass's success or failure method. switchFragment records the shown fragment in mFragment,
 * which the other overload shows again.
 */
package com.torronia.lovelife.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.common.ProgressDialogUtils;
import com.torronia.lovelife.http.NetworkLister;

import org.json.JSONObject;

/**
 *
 *  MainTab界面的基类
 *  所有需要有4个导航栏的页面都需要继承自MainTabBaseActivity类
 * 
 *
 */
public abstract class MainTabBaseActivity extends FragmentActivity {

	protected Context mContext;
	protected PullToRefreshScrollView mPullRefreshScrollView;
	
	private Fragment mFragment;
	
	protected Dialog processbarDialog;
	
	public abstract class NetWorkRequestHandle implements NetworkLister {
		
		public NetWorkRequestHandle(String loadingString, Context mContext) {
			showLoadingDialog(loadingString, mContext, true);
		}
		
		public NetWorkRequestHandle(String loadingString,boolean flag,
				Context mContext) {
			// With flag false the dialog is created but not shown; the callbacks still dismiss it.
			showLoadingDialog(loadingString, mContext, flag);
		}

		@Override
        public void handleSuccess(JSONObject jsonString) {
			dismissLoadingDialog();
			onNetWorkRequestSuccess(jsonString);
        }
		
		@Override
        public void handleError(int errorcode,String msg) {
			dismissLoadingDialog();
			onNetWorkRequestFail(errorcode,msg);
        }
		
		@Override
		public void handleError(VolleyError error) {
			dismissLoadingDialog();
			// Volley errors reach subclasses as code 1000 with an empty message, so they share
			// onNetWorkRequestFail with server-reported errors.
			onNetWorkRequestFail(1000,"");
		}
		
		protected abstract void onNetWorkRequestSuccess(JSONObject jsonString);
		protected abstract void onNetWorkRequestFail(int errorcode,String msg);

    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.customTagPrefix="LoveLife";
		LogUtils.allowI=false;
		ViewUtils.inject(this);
		// Holds the application context rather than this activity.
		mContext = getApplicationContext();
		// Runs after inject so subclasses can use their injected views in setupViews.
		setupViews();
		
	}
	
	protected void setupViews() {
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	protected void showLoadingDialog(String message, Context context,boolean flag) {
		// Each call replaces processbarDialog, so dismissLoadingDialog closes only the most
		// recently created dialog.
		processbarDialog = ProgressDialogUtils.createLoadingDialog(context, message);
		if(flag){
			processbarDialog .show();
		}
		
	}
	
	protected void dismissLoadingDialog() {
		processbarDialog .dismiss();
	}
	
	/**
	 * 
	 * 切换生活，发现，理财，用户界面切换
	 * @param f
	 * @param containerViewId
	 * @return
	 */
	protected Fragment switchFragment(Fragment f, int containerViewId) {
		final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// When f differs from the shown fragment, f is added to the container on first use, the
		// previous fragment is hidden, and mFragment becomes f.
		if (mFragment != f) {
			if(!f.isAdded()) {
				transaction.hide(mFragment).add(containerViewId, f).show(f).commit();
			} else {
				transaction.hide(mFragment).show(f).commit();
			}
			mFragment = f;
		} else {
			transaction.add(containerViewId, f).show(f).commitAllowingStateLoss();
		}
		
		return mFragment;
	}
	
	/**
	 * 
	 * 移除指定的Fragment并显示当前Fragment
	 * @param f 
	 * @return
	 */
	protected Fragment switchFragment(Fragment f, int containerViewId, boolean out) {
		final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.remove(f);
		// Only f is removed; mFragment is left unchanged and returned.
		transaction.show(mFragment).commit();
		return mFragment;
	}


	
	public Fragment getmFragment() {
		return mFragment;
	}

	public void setmFragment(Fragment mFragment) {
		this.mFragment = mFragment;
	}
	
}
