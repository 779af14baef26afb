/*
 * Shows one virtual product from a detail reply passed as the "json" extra and lets the user
 * favourite, review or buy it. setupViews parses the reply's "data" object into product, fills the
 * views, stores the raw reply in preferences and, when a token check passes, asks the server for
 * the favourite state. The click handlers read the product and productId set there. Favouriting
 * and buying first go through checkLogin, which passes productCd and index to the login flow. The
 * collect box toggles itself, and collectClick undoes that toggle whenever the change is not
 * confirmed.
 */
package com.torronia.lovelife.life.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.BaseActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.CheckToken;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.model.BaseModel;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虚拟商品详情：extra json 为商品详情接口的应答
 */
@ContentView(R.layout.activity_virtual_product_detail)
public class VirtualProductDetailActivity extends BaseActivity {
	@ViewInject(R.id.virtual_product_image)
	private ImageView productImage;
	@ViewInject(R.id.virtual_product_name)
	private TextView productName;
	@ViewInject(R.id.virtual_product_note)
	private TextView productNote;
	@ViewInject(R.id.virtual_product_gold)
	private TextView productGold;
	@ViewInject(R.id.virtual_product_price)
	private TextView productPrice;
	@ViewInject(R.id.virtual_product_sales)
	private TextView productSales;
	@ViewInject(R.id.virtual_product_ext_date)
	private TextView productExtDate;
	@ViewInject(R.id.virtual_product_score)
	private TextView productScore;
	@ViewInject(R.id.virtual_product_collect)
	private CheckBox collectBox;

	/**
	 * Starts as an empty object so every optString below returns its default instead of failing
	 * when the extra is missing or cannot be parsed.
	 */
	private JSONObject product = new JSONObject();
	private String productId = "";
	/**
	 * Taken from the "index" extra and used only as a login parameter in checkLogin.
	 */
	private String index = "";

	@Override
	protected void setupViews() {
		super.setupViews();
		TopBar topBar = (TopBar) findViewById(R.id.virtual_product_top);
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
		String json = StringUtil.doEmpty(getIntent().getStringExtra("json"));
		index = StringUtil.doEmpty(getIntent().getStringExtra("index"));
		// Only the exact string "1" checks the box; for a logged-in user the isFavorite reply
		// later replaces this state.
		collectBox.setChecked("1".equals(getIntent().getStringExtra("isFav")));
		try {
			// If the reply does not parse, the exception skips both the assignment and the
			// preference save, so the views show empty text and "0" for sales and score counts.
			JSONObject data = new JSONObject(json).optJSONObject("data");
			if (data != null) {
				product = data;
			}
			// 登录后由LoginActivity据此重新打开本商品
			ShareprefectUtils.saveString("productDetail", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		productId = product.optString("productId");
		productName.setText(product.optString("productName"));
		productNote.setText(product.optString("note"));
		productGold.setText(getString(R.string.goods_gold, product.optString("goldPrice")));
		productPrice.setText(getString(R.string.product_price, product.optString("productPrice")));
		// Keys with no default give an empty string when absent; sales and the two score counts
		// fall back to "0".
		productSales.setText(getString(R.string.product_detail_sales, product.optString("sales", "0")));
		productExtDate.setText(getString(R.string.product_detail_ext_date, product.optString("extDate")));
		productScore.setText(getString(R.string.product_detail_score,
				product.optString("productTotalCount", "0"), product.optString("productUserCount", "0")));
		new BitmapUtils(this).display(productImage, product.optString("bigPicture"));
		// Without a token no request is made, and the box keeps the value from the "isFav" extra.
		if (CheckToken.checkToken()) {
			isFavorite();
		}
	}

	private void isFavorite() {
		// The box ends up checked only when the reply has success true and data "1"; any other
		// successful reply unchecks it, and a failed request leaves it as it was.
		UserManager.getInstance(this).isFavorite(ShareprefectUtils.getString("token"), productId,
				AppContants.ISFAVORATE, new NetWorkRequestHandle("", false, this) {
					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						collectBox.setChecked(response.optBoolean("success") && "1".equals(response.optString("data")));
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
					}
				});
	}

	/** 未登录时跳转登录，登录后回到本商品 */
	private boolean checkLogin() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("productCd", productId);
		param.put("index", index);
		// Callers treat false as "not logged in" and stop without sending anything.
		return CheckToken.checkToken(this, param, AppContants.APP_LOGIN);
	}

	@OnClick(R.id.virtual_product_collect)
	public void collectClick(View v) {
		// The CheckBox has already toggled itself before this click handler runs, so collect is
		// the new state: true asks to add a favourite, false asks to remove it.
		final boolean collect = collectBox.isChecked();
		if (!checkLogin()) {
			// Nothing was sent, so the box goes back to its state before the tap.
			collectBox.setChecked(!collect);
			return;
		}
		NetWorkRequestHandle handle = new NetWorkRequestHandle("正在加载...", this) {
			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				BaseModel result = new Gson().fromJson(response.toString(), BaseModel.class);
				if (result.getSuccess()) {
					ToastUtils.showShort(VirtualProductDetailActivity.this, collect ? "恭喜，宝贝收藏成功~" : "已解除收藏");
				} else {
					// Example of the undo: the user unchecks the box (collect is false) and the
					// server refuses, so the box is checked again and the server's message is
					// shown.
					collectBox.setChecked(!collect);
					ToastUtils.showShort(VirtualProductDetailActivity.this, result.getErrorMsg());
				}
			}

			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				collectBox.setChecked(!collect);
				ToastUtils.showShort(VirtualProductDetailActivity.this, getString(R.string.common_exception_error));
			}
		};
		String token = ShareprefectUtils.getString("token");
		// type "1"：商品
		if (collect) {
			// Both calls share the handler above, whose toasts and rollback depend on the captured
			// value of collect.
			UserManager.getInstance(this).addCollection(token, productId, "1", AppContants.ADDCOLLECTION, handle);
		} else {
			UserManager.getInstance(this).delShop(token, productId, "1", AppContants.DELSHOP, handle);
		}
	}

	@OnClick(R.id.virtual_product_evaluate)
	public void evaluateClick(View v) {
		// Unlike favouriting and buying, this needs no login. productTotalCount has no default, so
		// it is empty when the key is absent, while productUserCount falls back to "0".
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("productId", productId);
		param.put("productName", product.optString("productName"));
		param.put("productNote", product.optString("note"));
		param.put("productTotalCount", product.optString("productTotalCount"));
		param.put("productUserCount", product.optString("productUserCount", "0"));
		param.put("bg", product.optString("bigPicture"));
		UIHelper.switchPage(this, AppContants.APP_ORDEREVALUATE, param);
	}

	@OnClick(R.id.virtual_product_buy)
	public void buyClick(View v) {
		if (!checkLogin()) {
			return;
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("productName", product.optString("productName"));
		param.put("productPrice", product.optString("productPrice", "0"));
		param.put("productId", productId);
		param.put("note", product.optString("note"));
		param.put("extDate", product.optString("extDate"));
		// The order confirmation page opens with FLAG_ACTIVITY_CLEAR_TOP, so if that page is
		// already in the task, the activities above it are finished.
		UIHelper.switchPage(this, AppContants.APP_ORDER_CONFIRM, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
