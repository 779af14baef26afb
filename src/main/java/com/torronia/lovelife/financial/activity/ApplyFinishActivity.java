/*
 * Shows a finished application's details from Intent extras and, on a button tap, asks the server
 * for that order's details before opening the detail page. setupViews fills six text views and
 * sets up the TopBar, whose left side closes the screen. queryOrderDetail takes the order number
 * back from the text view filled from the "orderNo" extra and sends it through UserManager. It
 * then either opens the next page with the response JSON or shows a toast.
 */
package com.torronia.lovelife.financial.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.financial.model.FinancialOrderDetailModel;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 申请成功的详情界面
 */
@ContentView(R.layout.activity_apply_finish)
public class ApplyFinishActivity extends BaseActivity {

    @ViewInject(R.id.number_tx)
    TextView mOrderNoTV;
    
    @ViewInject(R.id.apply_people_tx)
    TextView mNameTV;
    
    @ViewInject(R.id.apply_phone_tx)
    TextView mPhoneTV;
    
    @ViewInject(R.id.apply_card_type_tx)
    TextView mCardTypeTV;
    
    @ViewInject(R.id.apply_bank_tx)
    TextView mBankNameTV;
    
    @ViewInject(R.id.apply_date_tx)
    TextView mCreatTimeTV;
    
    
    
    
    /**
     * @Description 查看我的卡券点击事件
     */
    @OnClick(R.id.query_card_bt)
    public void callClick(View v) {
        // All the work is in queryOrderDetail, which returns at once when the order number is
        // empty.
        queryOrderDetail();
    }
    
    @Override
    protected void setupViews() {
        super.setupViews();
        Intent intent = getIntent();
        // Each key must match what the opening screen put into the Intent; getStringExtra gives
        // null for a missing key.
        mOrderNoTV.setText(intent.getStringExtra("orderNo"));
        mNameTV.setText(intent.getStringExtra("name"));
        mPhoneTV.setText(intent.getStringExtra("phone"));
        // The product name shown here is read back from this view and passed on to the next page
        // by queryOrderDetail.
        mCardTypeTV.setText(intent.getStringExtra("prodeName"));
        mBankNameTV.setText(intent.getStringExtra("bank"));
        mCreatTimeTV.setText(intent.getStringExtra("createTime"));
        // The set...Isvisable(true) calls below are what attach the bar's children; the listener
        // is set here, before any tap can reach the bar.
        TopBar topBar = (TopBar) findViewById(R.id.apply_finish_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setRightButtonIsvisable(true);
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            
            // Taps on the right side are accepted and ignored.
            @Override
            public void rightClick() {
                
            }
            
            @Override
            public void leftClick() {
                finish();
            }
        });
    }
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        
    }
    /**
     * @Description 查询订单详情，成功后跳转到订单详情页
     */
    private void queryOrderDetail() {
       // The number comes from the text view, not the Intent, so it is whatever setupViews placed
       // there.
       final String orderNo= mOrderNoTV.getText().toString();
       if(!StringUtil.notEmpty(orderNo)){
           return;
       }
       // UserManager sends the request, and its outcome arrives in one of the two callbacks below.
       UserManager.getInstance(ApplyFinishActivity.this).queryOrderDetail(orderNo, AppContants.FINANCIAL_ORDER_DETAIL, 
                  new NetWorkRequestHandle("正在加载...", ApplyFinishActivity.this) {
            @Override
            protected void onNetWorkRequestSuccess(JSONObject response) {
                LogUtils.d("返回参数"+response.toString());
                Gson gson = new Gson();
                // The response is parsed into FinancialOrderDetailModel only to check getSuccess;
                // the next page gets the raw JSON string instead.
                FinancialOrderDetailModel orderDetailModel = gson.fromJson(response.toString(), FinancialOrderDetailModel.class);
                if(orderDetailModel.getSuccess()){
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("prodeName", mCardTypeTV.getText().toString());
                    param.put("json", response.toString());
                    // The map pairs the product name under "prodeName" with the response text
                    // under "json" for the APP_FINANCIAL_APPLY_FORM_SEARCH page.
                    UIHelper.switchPage(ApplyFinishActivity.this,AppContants.APP_FINANCIAL_APPLY_FORM_SEARCH,param);
                }else{
                    LogUtils.e("返回参数：订单详情查询失败"+orderDetailModel.getErrorMsg());
                    // A response that parses but reports failure logs the server's message and
                    // shows a long toast.
                    ToastUtils.showLong(ApplyFinishActivity.this, "订单详情查询失败");
                }
                
                
            }

            @Override
            protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
                // Network failures show a generic short toast; errorCode and errorMsg are not
                // shown to the user.
                ToastUtils.showShort(ApplyFinishActivity.this,ApplyFinishActivity.this.getResources().getString(R.string.common_exception_error));
                
            }
        }); 
    }

  

}
