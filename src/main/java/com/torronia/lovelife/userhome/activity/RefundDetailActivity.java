/*
 * Shows a refund's price, quantity and card number together with a three-stage progress bar,
 * filling each stage's time from string extras. The annotated TextViews come from xUtils view
 * injection, while the stage views are found by id in setupViews. The "step" extra is parsed from
 * a string, then every stage up to that step is highlighted and its time shown. The top bar's left
 * button closes the screen.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.wiget.TopBar;

@ContentView(R.layout.activity_refund_detail)
public class RefundDetailActivity extends BaseActivity {
    /**
     * setupViews writes to these injected fields without looking them up, so injection must have
     * run before setupViews is called.
     */
    @ViewInject(R.id.refunf_price)
    private TextView refunf_price;
    @ViewInject(R.id.refunf_amount)
    private TextView refunf_amount;
    @ViewInject(R.id.refunf_number)
    private TextView refunf_number;
    @ViewInject(R.id.refundTimes)
    private TextView refundTimes; //退款时间
    @ViewInject(R.id.dealTime)
    private TextView dealTime;  //处理时间
    @ViewInject(R.id.backTime)
    private TextView backTime;  //到帐时间
    private View step2_line; //process bar2
    private View step3_line;  //process bar3
    private TextView step2_tv;  // 处理中
    private TextView step3_tv; // 交易成功
    private ImageView step2_View; // 2
    private ImageView step3_View; // 3

    @Override
    protected void setupViews() {
        super.setupViews();
        // "step" must be a decimal string extra: Integer.parseInt throws NumberFormatException on
        // null or non-numeric text. For example, "2" yields step 2.
        int step = Integer.parseInt(getIntent().getExtras().getString("step"));
        // The amount, quantity and card number are shown as sent, whatever the step; a missing key
        // gives null text.
        refunf_price.setText(getIntent().getExtras().getString("totalCost"));
        refunf_amount.setText(getIntent().getExtras().getString("quantity"));
        refunf_number.setText(getIntent().getExtras().getString("cardNo"));
        step2_line = (View)findViewById(R.id.step2_line);
        step3_line = (View)findViewById(R.id.step3_line);
        step2_tv = (TextView)findViewById(R.id.processing);
        step3_tv = (TextView)findViewById(R.id.success);
        step2_View = (ImageView)findViewById(R.id.picture_two);
        step3_View = (ImageView)findViewById(R.id.picture_three);
        TopBar topBar = (TopBar) findViewById(R.id.refund_detail_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setRightTitleIsvisable(true);

        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                RefundDetailActivity.this.finish();
            }
        });

        // Only 1 and 2 have their own cases; default takes every other value, so 0 or 7 renders
        // the same as the finished third stage.
        switch(step){
            case 1:
                //第一步
                refundTimes.setText(getIntent().getExtras().getString("refundTimes"));
                break;
            case 2:
                //第二步
                step2_tv.setTextColor(Color.parseColor("#d70b64"));
                step2_View.setImageDrawable(getResources().getDrawable(R.drawable.two));
                step2_line.setBackgroundColor(Color.parseColor("#d70b64"));
                refundTimes.setText(getIntent().getExtras().getString("refundTimes"));
                dealTime.setText(getIntent().getExtras().getString("dealTime"));
                break;
            default:
                //第三步
                step2_tv.setTextColor(Color.parseColor("#d70b64"));
                step2_View.setImageDrawable(getResources().getDrawable(R.drawable.two));
                step2_line.setBackgroundColor(Color.parseColor("#d70b64"));
                step3_tv.setTextColor(Color.parseColor("#d70b64"));
                step3_View.setImageDrawable(getResources().getDrawable(R.drawable.three));
                step3_line.setBackgroundColor(Color.parseColor("#d70b64"));
                refundTimes.setText(getIntent().getExtras().getString("refundTimes"));
                dealTime.setText(getIntent().getExtras().getString("dealTime"));
                backTime.setText(getIntent().getExtras().getString("backTime"));
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



}
