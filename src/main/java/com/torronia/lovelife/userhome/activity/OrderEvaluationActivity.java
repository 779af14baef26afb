/*
 * Lets the user rate an order and write a note, then submits both. submitClick refuses an empty
 * note, builds an AppraiseModel from the stored token, the orderId, productId and storeId extras,
 * the two ratings and the note, and sends it through UserManager.appraise. On success it opens the
 * order list with FLAG_ACTIVITY_CLEAR_TOP and closes this screen. Failures keep the screen open
 * with a toast. mScreen is filled in setupViews with the display width and height.
 */
package com.torronia.lovelife.userhome.activity;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.model.BaseModel;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.AppraiseModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 订单评价：extras productId、orderId、storeId
 */
@ContentView(R.layout.activity_order_evaluation)
public class OrderEvaluationActivity extends BaseActivity {
	@ViewInject(R.id.order_evaluation_product_grade)
	private RatingBar productGrade;
	@ViewInject(R.id.order_evaluation_app_level)
	private RatingBar appLevel;
	@ViewInject(R.id.order_evaluation_note)
	private EditText note;

	/** 屏幕尺寸，OrderEvaluateAdapter 据此排列图片 */
	public int[] mScreen = new int[2];

	/** 晒单图片，与实物订单评价同一存储位置 */
	public static File getFile(int position) {
		return RealOrderEvaluationActivity.getFile(position);
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Until setupViews runs, mScreen holds {0, 0}.
		mScreen = new int[] { dm.widthPixels, dm.heightPixels };
		TopBar topBar = (TopBar) findViewById(R.id.order_evaluation_top);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {
			}
		});
	}

	@OnClick(R.id.order_evaluation_submit)
	public void submitClick(View v) {
		// When the note check fails, a toast is shown and no request is sent.
		if (!StringUtil.notEmpty(note)) {
			ToastUtils.showShort(this, "请输入评价内容");
			return;
		}
		AppraiseModel appraise = new AppraiseModel();
		appraise.setToken(ShareprefectUtils.getString("token"));
		// The extras are read at submit time; a missing extra is sent as null.
		appraise.setOrderId(getIntent().getStringExtra("orderId"));
		appraise.setProductId(getIntent().getStringExtra("productId"));
		appraise.setStoreId(getIntent().getStringExtra("storeId"));
		appraise.setNote(note.getText().toString());
		// Ratings are cut down to whole numbers, so 3.5 stars is sent as "3".
		appraise.setProductGrade(String.valueOf((int) productGrade.getRating()));
		appraise.setAppLevel(String.valueOf((int) appLevel.getRating()));
		UserManager.getInstance(this).appraise(appraise, AppContants.APPRAISE, new NetWorkRequestHandle("正在提交...", this) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				BaseModel result = new Gson().fromJson(response.toString(), BaseModel.class);
				if (result.getSuccess()) {
					ToastUtils.showShort(OrderEvaluationActivity.this, "评价成功");
					// The order list opens with FLAG_ACTIVITY_CLEAR_TOP, and this activity also
					// finishes itself, so the back button does not return to the submitted form.
					UIHelper.switchPage(OrderEvaluationActivity.this, AppContants.APP_USER_HOME_KIMORDER, new HashMap<String, Object>(),
							Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
				} else {
					ToastUtils.showShort(OrderEvaluationActivity.this, result.getErrorMsg());
				}
			}

			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				// The server's error text is not shown here; the user always sees the generic
				// common_exception_error message.
				ToastUtils.showShort(OrderEvaluationActivity.this, getString(R.string.common_exception_error));
			}
		});
	}
}
