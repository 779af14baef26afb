/*
 * Shows the member-center tab: either a logged-out layout with a login entry, or a logged-in
 * layout with the user's avatar, a blurred copy of it as the header background, the account text
 * and a four-slot level track. onResume picks the layout from CheckToken.checkToken(). When logged
 * in, it fills the views from shared preferences and then broadcasts an avatar-update intent that
 * this fragment's own receiver catches. The receiver repaints the avatar and header and then runs
 * updateExp. The receiver is registered on the host activity in setUpViews and unregistered in
 * onDestroyView, with receiverRegistered keeping the two calls paired. onClick routes each entry
 * row to a page through UIHelper.switchPage, most of them only after a login check.
 */
package com.torronia.lovelife.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torronia.lovelife.R;
import com.torronia.lovelife.activity.MainTabActivity;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.CheckToken;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.common.wiget.RoundImageViewByXfermode;
import com.torronia.lovelife.common.xUtilsImageLoader;
import com.torronia.lovelife.userhome.model.MessageModel;
import com.ry.common.utils.BitMapHandle;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.ToastUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员中心，我的
 */
public class UserHomeFragment extends BaseTabFragment {


	/**
	 * Host activity, cast in onAttach; initView hands it to xUtilsImageLoader.
	 */
	private MainTabActivity mActivity;
	private TextView tv_phone;
	private String phonenum;
	/**
	 * Read from shared preferences under "token" in setUpViews; only its presence is logged.
	 */
	private String token;// 用户凭证

	private xUtilsImageLoader imageLoader;
	private LinearLayout mNotLoginLayout, mLonginedLayout;
	private ImageView mTopBg;
	private TextView mTopGreyTV;
	@ViewInject(R.id.level_1_right)
	private LinearLayout level_1_right;
	@ViewInject(R.id.level_2_left)
	private LinearLayout level_2_left;
	@ViewInject(R.id.level_2_right)
	private LinearLayout level_2_right;
	@ViewInject(R.id.level_3_left)
	private LinearLayout level_3_left;
	@ViewInject(R.id.level_3_right)
	private LinearLayout level_3_right;
	@ViewInject(R.id.level_4_left)
	private LinearLayout level_4_left;
	@ViewInject(R.id.level_1_txt)
	private TextView level_1_txt;
	@ViewInject(R.id.level_2_txt)
	private TextView level_2_txt;
	@ViewInject(R.id.level_3_txt)
	private TextView level_3_txt;
	@ViewInject(R.id.level_4_txt)
	private TextView level_4_txt;
	@ViewInject(R.id.level_1_circle)
	private LinearLayout level_1_circle;
	@ViewInject(R.id.level_2_circle)
	private LinearLayout level_2_circle;
	@ViewInject(R.id.level_3_circle)
	private LinearLayout level_3_circle;
	@ViewInject(R.id.level_4_circle)
	private LinearLayout level_4_circle;
	@ViewInject(R.id.level_1_img)
	private ImageView level_1_img;
	@ViewInject(R.id.level_2_img)
	private ImageView level_2_img;
	@ViewInject(R.id.level_3_img)
	private ImageView level_3_img;
	@ViewInject(R.id.level_4_img)
	private ImageView level_4_img;
	@Override
	public void onClick(View v) {

		// Each case matches a clickable row wired up in initView. Every row except login, avatar,
		// user details, help and setting first calls CheckToken.checkToken with the login page as
		// target and continues only when it returns true; the map passed to that check is always a
		// fresh empty one.
		switch (v.getId()) {
		case R.id.user_home_login:
			// 登陆页面
			Map<String, Object> paramMap = new HashMap<String, Object>();
			// "index" 3 is passed to both the login page and the setting page; it is read by those
			// pages, not here.
			paramMap.put("index", 3);
			UIHelper.switchPage(this, AppContants.APP_LOGIN, paramMap,
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		// Tapping the avatar and tapping the user-details row open the same page with an empty
		// parameter map and no login check.
		case R.id.iv_user_head:
			Map<String, Object> paramHead = new HashMap<String, Object>();
			UIHelper.switchPage(this, AppContants.APP_USER_HOME_USERDETIALS, paramHead,
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case R.id.user_home_userdetails:
			Map<String, Object> paramMiscellaMiscellaous = new HashMap<String, Object>();
			UIHelper.switchPage(this, AppContants.APP_USER_HOME_USERDETIALS, paramMiscellaMiscellaous,
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case R.id.user_home_detail_voucher:
			Map<String, Object> token = new HashMap<String, Object>();
			boolean flag = CheckToken.checkToken(getActivity(), token, AppContants.APP_LOGIN);
			if (flag) {
				Map<String, Object> paramMiscellaMap = new HashMap<String, Object>(); // 优惠券
				UIHelper.switchPage(this, AppContants.APP_USER_HOME_COUPONS_LIST, paramMiscellaMap,
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			break;
		case R.id.user_home_mywallet:
			Map<String, Object> Miscellaexample = new HashMap<String, Object>();
			boolean hasLogined = CheckToken.checkToken(getActivity(), Miscellaexample, AppContants.APP_LOGIN);
			if (hasLogined) {

				Map<String, Object> hip = new HashMap<String, Object>();
				// 我的钱包
				UIHelper.switchPage(this, AppContants.APP_USER_HOME_MYWALLET, hip,
						Intent.FLAG_ACTIVITY_CLEAR_TOP);

			}
			break;
		case R.id.user_home_integral_card:
			// 检查是否登录
			Map<String, Object> example = new HashMap<String, Object>();
			boolean flags = CheckToken.checkToken(getActivity(), example, AppContants.APP_LOGIN);
			if (flags) {

				Map<String, Object> paramter = new HashMap<String, Object>();
				UIHelper.switchPage(this, AppContants.APP_USER_HOME_INTEGRAL, paramter,
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

			break;

		case R.id.user_home_my_task:
			Map<String, Object> thisExample = new HashMap<String, Object>();
			boolean table = CheckToken.checkToken(getActivity(), thisExample, AppContants.APP_LOGIN);
			if (table) {
				Map<String, Object> examp = new HashMap<String, Object>();
				// The task page is a web page whose URL is MY_TASK with the stored token
				// URL-encoded and appended, so characters such as '+' or '/' in the token survive
				// in the URL. It opens through APP_FIND_HTML with the string "1" where the other
				// cases pass an intent flag.
				examp.put("url", AppContants.MY_TASK + URLEncoder.encode(ShareprefectUtils.getString("token")));
				examp.put("title", "我的任务");
				UIHelper.switchPage(this, AppContants.APP_FIND_HTML, examp, "1");
			}
			break;
		case R.id.user_home_order:
			Map<String, Object> myprof = new HashMap<String, Object>();
			boolean aben = CheckToken.checkToken(getActivity(), myprof, AppContants.APP_LOGIN);
			if (aben) {
				Map<String, Object> par = new HashMap<String, Object>();
				UIHelper.switchPage(this, AppContants.APP_USER_HOME_MYORDER, par,
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

			break;
		case R.id.user_home_collect:
			Map<String, Object> widget = new HashMap<String, Object>();
			boolean form = CheckToken.checkToken(getActivity(), widget, AppContants.APP_LOGIN);
			if (form) {
				Map<String, Object> contain = new HashMap<String, Object>();
				UIHelper.switchPage(this, AppContants.APP_USER_HOME_MYCOLLECTION, contain,
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}

			break;
		case R.id.user_home_message:
			Map<String, Object> otherRem = new HashMap<String, Object>();
			boolean isMsgRightCase = CheckToken.checkToken(getActivity(), otherRem, AppContants.APP_LOGIN);
			if (isMsgRightCase) {
				Map<String, Object> MsgRightMap = new HashMap<String, Object>();
				UIHelper.switchPage(this, AppContants.APP_USER_HOME_MYMESSAGE, MsgRightMap,
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			break;
		// Advice checks login and then only shows a "coming soon" toast; help shows the same toast
		// without any login check.
		case R.id.user_home_advice:

			Map<String, Object> instance = new HashMap<String, Object>();
			boolean checkIsSuccess = CheckToken.checkToken(getActivity(), instance, AppContants.APP_LOGIN);
			if (checkIsSuccess) {

				ToastUtils.showShort(getActivity(), "敬请期待");
			}

			break;
		case R.id.user_home_help:
			ToastUtils.showShort(getActivity(), "敬请期待");
			break;
		case R.id.user_home_setting:

			Map<String, Object> show = new HashMap<String, Object>();
			show.put("index", 3);
			UIHelper.switchPage(this, AppContants.APP_USER_HOME_SETTING, show,
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		}
	}

	@Override
	public void setUpViews() {
		super.setUpViews();
		// initView assigns the layout fields (mNotLoginLayout, mLonginedLayout, mTopGreyTV,
		// mTopBg, tv_phone) that onResume and initViewData later use.
		initView();

		token = ShareprefectUtils.getString("token");
		// Logs only whether the token is present, never its value.
		LogUtils.d("Token:" + (TextUtils.isEmpty(token) ? "empty" : "present"));
		LogUtils.d("手机号码:"+phonenum);

		//注册广播
		registerUpdateUserAvatarReceiver();

	}


	/**
	 * 动态注册更新用户头像广播
	 */
	private void registerUpdateUserAvatarReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torronia.lovelife.UPDATE_USER_AVATAR_ACTION");
		// The receiver is registered on the activity rather than the fragment, so the activity is
		// also what must unregister it in onDestroyView. The flag lets onDestroyView skip
		// unregistering when this never ran.
		getActivity().registerReceiver(broadcastReceiver,filter);
		receiverRegistered = true;
	}




	/**
	 * 数据库中是否存在未查看的消息
	 */
	private boolean IfHasNewMessage(Class mClass) {

		try {
			// Opens the xUtils database for the activity and reads every MessageModel row.
			DbUtils db = DbUtils.create(getActivity());

			List<MessageModel> newDowns = db.findAll(MessageModel.class);

			// No rows, or a null result, means nothing is unread. The loop returns true at the
			// first row whose isSee is false. Any exception while reading is printed and treated
			// as no unread messages.
			if (newDowns == null || newDowns.size() == 0) {
				return false;
			}
			for (int i = 0; i < newDowns.size(); i++) {

				if (newDowns.get(i).isSee == false) {
					// 说明存在没有查看的
					return true;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}



	@Override
	public void onResume() {
		super.onResume();
		//已登录时显示用户信息
		if(CheckToken.checkToken()){
			// initViewData runs before the avatar broadcast below because it assigns
			// mUserAvatarImgV, the view the receiver loads the new avatar into.
			initViewData();//显示用户信息
			///同时更新顶部toolbar未读消息个数
			Intent intent = new Intent("android.intent.action.MY_BROADCAST");
			intent.putExtra("add_msg_num", "0");
			getActivity().sendBroadcast(intent);
			//同时发送头像更新通知
			Intent updateUserAvatarIntent = new Intent("com.torronia.lovelife.UPDATE_USER_AVATAR_ACTION");
			updateUserAvatarIntent.putExtra("headImage", ShareprefectUtils.getString("headImage"));
			updateUserAvatarIntent.putExtra("account", ShareprefectUtils.getString("account"));
			getActivity().sendBroadcast(updateUserAvatarIntent);

		}else{
			//未登录状态，切换布局
			mNotLoginLayout.setVisibility(View.VISIBLE);
			mTopGreyTV.setVisibility(View.VISIBLE);
			mLonginedLayout.setVisibility(View.GONE);
			// The header image and the message-count button are looked up in the activity's view
			// tree rather than through view. The header gets the logged-out picture and the count
			// button is hidden.
			ImageView imgV= (ImageView) getActivity().findViewById(R.id.user_home_top_bg);
			imgV.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imgV.setImageResource(R.drawable.user_home_user_unlog);
			Button num= (Button) getActivity().findViewById(R.id.user_home_message_num);
			num.setVisibility(View.GONE);
		}
	}

	private  void  initViewData(){
		//隐藏未登录的页面
		mNotLoginLayout.setVisibility(View.GONE);
		//显示已登录的页面
		mLonginedLayout.setVisibility(View.VISIBLE);
		mTopGreyTV.setVisibility(View.VISIBLE);
		// The avatar URL and the shown account come from the "headImage" and "account"
		// preferences, the same keys onResume puts into the avatar broadcast.
		String userheadImage = ShareprefectUtils.getString("headImage");
		String userphone = ShareprefectUtils.getString("account");

		BitmapUtils bitmap=new BitmapUtils(getActivity());
		// The same image is loaded twice. Here it is blurred with BitMapHandle.fastblur at radius
		// 6 and center-cropped as the header background, falling back to the large default icon on
		// failure.
		bitmap.display(mTopBg, userheadImage, new BitmapLoadCallBack<ImageView>() {
			@Override
			public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                        BitmapDisplayConfig config, BitmapLoadFrom from) {

				Bitmap lastBitmap= BitMapHandle.fastblur(bitmap, 6);
				container.setScaleType(ImageView.ScaleType.CENTER_CROP);
				container.setImageBitmap(lastBitmap);
			}

			@Override
			public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
				container.setScaleType(ImageView.ScaleType.CENTER_CROP);
				container.setImageResource(R.drawable.user_home_user_ico_big);
			}
		});
		// Assigned only here; the receiver's avatar load uses this same field.
		mUserAvatarImgV = (RoundImageViewByXfermode) view.findViewById(R.id.iv_user_head);
		BitmapUtils utils=new BitmapUtils(getActivity());
		utils.display(mUserAvatarImgV, userheadImage, new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap,
                                        BitmapDisplayConfig config, BitmapLoadFrom from) {
				mUserAvatarImgV.setImageBitmap(bitmap);

			}
			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {

				mUserAvatarImgV.setImageResource(R.drawable.user_home_user_ico_2);
			}
		});
		tv_phone.setText(userphone);

		// The count button is shown with "0", matching the reset count sent by onResume.
		Button num= (Button) getActivity().findViewById(R.id.user_home_message_num);
		num.setVisibility(View.VISIBLE);
		num.setText("0");


	}

	private RoundImageViewByXfermode mUserAvatarImgV;

	private void initView(){

		// Every row listed here sends its clicks to onClick; a row missing from this list never
		// reaches its switch case.
		tv_phone = (TextView) view.findViewById(R.id.user_home_phonenum);
		imageLoader = new xUtilsImageLoader(mActivity);
		view.findViewById(R.id.user_home_login).setOnClickListener(this);
		view.findViewById(R.id.user_home_detail_voucher)
				.setOnClickListener(this);
		view.findViewById(R.id.user_home_help).setOnClickListener(this);
		view.findViewById(R.id.user_home_setting).setOnClickListener(this);
		view.findViewById(R.id.user_home_integral_card).setOnClickListener(this);
		view.findViewById(R.id.user_home_mywallet).setOnClickListener(this);
		view.findViewById(R.id.user_home_order).setOnClickListener(this);
		view.findViewById(R.id.user_home_collect).setOnClickListener(this);
		view.findViewById(R.id.user_home_message).setOnClickListener(this);
		view.findViewById(R.id.user_home_my_task).setOnClickListener(this);
		view.findViewById(R.id.user_home_userdetails).setOnClickListener(this);
		view.findViewById(R.id.iv_user_head).setOnClickListener(this);
		view.findViewById(R.id.user_home_advice).setOnClickListener(this);
		view.findViewById(R.id.user_home_help).setOnClickListener(this);
		tv_phone = (TextView) view.findViewById(R.id.user_home_phonenum);
		imageLoader = new xUtilsImageLoader(mActivity);
		// These four fields are what onResume and initViewData toggle between the logged-out and
		// logged-in states.
		mNotLoginLayout = (LinearLayout) view.findViewById(R.id.user_home_need_login);
		mLonginedLayout= (LinearLayout) view.findViewById(R.id.user_home_state_user);
		mTopGreyTV = (TextView) view.findViewById(R.id.user_home_top_grey_bg);
		mTopBg = (ImageView) view.findViewById(R.id.user_home_top_bg);
	}

	@Override
	public int layoutId() {
		// Layout resource for this tab.
		return R.layout.fragment_userhome;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any activity other
		// than MainTabActivity.
		mActivity = (MainTabActivity) activity;
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the flag after unregistering stops a second call from unregistering again,
		// which would throw IllegalArgumentException.
		if(receiverRegistered){
			getActivity().unregisterReceiver(broadcastReceiver);
			receiverRegistered = false;
		}
	}



	/**
	 * Set to true in registerUpdateUserAvatarReceiver and back to false in onDestroyView, so
	 * register and unregister stay paired across view re-creation.
	 */
	private boolean receiverRegistered;

	/**
	 * Listens for the avatar-update action. It is created once with the fragment, so the same
	 * instance is both registered and unregistered.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.d("broadcastReceiver"+ intent.getExtras() + " ~ " + intent.hasExtra("headImage"));
			// The avatar, header and account text change only when the intent carries a
			// "headImage" extra; the account text comes from the "account" extra of the same
			// intent. updateExp below runs for every intent, with or without extras.
			if (intent.getExtras()!= null){
				if (intent.hasExtra("headImage")){
					String userIcon = intent.getExtras().getString("headImage");
					// Same two loads and fallbacks as initViewData, but the image URL comes from
					// the broadcast instead of from preferences.
					BitmapUtils utils=new BitmapUtils(getActivity());
					utils.display(mUserAvatarImgV, userIcon, new BitmapLoadCallBack<View>() {
						@Override
						public void onLoadCompleted(View container, String uri, Bitmap bitmap,
													BitmapDisplayConfig config, BitmapLoadFrom from) {
							mUserAvatarImgV.setImageBitmap(bitmap);
						}
						@Override
						public void onLoadFailed(View container, String uri, Drawable drawable) {
							mUserAvatarImgV.setImageResource(R.drawable.user_home_user_ico_2);
						}
					});

					BitmapUtils bitmap=new BitmapUtils(getActivity());
					bitmap.display(mTopBg, userIcon, new BitmapLoadCallBack<ImageView>() {
						@Override
						public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                                    BitmapDisplayConfig config, BitmapLoadFrom from) {

							Bitmap lastBitmap= BitMapHandle.fastblur(bitmap, 6);
							container.setScaleType(ImageView.ScaleType.CENTER_CROP);
							container.setImageBitmap(lastBitmap);
						}

						@Override
						public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
							container.setScaleType(ImageView.ScaleType.CENTER_CROP);
							container.setImageResource(R.drawable.user_home_user_ico_big);
						}
					});

					tv_phone.setText(intent.getExtras().getString("account"));
					LogUtils.d("account: "+intent.getExtras().getString("account")+" ~ " + "userIcon:"+userIcon);
				}

			}

			updateExp();
		}
	};

	private void updateExp() {
		// The level comes from the "expNm" preference as a decimal string. An empty value or "0"
		// counts as level 1. Any other text that is not an integer makes Integer.parseInt throw
		// NumberFormatException.
		String exp_array = ShareprefectUtils.getString("expNm");
		int exp;
		if(TextUtils.isEmpty(exp_array)||"0".equals(exp_array)){
			exp = 1;
		}else{
			exp = Integer.parseInt(exp_array);
		}
		//赋值

		if(exp == 1){
			level_1_txt.setText("M1");
			level_2_txt.setText("M2");
			level_3_txt.setText("M3");
			level_4_txt.setText("M4");
			level_1_txt.setTextColor(getResources().getColor(R.color.user_home_integral_yellow));
			level_2_txt.setTextColor(getResources().getColor(R.color.my_home_grey));
			level_3_txt.setTextColor(getResources().getColor(R.color.my_home_grey));
			level_4_txt.setTextColor(getResources().getColor(R.color.my_home_grey));

			level_1_right.setBackgroundResource(R.color.my_home_grey);
			level_2_left.setBackgroundResource(R.color.my_home_grey);
			level_2_right.setBackgroundResource(R.color.my_home_grey);
			level_3_left.setBackgroundResource(R.color.my_home_grey);
			level_3_right.setBackgroundResource(R.color.my_home_grey);
			level_4_left.setBackgroundResource(R.color.my_home_grey);

			level_1_circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_sharpe_circle));
			level_2_circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_sharpe_circle));
			level_3_circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_sharpe_circle));
			level_4_circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_sharpe_circle));

			level_1_img.setVisibility(View.VISIBLE);
			level_2_img.setVisibility(View.GONE);
			level_3_img.setVisibility(View.GONE);
			level_4_img.setVisibility(View.GONE);
		}else{
			// From level 2 up, the window starts one level below the current one, so the current
			// level always sits in the second slot. For exp = 5 the labels read M4, M5, M6, M7.
			// Slots one and two and the connector between them (level_1_right, level_2_left) turn
			// yellow, the rest stay grey, and the marker image moves to slot two.
			level_1_txt.setText("M"+(exp-1));
			level_2_txt.setText("M"+exp);
			level_3_txt.setText("M"+(exp+1));
			level_4_txt.setText("M"+(exp+2));
			level_1_txt.setTextColor(getResources().getColor(R.color.user_home_integral_yellow));
			level_2_txt.setTextColor(getResources().getColor(R.color.user_home_integral_yellow));
			level_3_txt.setTextColor(getResources().getColor(R.color.my_home_grey));
			level_4_txt.setTextColor(getResources().getColor(R.color.my_home_grey));

			level_1_right.setBackgroundResource(R.color.user_home_integral_yellow);
			level_2_left.setBackgroundResource(R.color.user_home_integral_yellow);
			level_2_right.setBackgroundResource(R.color.my_home_grey);
			level_3_left.setBackgroundResource(R.color.my_home_grey);
			level_3_right.setBackgroundResource(R.color.my_home_grey);
			level_4_left.setBackgroundResource(R.color.my_home_grey);

			level_1_circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_sharpe_circle));
			level_2_circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_sharpe_circle));
			level_3_circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_sharpe_circle));
			level_4_circle.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_sharpe_circle));

			level_1_img.setVisibility(View.GONE);
			level_2_img.setVisibility(View.VISIBLE);
			level_3_img.setVisibility(View.GONE);
			level_4_img.setVisibility(View.GONE);
		}
	}
}
