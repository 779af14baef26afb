/*
 * Settings page that shows the size of the image disk cache, clears cached files after
 * confirmation, logs the user out and opens the about page. The cache size is measured in
 * setupViews and again in onResume, so it is refreshed when the user returns to this page. The
 * logout button is visible only when a token is stored, and logging out removes the stored user
 * keys, returns to the main page with the saved index and unregisters push.
 */
package com.torronia.lovelife.userhome.activity;

import com.torronia.lovelife.common.AppContants;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.OtherUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.ry.common.utils.AlertDialog;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

//设置页面
@ContentView(R.layout.activity_user_setting)
public class UserSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitle;
    private Button btn_exit;
    private TextView tv_cash_num;
    /**
     * Read from shared preferences in setupViews; an empty value hides the logout button.
     */
    private String token;
    /**
     * Optional "index" extra handed back to the main page on logout; stays null when the extra is
     * absent.
     */
    private String index;

    @OnClick(R.id.user_setting_clear_btn)
    public void clearButtonClick(View v) {
        AlertDialog dialog = new AlertDialog(UserSettingActivity.this).builder();
        dialog.setMsg("确认清除全部缓存？");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHtmlCache();
                clearHtmlDb(); //清除webview的缓存
                clearBitmapCache();
                tv_cash_num.setText("0.0M");
                ToastUtils.showShort(UserSettingActivity.this, "清除成功");
            }
        });
        dialog.show();
    }

    /**
     * Builds the databases folder path as "/data" plus the data directory plus the package name;
     * Environment.getDataDirectory() is normally "/data", giving "/data/data/<package>/databases".
     * Only plain files whose names contain "webview" are deleted, and subfolders are skipped.
     */
    private void clearHtmlDb() {
        String file_name = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + getPackageName() + "/databases";
        File file = new File(file_name);
        LogUtils.d("数据库的位置   : " + file.getAbsolutePath());
        if (file != null) {
            File[] childFile = file.listFiles();
            // listFiles returns null when the folder is missing or cannot be read, so there is
            // nothing to delete.
            if (childFile == null) {
                return;
            }
            for (int i = 0; i < childFile.length; i++) {
                if (childFile[i].getName().contains("webview")) {
                    if (!childFile[i].isDirectory()) {
                        childFile[i].delete();
                    }
                }
            }
        }
    }

    /**
     * Scans only the top level of the app cache directory and passes each entry whose name
     * contains "webview" to deleteFile.
     */
    private void clearHtmlCache() {
        File cache = getCacheDir().getAbsoluteFile();
        LogUtils.d("Cache 的位置   : " + cache.getAbsolutePath());
        if (cache != null) {
            File[] childFile = cache.listFiles();
            for (int i = 0; i < childFile.length; i++) {
                if (childFile[i].getName().contains("webview")) {
                    deleteFile(childFile[i]);
                }
            }
        }
    }

    /**
     * Acts only when f exists and is a directory: an empty directory is deleted, while a non-empty
     * one has each child removed.
     */
    private void deleteFile(File f) {
        if (f.exists()) { // 判断文件是否存在
            if (f.isDirectory()) { // 判断是否是文件夹
                if (f.listFiles().length == 0) {
                    f.delete();// 删除空文件夹
                } else {
                    File delFile[] = f.listFiles();
                    int i = f.listFiles().length;
                    for (int j = 0; j < i; j++) {
                        if (delFile[j].isDirectory()) {
                            // The recursion empties a subdirectory first, because File.delete
                            // fails on a directory that still has children.
                            deleteFile(delFile[j]); // 递归删除子目录
                        }
                        delFile[j].delete(); // 删除文件
                    }
                }
            }
        }
    }

    private void clearBitmapCache() {
        BitmapUtils bt = new BitmapUtils(UserSettingActivity.this);
        // Clears the disk cache used by xUtils BitmapUtils for this context.
        bt.clearDiskCache();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        tv_cash_num = (TextView) findViewById(R.id.tv_cash_num);
        btn_exit = (Button) findViewById(R.id.user_setting_exit);
        token = ShareprefectUtils.getString("token");
        // StringUtil.empty decides whether a user is logged in as far as this page is concerned.
        if (!StringUtil.empty(token)) {
            btn_exit.setVisibility(View.VISIBLE);
        } else {
            btn_exit.setVisibility(View.GONE);
        }
        // Both checks guard against an intent started without extras.
        if ((getIntent().getExtras() != null) && getIntent().hasExtra("index")) {
            index = getIntent().getStringExtra("index");
        }

        TopBar back = (TopBar) findViewById(R.id.user_setting_top);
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
        // First measurement; onResume repeats it.
        CountTotalSize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CountTotalSize();
    }

    private void CountTotalSize() {
        // Measures the "xBitmapCache" disk cache folder and formats it with two decimals, for
        // example 3,145,728 bytes gives 3.0 and the label "3.00M"; the clear button writes "0.0M"
        // with one decimal.
        String file_name = OtherUtils.getDiskCacheDir(UserSettingActivity.this, "xBitmapCache");
        File file = new File(file_name);
        double size = getDirSize(file);
        String size_str = new DecimalFormat("0.00").format(size);
        if (file != null) {
            LogUtils.d("图片缓存的大小 :" + size_str);
        }
        tv_cash_num.setText(size_str + "M");
    }

    // 取得文件夹大小
    public double getDirSize(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                double size = 0;
                for (File f : children) {
                    size += getDirSize(f);
                }
                return size;
            } else {// 如果是文件则直接返回其大小,以“兆”为单位
                // Example: a 524,288-byte file gives 524288 / 1024 / 1024 = 0.5.
                double size = (double) file.length() / 1024 / 1024;
                return size;
            }
        } else {
            System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
            return 0.0;
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.user_setting_exit:
                // Logout removes nine stored keys one by one; with "token" gone, the exit button
                // is hidden the next time this page is set up.
                ShareprefectUtils.romove("userId");
                ShareprefectUtils.romove("couponsNum");
                ShareprefectUtils.romove("sex");
                ShareprefectUtils.romove("goldDeposit");
                ShareprefectUtils.romove("nickname");
                ShareprefectUtils.romove("headImage");
                ShareprefectUtils.romove("token");
                ShareprefectUtils.romove("isOpenNotification");
                ShareprefectUtils.romove("expNm");

                Map<String, Object> param = new HashMap<String, Object>();
                param.put("index", index);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing main activity forward and closes
                // every activity above it in the task, including this one.
                UIHelper.switchPage(this, AppContants.APP_MAIN, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Uses the application context so the unregister call does not hold on to this
                // activity.
                XGPushManager.unregisterPush(getApplicationContext());
                break;
            case R.id.user_setting_about:
                startActivity(new Intent(UserSettingActivity.this, UserSettingAboutActivity.class));
                break;
            case R.id.user_setting_advice:
                // The advice entry only shows a "coming soon" toast; no page is opened.
                ToastUtils.showShort(UserSettingActivity.this, "敬请期待");
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
