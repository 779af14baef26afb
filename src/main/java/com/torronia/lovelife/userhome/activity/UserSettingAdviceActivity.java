/*
 * Feedback page with a top bar whose left button closes the page. Tapping the submit button always
 * shows an alert saying the feedback content must not be empty, with a single confirm button whose
 * listener does nothing; no text is read or sent.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.wiget.TopBar;
import com.ry.common.utils.AlertDialog;

//设置-意见反馈信息页面
@ContentView(R.layout.activity_user_setting_advice)
public class UserSettingAdviceActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitle;
    @Override
    protected void setupViews() {
        super.setupViews();
        TopBar back = (TopBar) findViewById(R.id.user_setting_advice_top);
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
        // The title view belongs to the TopBar, so it is fetched from it before the text is set.
        mTitle.setText(getString(R.string.user_setting_advice));

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.user_setting_advice_btn:
            // Shown on every tap, without checking any input.
            AlertDialog dialog = new AlertDialog(UserSettingAdviceActivity.this).builder();
            dialog.setMsg("反馈内容不能为空");
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();
            break;
        }
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
