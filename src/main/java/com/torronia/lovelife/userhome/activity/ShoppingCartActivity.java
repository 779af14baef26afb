/*
 * Shows a shopping cart whose top-bar right button switches between a pay mode and an edit mode.
 * flag holds the mode; rightClick swaps the labels of the top bar, the pay button and the
 * select-all text, and hides or shows the total price row. onClick on the pay button opens a
 * confirmation dialog only while that button's label reads the delete text, and confirming swaps
 * the pay button for the separate delete button.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.adapter.ShoppingCartAdapter;
import com.ry.common.utils.AlertDialog;

@ContentView(R.layout.activity_shopping_cart)
public class ShoppingCartActivity extends BaseActivity {
    private ExpandableListView mListView;
    @ViewInject(R.id.pay_money)
    private Button pay;
    //删除按钮
    @ViewInject(R.id.shop_cart_delete)
    private Button delete;
    private CheckBox choiceall;
    @ViewInject(R.id.check_choice_all_text)
    private TextView choice_all;
    @ViewInject(R.id.shop_cart_priceall_relative)
    private RelativeLayout priceall;
    private TextView priceall_number;
    /**
     * These are the mode values for flag; rightClick writes the raw numbers 1 and 0, which equal
     * DELETE and PAY.
     */
    private static final int PAY = 0;
    private static final int DELETE = 1;
    private int flag = PAY;

    private ShoppingCartAdapter adapter;
    @Override
    protected void setupViews() {
        super.setupViews();

        TopBar topBar = (TopBar) findViewById(R.id.shop_cart_form_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setRightTitleIsvisable(true);
        topBar.setTitleIsvisable(true);

        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            @Override
            public void rightClick() {
                // Entering edit mode relabels the right title and the pay button, shows a fixed
                // select-all label and hides the total price row.
                if(flag == PAY){
                    //修改UI
                    topBar.getRightTitle().setText("");
                    topBar.getRightTitle().setText("完成");
                    pay.setText("");
                    pay.setText("删除");
                    choice_all.setText("");
                    choice_all.setText("全选(已选:3)");
                    priceall.setVisibility(View.GONE);

                    flag = 1;
                }else{

                    topBar.getRightTitle().setText("");
                    topBar.getRightTitle().setText("编辑");
                    pay.setText("");
                    pay.setText("结算");
                    choice_all.setText("");
                    choice_all.setText("全选");
                    priceall.setVisibility(View.VISIBLE);
                    flag = 0 ;
                    // Leaving edit mode also shows the pay button again and hides the delete
                    // button, undoing the swap made by the confirm dialog below.
                    pay.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.GONE);
                }

            }

            @Override
            public void leftClick() {
                finish();
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay_money:
                // The mode is detected from the button's label rather than from flag, so any
                // change to the delete label in rightClick must be matched here.
                if(pay.getText().toString().trim().equals("删除")){
                    new AlertDialog(this).builder().setMsg("确认删除所选的商品？").setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On confirm the pay button is hidden and the delete button shown in
                            // its place; cancel leaves both as they are.
                            pay.setVisibility(View.GONE);
                            delete.setVisibility(View.VISIBLE);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }
                break;
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
