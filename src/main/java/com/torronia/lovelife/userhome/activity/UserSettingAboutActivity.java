/*
 * Shows the installed version name on the about screen and asks the server whether a newer version
 * exists. The check runs once automatically from setupViews with flag 0 and again with flag 1 when
 * the check-version view is clicked. The JSON reply is parsed with Gson into a VersionModel, and
 * only a manual check that finds a newer version opens the update dialog. Confirming the dialog
 * starts and binds DownloadService; once connected, the activity registers a callback and starts
 * the download. The "finish" result unbinds the service, and isBinded, shared by the connection,
 * the callback and onDestroy, keeps unbindService to times when the activity is bound.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.service.DownloadService;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.VersionModel;
import com.ry.common.utils.AlertDialog;
import com.ry.common.utils.ToastUtils;

import org.json.JSONObject;

//设置-关于页面
@ContentView(R.layout.activity_user_setting_about)
public class UserSettingAboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled in by the xUtils view injection; both views first show the version name, and aboutTxt
     * is later overwritten by the result of the version check.
     */
    @ViewInject(R.id.user_setting_version)
    private TextView tv_version;
    @ViewInject(R.id.user_setting_about_txt)
    private TextView aboutTxt;
    private TextView mTitle;
    /**
     * Installed versionName read in setupViews and sent to the server as the version to compare
     * against, so it must be set before checkVersion runs.
     */
    private String appVersion;
    /**
     * Set only when the server reports error code 0 (newer version found); the update dialog puts
     * it under its message.
     */
    private String newVersion;
    /**
     * Assigned in onServiceConnected; the finish callback later asks it whether the download was
     * canceled.
     */
    private DownloadService.DownloadBinder binder;//服务的一个实例变量
    /**
     * True from onServiceConnected until the service is unbound or disconnected; the finish
     * callback and onDestroy check it before unbinding.
     */
    private boolean isBinded;//判断当前服务是否被bind
    @Override
    protected void setupViews() {
        super.setupViews();
        TopBar back = (TopBar) findViewById(R.id.user_setting_about_top);
        back.setLeftButtonIsvisable(true);
        back.setTitleIsvisable(true);
        back.setRightTitleIsvisable(false);
        back.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {

            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                finish();
            }
        });
        mTitle = back.getTitle();
        mTitle.setText(getString(R.string.user_setting_about));

        // Reads this package's own info with flags 0, which is enough for versionName; this has to
        // happen before checkVersion(0) below because appVersion is part of the request.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersion = info.versionName; // 版本名
        aboutTxt.setText(appVersion);
        tv_version.setText(appVersion);
        // Automatic check: it updates aboutTxt and may toast, but never opens the update dialog.
        checkVersion(0);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.user_setting_check_version:
                // Manual check (flag 1), the only path that can show the update dialog.
                checkVersion(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unbinds if a download connection is still open when the activity goes away, because
        // Android reports a leaked ServiceConnection for an activity destroyed while bound.
        if (isBinded) {
            unbindService(conn);
            isBinded = false;
        }
        super.onDestroy();
    }

    /**
     * flag 0 means automatic and 1 means manual; the request goes through UserManager with
     * appVersion and AppContants.VESION_CHECK, and the anonymous handler decides how the screen
     * reacts.
     */
    private void checkVersion(final int flag) {
        UserManager.getInstance(this).checkVersion(appVersion, AppContants.VESION_CHECK, new NetWorkRequestHandle("", false, this) {

            @Override
            protected void onNetWorkRequestSuccess(JSONObject response) {
                LogUtils.d("返回参数" + response.toString());
                Gson gson = new Gson();
                // The whole response is mapped onto VersionModel; getSuccess false skips the
                // error-code checks and goes to the last branch.
                VersionModel usermodel = gson.fromJson(response.toString(), VersionModel.class);
                if (usermodel.getSuccess()) {
                    // Error code 0 means a newer version exists: its version string and download
                    // path come from getData().
                    if (usermodel.getErrorCode() == 0) {
                        newVersion = usermodel.getData().getVersion();
                        aboutTxt.setText(getString(R.string.user_setting_about_found_newversion));
                        if (flag == 1) {//手动检查时弹出更新对话框
                            showDialog(usermodel.getData().getPath());
                        }
                    } else {//非0失败
                        // Any non-zero code toasts errorMsg; 109 additionally switches the text to
                        // the "already latest" string, so even the automatic check on entry shows
                        // that toast.
                        if (usermodel.getErrorCode() == 109) {//已经是最新版本了
                            aboutTxt.setText(getString(R.string.user_setting_about_last_version));
                        }
                        ToastUtils.showShort(UserSettingAboutActivity.this, usermodel.getErrorMsg());
                    }
                } else {    //http非成功返回
                    ToastUtils.showShort(UserSettingAboutActivity.this, usermodel.getErrorMsg());
                }
            }

            @Override
            protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                // Network-level failure: errorCode is not inspected, and the user sees the generic
                // exception string.
                LogUtils.d("HTTP failed" + errorMsg);
                ToastUtils.showShort(UserSettingAboutActivity.this, getResources().getString(R.string.common_exception_error));
            }
        });
    }

    /**
     * 版本更新
     */
    private void showDialog(final String apkUrl) {
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setMsg("检测到新版本\n" + newVersion);
        dialog.setNegativeButton("暂不更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setPositiveButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startService comes before bindService so the download service is started in its
                // own right and is not torn down just because the activity unbinds; the APK
                // address travels in the "url" extra.
                Intent it = new Intent(UserSettingAboutActivity.this, DownloadService.class);
                it.putExtra("url", apkUrl);
                startService(it);
                bindService(it, conn, Context.BIND_AUTO_CREATE);//绑定服务和客户端，当绑定成功之后会执行 onServiceConnected方法
            }
        });
        dialog.show();
    }

    /**
     * The same instance must be passed to both unbindService calls, because Android matches the
     * unbind to the connection used in bindService.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service's process dies unexpectedly, not on a normal
            // unbind; clearing the flag keeps later code from unbinding a dead connection.
            isBinded = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 获得service的实例
            binder = (DownloadService.DownloadBinder) service;
            LogUtils.d("服务启动!!!");
            isBinded = true;
            // The callback is attached before start() so results from the very start of the
            // download reach this activity.
            binder.addCallback(callback);// 设置回调方法
            binder.start();// 开始下载文件
        }
    };

    /**
     * Only the string "finish" is acted on; any other result is ignored. It unbinds first, then
     * calls stopService only when the binder reports the download as canceled.
     */
    private DownloadService.ICallbackResult callback = new DownloadService.ICallbackResult() {
        @Override
        public void OnBackResult(Object result) {
            // Calling equals on the literal also handles a null or non-String result without
            // throwing.
            if ("finish".equals(result) ) {//解除服务绑定
                {
                    if (isBinded) {
                        LogUtils.d(" onDestroy   unbindservice");
                        // 解除绑定的service
                        unbindService(conn);
                        isBinded = false;
                    }

                    // 停止服务
                    if (binder != null && binder.isCanceled()) {//如果下载了，又关闭了下载
                        LogUtils.d(" onDestroy  stopservice");
                        Intent it = new Intent(UserSettingAboutActivity.this, DownloadService.class);
                        stopService(it);
                    }
                }
            }
        }
    };
}
