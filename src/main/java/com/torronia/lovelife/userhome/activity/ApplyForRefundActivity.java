/*
 * Refund confirmation screen. setupViews fills four TextViews from the launching Intent's extras:
 * name, cardNo shown twice, and totalCost. The submit button sends the stored token and the extra
 * orderId to UserManager.applyForRefund. The JSON reply is mapped onto BaseModel with Gson. On
 * success a toast appears and the app switches to the APP_USER_HOME_KIMORDER page with
 * FLAG_ACTIVITY_CLEAR_TOP; otherwise the model's error message, or a generic error on request
 * failure, is toasted.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.model.BaseModel;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_applyfor_refund)
public class ApplyForRefundActivity extends BaseActivity {

    @ViewInject(R.id.goods_name)
    private TextView goods_name;
    @ViewInject(R.id.kim_number_refund)
    private TextView kim_number_refund;
    @ViewInject(R.id.kim_pass_number)
    private TextView kim_pass_number;
    @ViewInject(R.id.return_money)
    private TextView return_money;

    @Override
    protected void setupViews() {
        super.setupViews();
        // The launching Intent must carry extras. A missing key returns null, and the TextView
        // then shows empty text.
        goods_name.setText(getIntent().getExtras().getString("name"));
        kim_number_refund.setText(getIntent().getExtras().getString("cardNo"));
        // Both the refund-number view and the pass-number view show the same cardNo extra.
        kim_pass_number.setText(getIntent().getExtras().getString("cardNo"));
        return_money.setText(getIntent().getExtras().getString("totalCost"));
        TopBar topBar = (TopBar) findViewById(R.id.applyfor_refund_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                ApplyForRefundActivity.this.finish();
            }
        });
    }

    private void loadItems() {
        // The token is read from shared preferences and orderId from the launching extras at
        // submit time, so each tap uses the current stored token.
        UserManager.getInstance(this).applyForRefund(ShareprefectUtils.getString("token"), getIntent().getExtras().getString("orderId"),
                AppContants.APPLY_FOR_REFUND, new NetWorkRequestHandle("", false, this) {
                    @Override
                    protected void onNetWorkRequestSuccess(JSONObject response) {
                        LogUtils.d("返回参数" + response.toString());
                        Gson gson = new Gson();
                        // Gson maps JSON fields onto BaseModel by name. The whole response is
                        // converted back to a string first because the callback receives an
                        // org.json object.
                        BaseModel commonModel = gson.fromJson(response.toString(), BaseModel.class);
                        if (commonModel.getSuccess()) {
                            ToastUtils.showShort(ApplyForRefundActivity.this, "退款申请已成功提交");
                            Map<String, Object> param = new HashMap<String, Object>();
                            // CLEAR_TOP removes this screen and anything above the target page
                            // when that page is already in the task, so Back does not return here
                            // after a successful refund.
                            UIHelper.switchPage(ApplyForRefundActivity.this, AppContants.APP_USER_HOME_KIMORDER, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else {
                            Toast.makeText(ApplyForRefundActivity.this, commonModel.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                        LogUtils.d("HTTP failed" + errorMsg);
                        // The failure details are only logged; the user sees the same generic
                        // error text for every failure.
                        ToastUtils.showShort(ApplyForRefundActivity.this, ApplyForRefundActivity.this.getResources().getString(R.string.common_exception_error));
                    }
                });
    }

    /**
     * Only a view with id R.id.submit triggers the refund request; any other id falls to the
     * default branch and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                loadItems();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
