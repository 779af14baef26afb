/*
 * Lets the user set their sex to male, female or undisclosed, held as flag 0, 1 or 2. setupViews
 * reads the current value from the "sex" extra, and initView maps it to a flag that changeView
 * shows as one visible check image. Each row click sets the flag and redraws, then sends an update
 * through UserManager together with the nickname and birthday stored in preferences. It then
 * switches to the user-details page at once with the new value. Only the update's success callback
 * writes the new value into preferences.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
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

/**
 * 
 * 个人信息修改性别
 *
 */

@ContentView(R.layout.activity_choosesex)
public class ChooseSexActivity extends BaseActivity {

    /**
     * 0 is man, 1 is woman, 2 is undisclosed. It starts at 2 and is set again by initView and by
     * each click handler.
     */
    int flag = 2;

    @ViewInject(R.id.iv_go1)
    private ImageView iv_go1;
    @ViewInject(R.id.iv_go2)
    private ImageView iv_go2;
    @ViewInject(R.id.iv_go3)
    private ImageView iv_go3;
    @ViewInject(R.id.ly_man)
    private RelativeLayout ly_man;

    @ViewInject(R.id.ly_woman)
    private RelativeLayout ly_woman;

    @ViewInject(R.id.ly_keep_secret)
    private RelativeLayout ly_keep_secret;

    /**
     * Stays null when the activity is launched without a "sex" extra; initView then treats it as
     * undisclosed.
     */
    private String sex;
    /**
     * Re-read from preferences before each update request and sent back unchanged, so only the sex
     * value changes on the server.
     */
    private String birthday;
    private String nickname;

    @OnClick(R.id.ly_man)
    public void testButtonClick(View view) {
        flag = 0;
        changeView(flag);
        // The update runs asynchronously and switchPage below does not wait for it, so the details
        // page gets the new value even if the update later fails.
        chosesex(flag);
        Map<String, Object> param = new HashMap<String, Object>();
        // Passed as the integer 0 here, 1 for woman, and an empty string for undisclosed.
        param.put("sex", 0);
        UIHelper.switchPage(this, AppContants.APP_USER_HOME_USERDETIALS, param, Intent.FLAG_ACTIVITY_CLEAR_TOP, true);
    }

    @OnClick(R.id.ly_woman)
    public void testButtonClick2(View view) {
        flag = 1;
        changeView(flag);
        chosesex(flag);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("sex", 1);
        UIHelper.switchPage(this, AppContants.APP_USER_HOME_USERDETIALS, param, Intent.FLAG_ACTIVITY_CLEAR_TOP, true);
    }

    @OnClick(R.id.ly_keep_secret)
    public void testButtonClick3(View view) {
        flag = 2;
        changeView(flag);
        // Undisclosed goes through sexIsEmpty because it is sent and stored as "", not as "2".
        sexIsEmpty();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("sex", "");
        UIHelper.switchPage(this, AppContants.APP_USER_HOME_USERDETIALS, param, Intent.FLAG_ACTIVITY_CLEAR_TOP, true);
    }

    private void sexIsEmpty() {
        nickname = ShareprefectUtils.getString("nickname");
        birthday = ShareprefectUtils.getString("birthday");
        UserManager.getInstance(this).updataInfo(nickname, "", birthday, AppContants.UPDATAINFO, new NetWorkRequestHandle("",false,this) {
            @Override
            protected void onNetWorkRequestSuccess(JSONObject response) {
                LogUtils.d("json数据为:" + response.toString());
                try {
                    // getBoolean throws JSONException when "success" is missing or not a boolean;
                    // the catch only prints it, so nothing is saved and no toast appears.
                    if (response.getBoolean("success")) {
                        // 请求成功
                        ShareprefectUtils.saveString("sex","");
                    } else {
                        ToastUtils.showShort(ChooseSexActivity.this, "修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                LogUtils.d("HTTP failed" + errorMsg);
                ToastUtils.showShort(ChooseSexActivity.this, getResources().getString(R.string.common_exception_error));
            }
        });
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // If the caller stored "sex" as a number rather than a String, getStringExtra returns null
        // and initView falls through to undisclosed.
        if (getIntent().getExtras() != null && getIntent().hasExtra("sex")) {
            sex = getIntent().getStringExtra("sex");
        }
        initView();
        TopBar topBar = (TopBar) findViewById(R.id.account_security_head);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                finish();
            }
        });
    }

    private void initView() {
        // "0" maps to 0 and "1" to 1; anything else, including null or "", gives 2.
        if ("0".equals(sex)) {
            flag = 0;
            changeView(flag);
        } else if ("1".equals(sex)) {
            flag = 1;
            changeView(flag);
        } else {
            flag = 2;
            changeView(flag);
        }
    }

    /**
     * The parameter is final so the callback can store it; it shadows the field but holds the same
     * value at every call site.
     */
    private void chosesex(final int flag) {
        nickname = ShareprefectUtils.getString("nickname");
        birthday = ShareprefectUtils.getString("birthday");
        UserManager.getInstance(this).updataInfo(nickname, String.valueOf(flag), birthday, AppContants.UPDATAINFO, new NetWorkRequestHandle("",false,this) {
            @Override
            protected void onNetWorkRequestSuccess(JSONObject response) {
                LogUtils.d("json数据为:" + response.toString());
                try {
                    if (response.getBoolean("success")) {
                        // 请求成功
                        ShareprefectUtils.saveString("sex", String.valueOf(flag));
                    } else {
                        ToastUtils.showShort(ChooseSexActivity.this, "修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                LogUtils.d("HTTP failed" + errorMsg);
                ToastUtils.showShort(ChooseSexActivity.this, getResources().getString(R.string.common_exception_error));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Exactly one of the three check images is visible; any value other than 0 or 1 shows the
     * third.
     */
    private void changeView(int flag) {
        if (flag == 0) {
            iv_go1.setVisibility(View.VISIBLE);
            iv_go2.setVisibility(View.GONE);
            iv_go3.setVisibility(View.GONE);

        } else if (flag == 1) {
            iv_go1.setVisibility(View.GONE);
            iv_go2.setVisibility(View.VISIBLE);
            iv_go3.setVisibility(View.GONE);
        } else {
            iv_go1.setVisibility(View.GONE);
            iv_go2.setVisibility(View.GONE);
            iv_go3.setVisibility(View.VISIBLE);
        }

    }
}
