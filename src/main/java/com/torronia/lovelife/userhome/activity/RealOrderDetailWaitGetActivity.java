/*
 * Detail screen for an order that is waiting to be received. The top bar's left button closes it.
 * One button opens the refund screen, and another shows an action sheet whose single item starts a
 * phone call to customer service.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.common.wiget.TopBar;
import com.ry.common.utils.ActionSheetDialog;

/**
 *待收货订单详情界面
 */
@ContentView(R.layout.activity_realorderdetail_waitget)
public class RealOrderDetailWaitGetActivity extends MainTabBaseActivity {

    @Override
    protected void setupViews() {
        super.setupViews();
        // 顶部导航条
        TopBar topBar = (TopBar) findViewById(R.id.realorder_detail_header);
        topBar.setLeftButtonIsvisable(true);
        topBar.setTitleIsvisable(true);
        topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                RealOrderDetailWaitGetActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //    点击退货为申请退货界面
    public void onClick(View view) {
        // Only these two ids are handled; any other view falls through to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.apply_refund://退货
                // type 1 here, against 0 from the completed-order screen, tells the shared refund
                // screen which detail page opened it.
                startActivity(new Intent(RealOrderDetailWaitGetActivity.this,ApplyforRealRefundActivity.class).putExtra("type",1));
                break;
//        联系客服
            case R.id.contact_service:
                // The sheet is built with both cancel settings false and holds one item; tapping
                // it runs the listener below.
                new ActionSheetDialog(this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("联系客服：4000000000",
                                ActionSheetDialog.SheetItemColor.BLACK,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // ACTION_CALL places the call directly rather than opening
                                        // the dialer, and Android requires the CALL_PHONE
                                        // permission for it.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ "4000000000"));
                                        startActivity(intent);
                                    }
                                }).show();
                break;
            default:
                break;
        }
    }
}
