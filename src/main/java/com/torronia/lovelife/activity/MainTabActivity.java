/*
 * Runs the app's main screen: four bottom tabs (life, find, financial, user) that swap fragments
 * in one container. The base onCreate injects views, then calls setupViews. setupViews builds the
 * tab array, loads a cached LifeModel from shared preferences, reads an optional "index" extra,
 * shows the start tab and registers a broadcast receiver that onDestroy unregisters. Each tab
 * click sets index, restyles the bar with changeRed and switches fragments with updateFragment,
 * which leaves currentTabIndex naming the shown tab. onResume may open a one-time new-user page,
 * lyOnClick opens login-checked web pages, and two back presses within two seconds finish the
 * activity.
 */
package com.torronia.lovelife.activity;

import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torronia.lovelife.R;
import com.torronia.lovelife.boardreceiver.MessageBoardReceiver;
import com.torronia.lovelife.common.AppContants;
import com.torronia.lovelife.common.CheckToken;
import com.torronia.lovelife.common.UIHelper;
import com.torronia.lovelife.fragment.FinancialFragment;
import com.torronia.lovelife.fragment.IFoundFragment;
import com.torronia.lovelife.fragment.ILifeFragment;
import com.torronia.lovelife.fragment.UserHomeFragment;
import com.torronia.lovelife.model.LifeModel;
import com.ry.common.utils.ShareprefectUtils;
import com.ry.common.utils.StringUtil;
import com.ry.common.utils.ToastUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_main_tab)
public class MainTabActivity extends MainTabBaseActivity {

	@ViewInject(R.id.fragment_container)
	private LinearLayout container;
	
	/**
	 * Tab requested by a click or the "index" extra, 0 to 3 in the order of mTabs and fragments;
	 * updateFragment compares it with currentTabIndex.
	 */
	private int index = 0;
	/**
	 * Tab whose fragment is currently shown; starts at 0 because initFragment shows the life
	 * fragment first.
	 */
	private int currentTabIndex;
	@ViewInject(R.id.btn_life)   private ImageView btnLife; //生活
	@ViewInject(R.id.btn_find)   private ImageView btnFind; //发现
	@ViewInject(R.id.btn_financial)  private ImageView btnFinancial; //理财
	@ViewInject(R.id.btn_user)   private ImageView btnUser; //用户
	
	@ViewInject(R.id.btn_container_life)   private RelativeLayout life;
	@ViewInject(R.id.btn_container_find)   private RelativeLayout find;
	@ViewInject(R.id.btn_container_financial)   private RelativeLayout financial;
	@ViewInject(R.id.btn_container_user)   private RelativeLayout user;

	@ViewInject(R.id.tx_life) private TextView lifeTx;
	@ViewInject(R.id.tx_find) private TextView findTx;
	@ViewInject(R.id.tx_financial) private TextView financialTx;
	@ViewInject(R.id.tx_user) private TextView userTx;
	
	/**
	 * Filled by initRelativeLayout in the same order as fragments, so one index selects both the
	 * tab view and its fragment.
	 */
	private RelativeLayout[] mTabs;
	
	private IFoundFragment foundFragment;
	private ILifeFragment lifeFragment;
	private FinancialFragment financialFragment;
	public UserHomeFragment userHomeFragment;
	/**
	 * Positions match the tags "0" to "3" used when fragments are added, which is how initFragment
	 * finds restored instances again.
	 */
	private Fragment[] fragments;

	
	@ViewInject(R.id.main_bottom) private LinearLayout mainBottom; 
	private MessageBoardReceiver receiver;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * show the toast.
	 */
	private long mExitTime;

	/**
	 * Stays null unless setupViews finds non-empty "LifeModel" JSON in shared preferences.
	 */
	public LifeModel model; //生活页面联动数据

	/**
	 * Opens page AppContants.MAIN_SEARCH with an empty parameter map.
	 */
	@OnClick(R.id.tv_test) public void gotosetnewpassword (View view){
		Map<String, Object> params = new HashMap<String, Object>();
		UIHelper.switchPage(this, AppContants.MAIN_SEARCH, params);
	}
	
	/**
	 * Must run after initRelativeLayout because it reads mTabs. It reuses fragments restored under
	 * their index tags, adds the life fragment under tag "0" if it is not added yet and shows it;
	 * if another tab was requested, a second transaction hides tab 0 and adds that tab's fragment
	 * under its index as the tag.
	 */
	private void initFragment() {
		FragmentManager fm = getSupportFragmentManager();
		// Looks fragments up by the index tags they were added under, so when the activity is
		// recreated the fragment manager's restored instances are reused instead of being added a
		// second time; a missing tag yields a new instance.
		lifeFragment = (ILifeFragment) fm.findFragmentByTag("0");
		if (lifeFragment == null) lifeFragment = new ILifeFragment();
		foundFragment = (IFoundFragment) fm.findFragmentByTag("1");
		if (foundFragment == null) foundFragment = new IFoundFragment();
		financialFragment = (FinancialFragment) fm.findFragmentByTag("2");
		if (financialFragment == null) financialFragment = new FinancialFragment();
		userHomeFragment = (UserHomeFragment) fm.findFragmentByTag("3");
		if (userHomeFragment == null) userHomeFragment = new UserHomeFragment();
		fragments = new Fragment[] {lifeFragment, foundFragment, financialFragment, userHomeFragment};
		// Ensuring life is added means currentTabIndex, still 0 here, points at an added
		// fragment that the next transaction can hide.
		FragmentTransaction first = fm.beginTransaction();
		for (Fragment f : fragments) {
			// Hides any restored non-life fragment so only the life fragment is visible before the
			// optional switch below.
			if (f != lifeFragment && f.isAdded()) first.hide(f);
		}
		if (!lifeFragment.isAdded()) first.add(R.id.fragment_container, lifeFragment, "0");
		first.show(lifeFragment).commit();
		// Example: the "index" extra was "3", so index is 3 and currentTabIndex is 0; the life
		// fragment is hidden, and the user fragment is added under tag "3" if needed and then
		// shown. With index 0 no second transaction runs.
		if (currentTabIndex != index){
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index], String.valueOf(index));
			}
			trx.show(fragments[index]).commit();
		}
		
		// Sets the tab views' selected state the same way updateFragment does, so the bar matches
		// the shown fragment.
		mTabs[currentTabIndex].setSelected(false);
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}

	/**
	 * 按底部导航栏高度设置内容区域的下边距
	 */
	@SuppressWarnings("deprecation")
	public void initHeight(){
		RelativeLayout.LayoutParams sly = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Both specs are UNSPECIFIED with size 0, so the bottom bar reports its natural height
		// even before it has been laid out.
		final int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED); 
		final int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED); 
		mainBottom.measure(w, h);
		int height = mainBottom.getMeasuredHeight();
		// The bottom margin equals the bar's measured height so the bar does not cover the
		// content; the other margins stay 0.
		sly.setMargins(0, 0, 0, height);
		container.setLayoutParams(sly);
	}
	
	
	private void initRelativeLayout() {
		// Order must stay life, find, financial, user to match the fragments array, the tags in
		// initFragment and the index values set by the click handlers.
		mTabs = new RelativeLayout[4];
		mTabs[0] = life;
		mTabs[1] = find;
		mTabs[2] = financial;
		mTabs[3] = user;
	}
	
	@OnClick(R.id.btn_container_life) public void lifeClick(View view) { //生活
		// changeRed reads index, so index is set before both calls; updateFragment then moves
		// currentTabIndex to it.
		index = 0;
		changeRed();
		updateFragment();
	}
	
	@OnClick(R.id.btn_container_find) public void findClick(View view) { //发现
		index = 1;
		changeRed();
		updateFragment();
	}
	
	@OnClick(R.id.btn_container_financial) public void financialClick(View view) { //理财
		index = 2;
		changeRed();
		updateFragment();
	}
	
	@OnClick(R.id.btn_container_user) public void userClick(View view) { //用户
		index = 3;
		changeRed();
		updateFragment();
	}
	
	/**
	 * Highlights the tab at index. Its label gets apply_form_tx_bg and the others get
	 * bottom_icon_up. Its icon gets the "down" drawable and the others get their normal one,
	 * except the life icon, which is i_life_icon when selected and i_life_up otherwise. An index
	 * outside 0 to 3 changes nothing.
	 */
	private void changeRed() {
		switch (index) {
		case 0:
			lifeTx.setTextColor(getResources().getColor(R.color.apply_form_tx_bg));		
			findTx.setTextColor(getResources().getColor(R.color.bottom_icon_up));
			financialTx.setTextColor(getResources().getColor(R.color.bottom_icon_up));
			userTx.setTextColor(getResources().getColor(R.color.bottom_icon_up));
			
			btnLife.setBackgroundResource(R.drawable.i_life_icon);
			btnFind.setBackgroundResource(R.drawable.i_find_icon);
			btnFinancial.setBackgroundResource(R.drawable.financial_icon);
			btnUser.setBackgroundResource(R.drawable.user_icon);
			
			break;
		case 1:
			lifeTx.setTextColor(getResources().getColor(R.color.bottom_icon_up));	
			findTx.setTextColor(getResources().getColor(R.color.apply_form_tx_bg));
			financialTx.setTextColor(getResources().getColor(R.color.bottom_icon_up));
			userTx.setTextColor(getResources().getColor(R.color.bottom_icon_up));
			
			btnLife.setBackgroundResource(R.drawable.i_life_up);
			btnFind.setBackgroundResource(R.drawable.i_find_icon_down);
			btnFinancial.setBackgroundResource(R.drawable.financial_icon);
			btnUser.setBackgroundResource(R.drawable.user_icon);
			break;
		case 2:
			lifeTx.setTextColor(getResources().getColor(R.color.bottom_icon_up));	
			findTx.setTextColor(getResources().getColor(R.color.bottom_icon_up));
			financialTx.setTextColor(getResources().getColor(R.color.apply_form_tx_bg));
			userTx.setTextColor(getResources().getColor(R.color.bottom_icon_up));
			
			btnLife.setBackgroundResource(R.drawable.i_life_up);
			btnFind.setBackgroundResource(R.drawable.i_find_icon);
			btnFinancial.setBackgroundResource(R.drawable.financial_icon_down);
			btnUser.setBackgroundResource(R.drawable.user_icon);
			
			break;
		case 3:
			lifeTx.setTextColor(getResources().getColor(R.color.bottom_icon_up));	
			findTx.setTextColor(getResources().getColor(R.color.bottom_icon_up));
			financialTx.setTextColor(getResources().getColor(R.color.bottom_icon_up));
			userTx.setTextColor(getResources().getColor(R.color.apply_form_tx_bg));
			
			btnLife.setBackgroundResource(R.drawable.i_life_up);
			btnFind.setBackgroundResource(R.drawable.i_find_icon);
			btnFinancial.setBackgroundResource(R.drawable.financial_icon);
			btnUser.setBackgroundResource(R.drawable.user_icon_down);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Example: going from tab 0 to tab 2 the first time hides life, adds financial under tag "2"
	 * and shows it; later switches only hide and show because it is already added. Clicking the
	 * shown tab again starts no transaction and only resets the selected states.
	 */
	private void updateFragment() {
		if (currentTabIndex != index){
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index], String.valueOf(index));
			}
			trx.show(fragments[index]).commit();
		}
		
		mTabs[currentTabIndex].setSelected(false);
		mTabs[index].setSelected(true);
		currentTabIndex = index;
	}
	
	
	@Override
	protected void setupViews() {
		super.setupViews();
		// Called from the base onCreate after ViewUtils.inject, so the injected views are set;
		// initRelativeLayout must run before initFragment, which reads mTabs.
		initRelativeLayout();
		
		//获取生活页面后端返回数据
		String json=ShareprefectUtils.getString("LifeModel");
		if(StringUtil.notEmpty(json)){
			model=new Gson().fromJson(json, LifeModel.class);
		}
		
		// The "index" extra is read as a string: "2" starts on the financial tab, an empty string
		// on the life tab, and with no extra index keeps its initial 0.
		if(getIntent().getExtras()!=null ){
			if(getIntent().hasExtra("index")){
				String flag=getIntent().getStringExtra("index");
				if(!flag.equals("")){
					index=Integer.parseInt(flag.toString());
				}else{
					index=0;
				}
			}	
		}
		initFragment();
		// Runs after initFragment so the bar styling matches the tab that was shown.
		changeRed();
		
		initBoardReceiver();
	}
	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 跳转新手引导标示
		 * "loginFlag" 为 1 且 "newFlag" 为 0 时跳转新手大礼包页面
		 */
		if(ShareprefectUtils.getString("loginFlag").equals("1") && ShareprefectUtils.getString("newFlag").equals("0")
				&&StringUtil.notEmpty(ShareprefectUtils.getString("token"))){
			// The flag is reset before the page opens, so later resumes skip it until "loginFlag"
			// is "1" again.
			ShareprefectUtils.saveString("loginFlag", "0");
			checkNewUser();
		}
	}
	
	/**
	 * 打开新手大礼包页面
	 */
	private void checkNewUser(){
		Map<String,Object> params =new HashMap<String,Object>();
		// The stored token is URL-encoded and appended to the gift URL; the one-argument
		// URLEncoder.encode uses the platform default charset.
		params.put("url", AppContants.NEW_USER_GIFT + URLEncoder.encode(ShareprefectUtils.getString("token")));
		params.put("title", "新手大礼包");
		UIHelper.switchPage(this, AppContants.APP_FIND_HTML, params, "1");
	}
	
	private void initBoardReceiver() {
		receiver = new MessageBoardReceiver();
		// 实例化过滤器并设置要过滤的广播
		IntentFilter intentFilter = new IntentFilter();
		// Only broadcasts with this action reach the receiver, which stays registered from
		// setupViews until onDestroy.
		intentFilter.addAction("android.intent.action.MY_BROADCAST");
		// 注册广播
		registerReceiver(receiver, intentFilter);
		LogUtils.d("动态注册了广播");
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering happens before super.onDestroy; the null check covers the case where
		// setupViews never reached initBoardReceiver.
		if (receiver != null) {
			LogUtils.d("activity销毁 ----广播解除");
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
	
	/**
	 * 
	 * 两次按返回键退出应用程序
	 * 
	 * @param event
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		// The back key is consumed on both down and up events, so the superclass never handles it.
		// Only the first down event counts, so holding the key (repeatCount above 0) does nothing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				// Example: with mExitTime 0, a press at 10000 ms shows the toast and stores 10000.
				// A press at 11500 comes 1500 ms later, within 2000, so the activity finishes; a
				// press at 12500 would show the toast again.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					ToastUtils.showShort(mContext, "再按一次退出程序");
					mExitTime = System.currentTimeMillis();

				} else {
					finish();
				}
			}
			flag = true;
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}
	
	public void lyOnClick(View view){
		
		boolean flag=true;
		
		// Each of the four cases calls CheckToken.checkToken with {"index": 1} and the login page.
		// Only when that returns true does it open the web page built from the entry's URL plus
		// the URL-encoded token. Other view ids do nothing.
		switch (view.getId()) {
		case R.id.sign_ly:  //签到奖励
			
			Map<String, Object> checkParams = new HashMap<String, Object>();
			checkParams.put("index", 1);
			flag=CheckToken.checkToken(MainTabActivity.this, checkParams,AppContants.APP_LOGIN);
			if(flag){
				Map<String,Object> params =new HashMap<String,Object>();
				params.put("url", AppContants.FOUND_SIGN + URLEncoder.encode(ShareprefectUtils.getString("token")));
				params.put("title", "签到奖励");
				UIHelper.switchPage(this, AppContants.APP_FIND_HTML, params, "1");
			}
			
			break;
		case R.id.task_ly:     //任务大厅
			 
			Map<String, Object> checkParams1 = new HashMap<String, Object>();
			checkParams1.put("index", 1);
			flag=CheckToken.checkToken(MainTabActivity.this, checkParams1,AppContants.APP_LOGIN);
			
			if(flag){
				Map<String,Object> params =new HashMap<String,Object>();
				params.put("url", AppContants.FOUND_TASK + URLEncoder.encode(ShareprefectUtils.getString("token")));
				params.put("title", "任务大厅");
				UIHelper.switchPage(this, AppContants.APP_FIND_HTML, params, "1");
			}
			break;
		case R.id.red_ly:      //寻金夺宝
			
			Map<String, Object> checkParams2 = new HashMap<String, Object>();
			checkParams2.put("index", 1);
			flag=CheckToken.checkToken(MainTabActivity.this, checkParams2,AppContants.APP_LOGIN);
			if(flag){
				Map<String,Object> params =new HashMap<String,Object>();
				params.put("url", AppContants.FOUND_RED_PACK + URLEncoder.encode(ShareprefectUtils.getString("token")));
				params.put("title", "寻金夺宝");
				UIHelper.switchPage(this, AppContants.APP_FIND_HTML, params, "1");
			}
			
			break;
		case R.id.recommd_ly:  //推广奖励
			
			Map<String, Object> checkParams3 = new HashMap<String, Object>();
			checkParams3.put("index", 1);
			flag=CheckToken.checkToken(MainTabActivity.this, checkParams3,AppContants.APP_LOGIN);
			if(flag){
				Map<String,Object> params =new HashMap<String,Object>();
				params.put("url", AppContants.FOUND_RECOMM + URLEncoder.encode(ShareprefectUtils.getString("token")));
				params.put("title", "推广奖励");
				UIHelper.switchPage(this, AppContants.APP_FIND_HTML, params, "1");
			}
			
			break;
		default:
			break;
		}
	
	}

}
