/*
 * Detail screen for a completed physical order. It wires the top bar's left button to close the
 * screen and sends two buttons to the refund and review screens.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabBaseActivity;
import com.torronia.lovelife.common.wiget.TopBar;

/**
*已完成订单详情界面
*/
@ContentView(R.layout.activity_realorder_detail_success)
public class RealOrderDetailSuccessActivity extends MainTabBaseActivity {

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
					RealOrderDetailSuccessActivity.this.finish();
				}
			});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Neither branch passes order data. Both targets get an int extra "type" of 0, while the
	 * waiting-for-delivery detail screen opens the same refund screen with 1.
	 */
	public void onClick(View view){
		switch (view.getId()){
			case R.id.real_applyfor_refund://申请退货
				startActivity(new Intent(RealOrderDetailSuccessActivity.this,ApplyforRealRefundActivity.class).putExtra("type",0));
				break;
			case R.id.evaluation://评价订单
				startActivity(new Intent(RealOrderDetailSuccessActivity.this,RealOrderEvaluationActivity.class).putExtra("type",0));
				break;
			default:
				break;
		}
	}

}
