/*
 * Lets the user import points from the card chosen earlier, whose number, channel, name and logo
 * are read back through IntegralActivity getters. setUpViews fills the header, then channelBalance
 * fetches the account balance into Balance. The code button needs points entered and a known
 * balance that the points do not exceed; it then starts a countdown and requests a verification
 * code. The import button needs both points and code, sends the import, and opens
 * integralFragment8 on success. Both back paths return to integralFragment1.
 */
package com.torronia.lovelife.userhome.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.fragment.BaseTabFragment;
import com.torronia.lovelife.userhome.manager.UserManager;
import com.torronia.lovelife.userhome.model.ChannelBalanceModel;
import com.torronia.lovelife.userhome.model.ChannelImportModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.TimeCount;
import com.ry.common.utils.ToastUtils;

import org.json.JSONObject;

public class IntegralFragment3 extends BaseTabFragment {
	private xUtilsImageLoader imageLoader;
	private IntegralActivity mActivity;
	private Button mButton, acquireCode;
	private EditText authCodeEditText, pntEditText;
	private ImageView logo;
	/**
	 * Balance text from the last successful balance query. It is null until then, which blocks
	 * requesting a code.
	 */
	private String Balance;
	private TextView usermsg, mypnt, bankname;

	@Override
	public void setUpViews() {
		initTopBar();
		super.setUpViews();
		imageLoader = new xUtilsImageLoader(getActivity());
		// Views are found through mActivity, so this relies on onAttach having set that field
		// first.
		mButton = (Button) mActivity
				.findViewById(R.id.integral_import_button);
		acquireCode = (Button) mActivity
				.findViewById(R.id.acquireCode);
		authCodeEditText = (EditText) mActivity
				.findViewById(R.id.authCode);
		pntEditText = (EditText) mActivity.findViewById(R.id.pnt);
		logo = (ImageView) mActivity.findViewById(R.id.logo);
		mypnt = (TextView) mActivity.findViewById(R.id.mypnt);
		usermsg = (TextView) mActivity.findViewById(R.id.usermsg);
		bankname = (TextView) mActivity.findViewById(R.id.bankname);
		mButton.setOnClickListener(this);
		acquireCode.setOnClickListener(this);

		imageLoader.display(logo, ((IntegralActivity) getActivity())
				.getImagePath());
		// Shows the masked card number, four spaces, then the user name, e.g. 6222 **** **** 7890
		// Name. A card number shorter than four characters makes substring throw.
		usermsg.setText(((IntegralActivity) getActivity()).getCardNo()
				.substring(0, 4)
				+ " **** **** "
				+ ((IntegralActivity) getActivity())
						.getCardNo()
						.substring(
								((IntegralActivity) getActivity()).getCardNo()
										.length() - 4,
								((IntegralActivity) getActivity()).getCardNo()
										.length())
				+ "    "
				+ ((IntegralActivity) getActivity()).getUserNm());
		bankname.setText(((IntegralActivity) getActivity()).getChnlNm());

		// The balance is requested once on each setUpViews call; the label stays empty until a
		// successful answer arrives.
		channelBalance();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (IntegralActivity) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.integral_import_button:
			// Points are checked first, so with both fields empty only the points prompt shows.
			// The import path never compares the entered points with Balance.
			if (pntEditText.getText().toString().equals("")
					|| authCodeEditText.getText().toString().equals("")) {
				if (pntEditText.getText().toString().equals("")) {
					ToastUtils.showShort(mActivity,"请输入积分");
				} else if (authCodeEditText.getText().toString().equals("")) {
					ToastUtils.showShort(mActivity,"请输入验证码");
				}
			} else {
				setchannelImport();
				// The request has already read both fields, so clearing them here does not change
				// what is sent. If the import fails, though, the user must retype both values.
				pntEditText.setText("");
				authCodeEditText.setText("");
			}
			break;
		case R.id.acquireCode:

			if (pntEditText.getText().toString().equals("")) {
				ToastUtils.showShort(mActivity,"请输入积分");
			} else if (Balance == null) {
				ToastUtils.showShort(mActivity,
						getResources().getString(R.string.common_exception_error));
			} else {
				// Compared as numbers, so "99.5" counts as less than "100". Text that is not a
				// number gets the same prompt as empty points.
				double pnt, balance;
				try {
					pnt = Double.parseDouble(pntEditText.getText().toString());
					balance = Double.parseDouble(Balance);
				} catch (NumberFormatException e) {
					ToastUtils.showShort(mActivity,"请输入积分");
					break;
				}
				// For example, 500 points against a balance of 300 gives the shortage prompt,
				// while 300 against 300 passes and a code is requested.
				if (pnt > balance) {
					ToastUtils.showShort(mActivity,"您的积分余额不足");
				} else {
					// The countdown starts before the code request is sent, so it runs whether or
					// not that request succeeds.
					TimeCount timeCount = new TimeCount(60 * 1000, 1000,
							acquireCode);// 60秒，间隔1秒
					timeCount.start();
					getcode();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public int layoutId() {
		return R.layout.fragment_integral3;
	}

	private void initTopBar() {
		TopBar topBar = (TopBar) getActivity().findViewById(R.id.login_header);
		topBar.setLeftButtonIsvisable(true);
		topBar.setTitleIsvisable(true);
		topBar.setRightTitleIsvisable(true);
		topBar.setTopBarOnclickListener(new TopBar.topBarOnclickListener() {
			@Override
			public void leftClick() {
				// The top-bar left button and onBackPressed below both return to integralFragment1
				// rather than closing the activity.
				mActivity.switchFragment(mActivity.integralFragment1);
			}

			@Override
			public void rightClick() {

			}

		});
	}

	@Override
	public void onBackPressed() {
		mActivity.switchFragment(mActivity.integralFragment1);
	}
	/**
	 * 积分导入
	 */
	private void setchannelImport() {
		// Card number and channel come from the activity as set on the list screen; points and
		// code come from this screen's fields.
		String mtoken = ShareprefectUtils.getString("token");
		String cardNo = ((IntegralActivity) getActivity()).getCardNo();
		String chnlId = ((IntegralActivity) getActivity()).getChnlId();
		String pnt = pntEditText.getText().toString();
		String authCode = authCodeEditText.getText().toString();
		UserManager.getInstance(getActivity()).channelImport(mtoken, cardNo,
				chnlId, pnt,
				authCode,
				AppContants.CHANNELIMPORT,
				new NetWorkRequestHandle("正在加载，请稍后。。。", getActivity()) {

					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						LogUtils.d("返回的数据：" + response.toString());
						Gson gson = new Gson();
						ChannelImportModel model = gson.fromJson(
								response.toString(), ChannelImportModel.class);
						// An unsuccessful import shows the server's errorMsg; only a network
						// failure shows the generic error string.
						if (model.getSuccess()) {
							mActivity.switchFragment(mActivity.integralFragment8);
						} else {
							ToastUtils.showShort(getActivity(),
									model.getErrorMsg());
						}
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode,
							String errorMsg) {
						LogUtils.d("返回的数据：" + errorMsg);
						ToastUtils.showShort(getActivity(),
								getResources()
										.getString(R.string.common_exception_error));
					}

				});
	}
	/**
	 * 积分账户查询
	 */
	private void channelBalance() {
		String mtoken = ShareprefectUtils.getString("token");
		String cardNo = ((IntegralActivity) getActivity()).getCardNo();
		String chnlId = ((IntegralActivity) getActivity()).getChnlId();
		UserManager.getInstance(getActivity()).channelBalance(mtoken, cardNo,
				chnlId, AppContants.CHANNEL_BALANCE,
				new NetWorkRequestHandle("正在加载，请稍后。。。", getActivity()) {

					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						LogUtils.d("返回的数据：" + response.toString());
						Gson gson = new Gson();
						ChannelBalanceModel model = gson.fromJson(
								response.toString(), ChannelBalanceModel.class);
						if (model.getSuccess()) {
							// Reads the balance as text from the nested data object. It is parsed
							// as a number only when a code is requested.
							Balance = model.getData().getData().getBalance();
							mypnt.setText("当前账户积分余额：" + Balance);
						} else {
							ToastUtils.showShort(getActivity(),
									model.getErrorMsg());
						}
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode,
							String errorMsg) {
						LogUtils.d("返回的数据：" + errorMsg);
						ToastUtils.showShort(getActivity(),
								getResources()
										.getString(R.string.common_exception_error));
					}

				});
	}
	/**
	 * 获取验证码
	 */
	private void getcode() {
		String mtoken = ShareprefectUtils.getString("token");
		String cardNo = ((IntegralActivity) getActivity()).getCardNo();
		String chnlId = ((IntegralActivity) getActivity()).getChnlId();
		String quantity = "ct2";

		// Passes chnlId before cardNo, the reverse of the order used by the other two requests in
		// this class.
		UserManager.getInstance(getActivity()).IntegralGetcode(
				mtoken,
				chnlId,
				cardNo,
				quantity,
				AppContants.INTEGRAL_GET_CODE,
				new NetWorkRequestHandle("正在获取验证码，请稍后。。。", getActivity()) {

					@Override
					protected void onNetWorkRequestSuccess(JSONObject response) {
						LogUtils.d("获取验证码->" + response.toString());
						authCodeEditText.setText("");
					}

					@Override
					protected void onNetWorkRequestFail(int errorCode,
							String errorMsg) {
						// A network failure logs the message and shows the generic error. The
						// countdown already started keeps running.
						LogUtils.d("HTTP failed" + errorMsg);
						ToastUtils.showShort(getActivity(),
								getResources()
										.getString(R.string.common_exception_error));
					}

				});
	}
}
