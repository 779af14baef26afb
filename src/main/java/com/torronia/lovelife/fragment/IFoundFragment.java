/*
 * Builds a tab that shows up to four server-supplied categories and the user's sign-in rewards.
 * setUpViews binds the views, registers the four picture clicks and starts the category request.
 * The category response fills bean, and UpdateView copies it into four labels, whose taps open a
 * nearby-places page through onClick. onResume either requests sign-in info with the stored token
 * or sends message 2. The sign-in response stores isSign, gold, chance and nowChance, and handler
 * h reads those fields on message 1 to render them.
 */
package com.torronia.lovelife.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.torronia.lovelife.R;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.find.manager.FindManager;
import com.torronia.lovelife.find.model.IfindColumnItemModel;
import com.torronia.lovelife.find.model.IfindColumnModel;
import com.torronia.lovelife.find.model.SignInfoModel;
import com.torronia.lovelife.find.model.listTypeBeanModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IFoundFragment extends BaseTabFragment {

	private TextView hospital;
	private TextView bank;
	private TextView supermarket;
	private TextView housekeeping;
	private TextView signGoldTx;
	private TextView signChanceTx;
	private TextView chanceTx;
	private TextView signTx;
	private TextView signValTx;
	private ImageView noSignImage;
	private RelativeLayout allLy;

	private ImageView thirdImgV;
	private TextView thirdTx;

	/**
	 * Categories from the last successful column response, where index i feeds slot i+1 (0 to 3).
	 * It stays null until that response arrives, and onClick checks for that.
	 */
	private List<listTypeBeanModel> bean;

	/**
	 * Written by the sign-in success callback and read only by h on message 1. They start at 0
	 * until a response carries data.
	 */
	private int isSign;
	private int gold;
	private int chance;
	private int nowChance;

	/**
	 * Each slot's label and picture share one case, and a slot is used only when bean holds more
	 * than its index. For example, with two categories loaded, tapping picture3 fails the size <=
	 * 2 check and nothing happens. shopType and title always come from the same entry.
	 */
	@Override
	public void onClick(View v) {
		Map<String, Object> param = null;

		switch (v.getId()) {

		case R.id.ifound_map_tv1:// 医院
		case R.id.ifound_map_picture1:
			if (bean == null || bean.size() <= 0) break;
			param = new HashMap<String, Object>();
			param.put("shopType", bean.get(0).getShopType());
			param.put("title", bean.get(0).getTypeName());
			UIHelper.switchPage(this, AppContants.APP_FIND_MYSURROUNDING, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case R.id.ifound_map_tv2:// 银行
		case R.id.ifound_map_picture2:
			if (bean == null || bean.size() <= 1) break;
			param = new HashMap<String, Object>();
			param.put("shopType", bean.get(1).getShopType());
			param.put("title", bean.get(1).getTypeName());
			UIHelper.switchPage(this, AppContants.APP_FIND_MYSURROUNDING, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case R.id.ifound_map_picture3:
		case R.id.ifound_map_tv3:
			if (bean == null || bean.size() <= 2) break;
			param = new HashMap<String, Object>();
			param.put("shopType", bean.get(2).getShopType());
			param.put("title", bean.get(2).getTypeName());
			UIHelper.switchPage(this, AppContants.APP_FIND_MYSURROUNDING, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;

		case R.id.ifound_map_tv4:
		case R.id.ifound_map_picture4:
			if (bean == null || bean.size() <= 3) break;
			param = new HashMap<String, Object>();
			param.put("shopType", bean.get(3).getShopType());
			param.put("title", bean.get(3).getTypeName());
			UIHelper.switchPage(this, AppContants.APP_FIND_MYSURROUNDING, param, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		}
	}

	@Override
	public int layoutId() {
		return R.layout.fragment_ifound;
	}

	// 请求我的发现栏目的数据
	private void initDatas() {
		Map<String, Object> params = new HashMap<String, Object>();

		// Sends an empty parameter map. On success the whole response is parsed with Gson into
		// IfindColumnModel.
		FindManager.getInstance(getActivity()).getNearColum(params, AppContants.GETFINDCOLUMN, new NetWorkRequestHandle("", false, getActivity()) {

			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {
				if (!TextUtils.isEmpty(response.toString())) {
					Gson gson = new Gson();
					IfindColumnModel IfindModel = gson.fromJson(response.toString(), IfindColumnModel.class);

					if (IfindModel.getSuccess()) {// 请求成功
						IfindColumnItemModel data = IfindModel.getData();
						// A successful reply without data shows a toast and leaves bean and the
						// labels as they were.
						if (data == null) {
							ToastUtils.showLong(getActivity(), "数据也为空");
						} else {
							// Replaces the whole list, so any later tap uses these entries and
							// their indexes.
							bean = data.getListTypeBean();
							UpdateView();
						}
					} else {// 请求失败
						ToastUtils.showLong(getActivity(), "errorCode" + IfindModel.getErrorCode());
					}
				}

			}

			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				LogUtils.d("爱发现栏目数据请求失败" + errorCode + "  " + errorMsg);
				ToastUtils.showShort(getActivity(), getResources().getString(R.string.common_exception_error));
			}
		});

	}

	/**
	 * 获取签到信息
	 */
	private void getSignInfo(String token) {

		// On success the four string fields are turned into ints by StringUtil.doIntEmpty. On
		// failure only a toast is shown, so the sign-in views keep whatever they last displayed.
		FindManager.getInstance(getActivity()).getSignInfo(token, AppContants.SIGN_INFO, new NetWorkRequestHandle("", false, getActivity()) {

			@Override
			protected void onNetWorkRequestSuccess(JSONObject response) {

				Gson gson = new Gson();
				SignInfoModel model = gson.fromJson(response.toString(), SignInfoModel.class);
				if (model.getSuccess()) {
					if (model.getData() != null) {
						isSign = StringUtil.doIntEmpty(model.getData().getIsSign());
						chance = StringUtil.doIntEmpty(model.getData().getChance());
						gold = StringUtil.doIntEmpty(model.getData().getGold());
						nowChance = StringUtil.doIntEmpty(model.getData().getNowChance());
					}
					// Sent whenever success is true, even when data is null, so h then shows the
					// values already held in the fields.
					h.sendEmptyMessage(1);
				}
			}

			@Override
			protected void onNetWorkRequestFail(int errorCode, String errorMsg) {
				ToastUtils.showShort(getActivity(), getResources().getString(R.string.common_exception_error));
			}
		});

	}

	/**
	 * The loop index chooses the slot, so entries past index 3 fall into default and are ignored.
	 * With fewer than four entries, the remaining labels keep their layout text and get no click
	 * listener.
	 */
	private void UpdateView() {

		if (bean != null) {
			for (int i = 0; i < bean.size(); i++) {
				switch (i) {
				case 0:
					hospital.setText(bean.get(0).getTypeName());
					hospital.setOnClickListener(this);

					break;
				case 1:
					bank.setText(bean.get(1).getTypeName());
					bank.setOnClickListener(this);
					break;
				case 2:
					supermarket.setText(bean.get(2).getTypeName());
					supermarket.setOnClickListener(this);
					break;
				case 3:
					housekeeping.setText(bean.get(3).getTypeName());
					housekeeping.setOnClickListener(this);
					break;

				default:
					break;
				}
			}

		}

	}

	// 1: show sign-in info, 2: not logged in
	Handler h = new Handler() {

		// Message 1 shows the reward layout and fills in gold, chance and the formatted nowChance.
		// Message 2 hides those views and shows the not-signed-in image and prompt.
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				allLy.setVisibility(View.VISIBLE);
				noSignImage.setVisibility(View.GONE);
				signGoldTx.setText(String.valueOf(gold));
				signChanceTx.setText(String.valueOf(chance));
				// nowChance is passed as text into the sign_chance format, so a value of 3 fills
				// its placeholder with "3".
				chanceTx.setText(String.format(getResources().getString(R.string.sign_chance), String.valueOf(nowChance)));
				// Only 1 and 0 change the two status labels; any other value leaves their previous
				// text.
				if (isSign == 1) {
					signTx.setText("今日已签到");
					signValTx.setText("明日签到领取");
				} else if (isSign == 0) {
					signTx.setText("今日尚未签到");
					signValTx.setText("今日签到领取");
				}
				thirdImgV.setVisibility(View.VISIBLE);
				chanceTx.setVisibility(View.VISIBLE);
				thirdTx.setVisibility(View.VISIBLE);
			} else if (msg.what == 2) {
				allLy.setVisibility(View.GONE);
				noSignImage.setVisibility(View.VISIBLE);
				thirdImgV.setVisibility(View.GONE);
				chanceTx.setVisibility(View.GONE);
				thirdTx.setVisibility(View.GONE);
				signTx.setText("连续签到 赢取更多奖励");
			}
		};
	};

	@Override
	public void setUpViews() {
		super.setUpViews();
		// These fields must be bound before either network callback runs, since UpdateView and h
		// use them. That is why initDatas is called last.
		hospital = (TextView) view.findViewById(R.id.ifound_map_tv1);
		bank = (TextView) view.findViewById(R.id.ifound_map_tv2);
		supermarket = (TextView) view.findViewById(R.id.ifound_map_tv3);
		housekeeping = (TextView) view.findViewById(R.id.ifound_map_tv4);
		signGoldTx = (TextView) view.findViewById(R.id.first_tv_2);
		signChanceTx = (TextView) view.findViewById(R.id.first_tv_3);
		chanceTx = (TextView) view.findViewById(R.id.third_tv_1);
		signTx = (TextView) view.findViewById(R.id.first_tv_4);
		signValTx = (TextView) view.findViewById(R.id.first_tv_1);
		noSignImage = (ImageView) view.findViewById(R.id.no_sign_image);
		allLy = (RelativeLayout) view.findViewById(R.id.all_tv_ly);
		thirdImgV = (ImageView) view.findViewById(R.id.third_imagev_2);
		thirdTx = (TextView) view.findViewById(R.id.third_tv_2);

		// Pictures are always clickable, while labels become clickable only in UpdateView. The
		// size checks in onClick cover taps that arrive before the data.
		view.findViewById(R.id.ifound_map_picture1).setOnClickListener(this);
		view.findViewById(R.id.ifound_map_picture2).setOnClickListener(this);
		view.findViewById(R.id.ifound_map_picture3).setOnClickListener(this);
		view.findViewById(R.id.ifound_map_picture4).setOnClickListener(this);

		((TopBar) view.findViewById(R.id.ifound_header)).setTitleIsvisable(true);
		// 请求网络数据
		initDatas();
	}

	@Override
	public void onResume() {
		// Runs on every resume, so the sign-in info is requested again each time the tab comes
		// back.
		super.onResume();
		// 签到信息
		String token = StringUtil.doEmpty(ShareprefectUtils.getString("token"), "");
		if (!token.equals("")) {
			getSignInfo(token);
		} else {
			h.sendEmptyMessage(2);
		}
	}

}
