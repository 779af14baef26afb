/*
 * Screen for entering a new address. xUtils injects the layout and the EditText fields, and
 * setupViews reads the stored token and makes the top bar's left button finish the screen. The add
 * button passes the typed values to UserManager.addAddress. If the reply has success true, the app
 * switches to the address list page with FLAG_ACTIVITY_CLEAR_TOP and shows a toast. Otherwise it
 * shows the server's errorMsg, or a generic error string when the request itself fails.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

import org.json.JSONObject;

@ContentView(R.layout.activity_add_address)
public class AddAddressActivity extends BaseActivity {
    /**
     * Read once in setupViews, so a token stored later while this screen is open is not seen.
     * Submitting relies on setupViews having run first.
     */
    private String token;
    @ViewInject(R.id.et_phone)
    private EditText phone;
    @ViewInject(R.id.et_address_name)
    private EditText receiver;
    @ViewInject(R.id.et_postcode)
    private EditText postcode;
    @ViewInject(R.id.et_address)
    private EditText detailaddress;
    @ViewInject(R.id.et_area)
    private EditText address;

    @OnClick(R.id.btn_add)
    public void addAddressBtnClick(View v) {

        addAddressBtnClick();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        token = ShareprefectUtils.getString("token");

        TopBar topBar = (TopBar) findViewById(R.id.add_address_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);

        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                AddAddressActivity.this.finish();

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    // #region 添加地址
    private void addAddressBtnClick() {

        // Arguments are positional: the empty strings fill parameters this screen does not
        // collect. Field text is passed exactly as typed, so blank fields reach the server as "".
        UserManager.getInstance(AddAddressActivity.this).addAddress(token, "", "", "", receiver.getText().toString(),
                detailaddress.getText().toString(), postcode.getText().toString(), phone.getText().toString(), "",
                AppContants.ADDADDRESS, new NetWorkRequestHandle("", AddAddressActivity.this) {

                    @Override
                    protected void onNetWorkRequestSuccess(JSONObject response) {
                        LogUtils.d("json数据:" + response.toString());
                        // optBoolean yields false when "success" is missing or not a boolean, so
                        // such replies take the error branch. There, optString gives "" if
                        // errorMsg is absent, which shows an empty toast.
                        if (response.optBoolean("success")) {
                            Map<String, Object> param = new HashMap<String, Object>();
                            // With FLAG_ACTIVITY_CLEAR_TOP, if the address-list page is already in
                            // the task, the activities above it, this one included, are removed.
                            UIHelper.switchPage(AddAddressActivity.this, AppContants.APP_USER_HOME_GETADDRESS, param,
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ToastUtils.showShort(AddAddressActivity.this, "添加成功");
                        } else {
                            ToastUtils.showShort(AddAddressActivity.this, response.optString("errorMsg"));
                        }

                    }

                    @Override
                    protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                        // The errorCode and errorMsg from the request are not shown; the user
                        // always sees the same generic error string.
                        ToastUtils.showShort(AddAddressActivity.this,
                                AddAddressActivity.this.getResources().getString(R.string.common_exception_error));

                    }
                });
    }
    // #endregion
}
