/*
 * Shows a list of imported-points rows and starts two requests from it. setUpViews fills the
 * adapter with sixteen identical items built in code, not taken from a response. The add button
 * fetches the user's bank-card list and opens integralFragment5 when data comes back. Tapping any
 * row sends a points import built from shared-preference values, and opens integralFragment4 when
 * that succeeds with data.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.torronia.lovelife.R;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.userhome.adapter.ImportIntegralAdapter;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.ChannelImportModel;
import com.torronia.lovelife.userhome.model.IntegralImportedItem;
import com.torronia.lovelife.userhome.model.UserCardListModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IntegralFragment2 extends BaseTabFragment implements
		AdapterView.OnItemClickListener {
	private IntegralActivity mActivity;
	private ListView listView;
	private Button mButton;

	@Override
	public void setUpViews() {
		super.setUpViews();
		initTopBar();
		mButton = (Button) getActivity().findViewById(R.id.integral_add_button);
		mButton.setOnClickListener(this);
		// Every row gets the same logo, bank name, masked number, 1000 points and name.
		List<IntegralImportedItem> list = new ArrayList<IntegralImportedItem>();
		for (int i = 0; i < 16; i++) {
			IntegralImportedItem item = new IntegralImportedItem();
			item.setBankLogo(R.drawable.ccb);
			item.setBankName("中国工商银行");
			item.setCardNo("1111 **** **** 2222");
			item.setIntegral(1000);
			item.setName("TEST");
			list.add(item);
		}
		listView = (ListView) getActivity().findViewById(R.id.listview);
		// The adapter is built with mActivity, so it relies on onAttach having already set that
		// field.
		ImportIntegralAdapter categoryListAdapter = new ImportIntegralAdapter(
				mActivity, list);
		listView.setAdapter(categoryListAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (IntegralActivity) activity;
	}

	@Override
	public void onClick(View v) {
		getUserCardList();
	}

	@Override
	public int layoutId() {
		return R.layout.fragment_integral2;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		getChannelImport();
	}

	private void initTopBar() {
		TopBar topBar = (TopBar) getActivity().findViewById(R.id.login_header);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setRightTitleIsvisable(true);
		topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			@Override
			public void leftClick() {
				// The left top-bar button finishes the host activity; the right button does
				// nothing.
				getActivity().finish();

			}

			@Override
			public void rightClick() {

			}

		});
	}

	/**
	 * 获取用户银行卡列表
	 */
	private void getUserCardList() {
		ShareprefectUtils.getString("token");
		// Only AppContants.USERCARDLIST and the handler are passed, so no token is sent with this
		// request.
		UserManager.getInstance(getActivity()).userCardList(
				AppContants.USERCARDLIST,
				new NetWorkRequestHandle("正在加载，请稍后。。。", getActivity()) {

					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						Gson gson = new Gson();
						UserCardListModel model = gson.fromJson(response.toString(), UserCardListModel.class);

						if (model.getSuccess()) {
							// A successful response with null data neither navigates nor shows a
							// toast, so the screen stays unchanged.
							if (model.getData() != null) {
								mActivity.switchFragment(mActivity.integralFragment5);
							}
						} else {
							ToastUtils.showShort(getActivity(),
									getResources().getString(R.string.common_exception_error));
						}
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode,
							String errorMsg) {
						ToastUtils.showShort(getActivity(),
								getResources().getString(R.string.common_exception_error));
					}

				});
	}

	/**
	 * 积分导入
	 */
	private void getChannelImport() {
		// All five values come from shared preferences rather than from this screen's views. They
		// hold whatever was last stored under those keys; this screen itself stores none of them.
		String mtoken = ShareprefectUtils.getString("token");
		String cardNo = ShareprefectUtils.getString("cardNo");
		String chnlId = ShareprefectUtils.getString("chnlId");
		String pnt = ShareprefectUtils.getString("pnt");
		String authCode = ShareprefectUtils.getString("authCode");

		UserManager.getInstance(getActivity()).channelImport(
				mtoken,
				cardNo,
				chnlId,
				pnt,
				authCode,
				AppContants.CHANNELIMPORT,
				new NetWorkRequestHandle("正在导入，请稍后。。。", getActivity()) {

					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						Gson gson = new Gson();
						ChannelImportModel model = gson.fromJson(response.toString(),
								ChannelImportModel.class);

						if (model.getSuccess()) {
							// As with the card list, success without data leaves the screen as it
							// is.
							if (model.getData() != null) {

								mActivity.switchFragment(mActivity.integralFragment4);
							}
						} else {
							ToastUtils.showShort(getActivity(),
									getResources().getString(R.string.common_exception_error));
						}
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode,
							String errorMsg) {
						// A network failure and an unsuccessful response show the same generic
						// error string.
						ToastUtils.showShort(getActivity(),
								getResources().getString(R.string.common_exception_error));
					}

				});
	}
}
