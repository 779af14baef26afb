/*
 * Shows a refund's progress as three stages and highlights the reached ones from the int "step"
 * extra. setupViews reads the step, finds the stage labels, icons and connector lines, wires the
 * top bar's left button to finish, then recolours by step. Step 1 leaves the layout as inflated;
 * step 2 highlights stage two; step 3 highlights stages two and three and sets the success text
 * and image.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.common.wiget.TopBar;

@ContentView(R.layout.activity_realorder_refunddetail)
public class RealOrderRefundDetailActivity extends MainTabBaseActivity {
    private View step2_line; //process bar2
    private View step3_line;  //process bar3
    private TextView step2_tv;  // 处理中
    private TextView step3_tv; // 交易成功
    private TextView step3_tv_success;
    private ImageView step2_View; // 2
    private ImageView step3_View; // 3
    private ImageView step_View_success; // 勾
    private TopBar topBar;
    @Override
    protected void setupViews() {
        super.setupViews();
        // getExtras() must be non-null, so the launching intent has to carry extras. A missing
        // "step" key reads as 0, which matches no case and leaves the layout unchanged.
        int step = getIntent().getExtras().getInt("step");
        step2_line = (View)findViewById(R.id.step2_line);
        step3_line = (View)findViewById(R.id.step3_line);
        step2_tv = (TextView)findViewById(R.id.processing);
        step3_tv = (TextView)findViewById(R.id.success);
        step_View_success = (ImageView) findViewById(R.id.picture1);
        step2_View = (ImageView)findViewById(R.id.picture_two);
        step3_View = (ImageView)findViewById(R.id.picture_three);
        step3_tv_success = (TextView)findViewById(R.id.realorder_state);

        topBar = (TopBar) findViewById(R.id.real_refund_detail_header);
        // The left button is the only top-bar action; rightClick does nothing.
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setRightTitleIsvisable(true);

        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                RealOrderRefundDetailActivity.this.finish();
            }
        });

        // The cases do not fall through: step 3 repeats every change of step 2 itself, so an edit
        // to stage two must be made in both places.
        switch(step){
            case 1:
                //第一步
                break;
            case 2:
                //第二步
                step2_tv.setTextColor(Color.parseColor("#d70b64"));
                step2_View.setImageDrawable(getResources().getDrawable(R.drawable.two));
                step2_line.setBackgroundColor(Color.parseColor("#d70b64"));
                break;
            case 3:
                //第三步
                step3_tv_success.setText("");
                step3_tv_success.setText("交易成功");
                step2_tv.setTextColor(Color.parseColor("#d70b64"));
                step2_View.setImageDrawable(getResources().getDrawable(R.drawable.two));
                step2_line.setBackgroundColor(Color.parseColor("#d70b64"));
                step3_tv.setTextColor(Color.parseColor("#d70b64"));
                step3_View.setImageDrawable(getResources().getDrawable(R.drawable.three));
                step3_line.setBackgroundColor(Color.parseColor("#d70b64"));
                // Only the finished step swaps in the success image; steps 1 and 2 keep the
                // layout's default.
                step_View_success.setImageDrawable(getResources().getDrawable(R.drawable.realorder_success));
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
