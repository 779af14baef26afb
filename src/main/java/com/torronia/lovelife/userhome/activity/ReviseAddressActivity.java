/*
 * Edits an existing shipping address. It fills the form from intent extras, and on confirm sends
 * the fields, the stored token and the "addressId" extra through UserManager.addAddress.
 * setupViews reads the optional extras, echoes them into the fields, loads the token from shared
 * preferences and wires the top bar. The confirm click starts the request, and its callback either
 * returns to the address list page with a toast or shows the server's error message.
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

@ContentView(R.layout.activity_revise_address)
public class ReviseAddressActivity extends BaseActivity {
    @ViewInject(R.id.et_revise_address_name)
    private EditText receiver;
    @ViewInject(R.id.et_revise_phone)
    private EditText phone;
    @ViewInject(R.id.et_revise_postcode)
    private EditText postcode;
    @ViewInject(R.id.et_revise_address)
    private EditText detailaddress;
    @ViewInject(R.id.et_revise_area)
    private EditText address;
    /**
     * userName, mobile and homeAddress stay null unless the launching intent supplies them.
     */
    private String userName;
    private String mobile;
    private String homeAddress;
    //Token
    private String token = null;

    /**
     * xUtils binds the confirm button's click here; this overload only forwards to the private
     * no-argument method.
     */
    @OnClick(R.id.btn_revise_confirm)
    public void addAddressBtnClick(View v){
        addAddressBtnClick();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Each extra is read only if present; a missing one leaves its field null, and echoData
        // then shows empty text for it.
        if(getIntent().getExtras()!=null){
            if(getIntent().hasExtra("userName")){
                userName = getIntent().getStringExtra("userName");
            }
            if(getIntent().hasExtra("mobile")){
                mobile = getIntent().getStringExtra("mobile");
            }
            if(getIntent().hasExtra("homeAddress")){
                homeAddress = getIntent().getStringExtra("homeAddress");
            }
        }
        echoData();

        // The token is read once here and passed unchanged to the request on each confirm.
        token = ShareprefectUtils.getString("token");

        TopBar topBar = (TopBar) findViewById(R.id.revise_address_header);
        topBar.setLeftButtonIsvisable(true);

        topBar.setTitleIsvisable(true);

        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                ReviseAddressActivity.this.finish();
            }
        });
    }

    private void echoData() {
        receiver.setText(userName);
        // The cursor is moved to the end of the filled-in text so typing appends to it; postcode
        // is not filled from the intent.
        receiver.setSelection(receiver.getText().length());
        phone.setText(mobile);
        phone.setSelection(phone.getText().length());
        detailaddress.setText(homeAddress);
        detailaddress.setSelection(detailaddress.getText().length());
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 收货地址编辑接口
     * 收货地址保存后, 更新地址列表界面
     */
    private void addAddressBtnClick() {

        // Arguments go in the order token, three empty strings, receiver, detailed address,
        // postcode, phone, then the "addressId" extra, which getStringExtra returns as null when
        // the caller omitted it.
        UserManager.getInstance(this).addAddress(token, "", "", "", receiver.getText().toString(), detailaddress.getText().toString(), postcode.getText().toString(), phone.getText().toString(), getIntent().getStringExtra("addressId"),
                AppContants.ADDADDRESS, new BaseActivity.NetWorkRequestHandle("", this) {
                    @Override
                    protected void onNetWorkRequestSuccess(JSONObject json) {
                        LogUtils.d("json数据:" + json.toString());
                        // The reply's "success" flag decides the outcome; optBoolean gives false
                        // when the key is missing, so such a reply shows "errorMsg", or an empty
                        // toast if that is missing too.
                        if (json.optBoolean("success")) {
                            Map<String,Object> param = new HashMap<String, Object>();
                            // Opens the address-list page key with an empty parameter map and
                            // FLAG_ACTIVITY_CLEAR_TOP, then confirms with a toast.
                            UIHelper.switchPage(ReviseAddressActivity.this,AppContants.APP_USER_HOME_GETADDRESS,param,Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ToastUtils.showShort(ReviseAddressActivity.this, "修改成功");
                        } else {
                            ToastUtils.showShort(ReviseAddressActivity.this, json.optString("errorMsg"));
                        }
                    }
                    @Override
                    protected void onNetWorkRequestFail(int statusCode, String errorMsg) {
                        // Request failures show a generic resource string; statusCode and errorMsg
                        // are not shown to the user.
                        ToastUtils.showShort(ReviseAddressActivity.this, ReviseAddressActivity.this.getResources().getString(R.string.common_exception_error));
                    }
                });
    }
}
