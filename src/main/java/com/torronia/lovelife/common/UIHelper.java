/*
 * Maps integer page codes from AppContants to activity classes and launches them, from either an
 * Activity or a support Fragment. Every overload ends in one of two five-argument switchPage
 * methods, one per host type. Each picks the target class, replaces the intent flags, copies the
 * parameter map into string extras through putIntentParams, and starts the activity either for a
 * result or plainly. The String-flag and boolean-network overloads first check connectivity
 * through CommonUtils and open NetErrorActivity instead when offline. The two switches cover
 * different sets of codes, so a code handled for one host type can start nothing from the other.
 */
package com.torronia.lovelife.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torronia.lovelife.activity.AllHtmlActivity;
import com.torronia.lovelife.activity.GuideActivity;
import com.torronia.lovelife.activity.LoginActivity;
import com.torronia.lovelife.activity.MainTabActivity;
import com.torronia.lovelife.activity.NetErrorActivity;
import com.torronia.lovelife.activity.PassWordActivity;
import com.torronia.lovelife.activity.PhoneVerifyActivity;
import com.torronia.lovelife.activity.QuickLoginActivity;
import com.torronia.lovelife.activity.RegisterActivity;
import com.torronia.lovelife.activity.SetNewPasswordActivity;
import com.torronia.lovelife.activity.ShareActivity;
import com.torronia.lovelife.activity.WelComeActivity;
import com.torronia.lovelife.financial.activity.ApplyFinishActivity;
import com.torronia.lovelife.financial.activity.ApplyFormActivity;
import com.torronia.lovelife.financial.activity.ApplyingActivity;
import com.torronia.lovelife.financial.activity.FinancialDetailsActivity;
import com.torronia.lovelife.financial.activity.FinancialOrderDropActivity;
import com.torronia.lovelife.financial.activity.FormApplicationActivity;
import com.torronia.lovelife.life.activity.LifeChargeActivity;
import com.torronia.lovelife.life.activity.OrderConfirmActivity;
import com.torronia.lovelife.life.activity.OrderPayActivity;
import com.torronia.lovelife.life.activity.OrderPaySuccessActivity;
import com.torronia.lovelife.life.activity.PhoneBillActivity;
import com.torronia.lovelife.life.activity.SearchActivity;
import com.torronia.lovelife.life.activity.ShopMainActivity;
import com.torronia.lovelife.life.activity.VirtualOrderEvaluateActivity;
import com.torronia.lovelife.life.activity.VirtualProductDetailActivity;
import com.torronia.lovelife.userhome.activity.AccountSecurityActivity;
import com.torronia.lovelife.userhome.activity.AddAddressActivity;
import com.torronia.lovelife.userhome.activity.ApplyForRefundActivity;
import com.torronia.lovelife.userhome.activity.BusinessinformationActivity;
import com.torronia.lovelife.userhome.activity.ChooseSexActivity;
import com.torronia.lovelife.userhome.activity.CouponsObtainActivity;
import com.torronia.lovelife.userhome.activity.CouponsObtainItemActivity;
import com.torronia.lovelife.userhome.activity.CouponsOrderActivity;
import com.torronia.lovelife.userhome.activity.HelpCenterActivity;
import com.torronia.lovelife.userhome.activity.IntegralActivity;
import com.torronia.lovelife.userhome.activity.LoginPasswordSecondActivity;
import com.torronia.lovelife.userhome.activity.ManagerAddressActivity;
import com.torronia.lovelife.userhome.activity.MyCollectionActivity;
import com.torronia.lovelife.userhome.activity.MyMessageActivity;
import com.torronia.lovelife.userhome.activity.MyOrderOfKimsActivity;
import com.torronia.lovelife.userhome.activity.MyOrderTopActivity;
import com.torronia.lovelife.userhome.activity.MySurroundingActivity;
import com.torronia.lovelife.userhome.activity.OrderDetailAlreadyPayActivity;
import com.torronia.lovelife.userhome.activity.OrderDetailAlreadyRefundActivity;
import com.torronia.lovelife.userhome.activity.OrderDetailNoPayActivity;
import com.torronia.lovelife.userhome.activity.OrderDetailNoSpendActivity;
import com.torronia.lovelife.userhome.activity.OrderEvaluationActivity;
import com.torronia.lovelife.userhome.activity.PayPasswordSecondActivity;
import com.torronia.lovelife.userhome.activity.PhoneVerifySecondActivity;
import com.torronia.lovelife.userhome.activity.RealOrderActivity;
import com.torronia.lovelife.userhome.activity.RefundDetailActivity;
import com.torronia.lovelife.userhome.activity.ReviseAddressActivity;
import com.torronia.lovelife.userhome.activity.ShoppingCartActivity;
import com.torronia.lovelife.userhome.activity.SurroundSearchActivity;
import com.torronia.lovelife.userhome.activity.UserDataActivity;
import com.torronia.lovelife.userhome.activity.UserNameModifyActivity;
import com.torronia.lovelife.userhome.activity.UserSettingActivity;
import com.torronia.lovelife.userhome.activity.WalletActivity;

import java.util.Iterator;
import java.util.Map;

/**
 * Holds only static methods and no state, so each call is independent of earlier ones.
 */
public class UIHelper {
	/**
	 * Builds the intent for pageName; codes not listed leave intent null, so nothing starts and no
	 * error is raised. When result is true, pageName itself becomes the request code, so
	 * onActivityResult can match on the same AppContants value.
	 */
	public static void switchPage(Activity activity, int pageName,
			Map<String, Object> param, boolean result, int flag) {
		Intent intent = null;
		switch (pageName) {
		// Cases only choose the class; flags, extras and the way of starting are handled once
		// after the switch, so a new page needs just a case here, plus one in the Fragment switch
		// if fragments open it.
		case AppContants.APP_ORDER_CONFIRM:// 订单确认
			intent = new Intent(activity, OrderConfirmActivity.class);
			break;
		case AppContants.APP_USER_HOME_INTEGRAL:
			intent = new Intent(activity, IntegralActivity.class);
			break;
		case AppContants.APP_WELCOME:// 欢迎页面
			intent = new Intent(activity, WelComeActivity.class);
			break;
		case AppContants.APP_LOGIN:// 登录页面
			intent = new Intent(activity, LoginActivity.class);
			break;
		case AppContants.APP_MAIN:// 根界面
			intent = new Intent(activity, MainTabActivity.class);
			break;
		case AppContants.APP_PASSWORD:
			intent = new Intent(activity, PassWordActivity.class);
			break;
		case AppContants.APP_REGISTER:
			intent = new Intent(activity, RegisterActivity.class);
			break;
		case AppContants.APP_QUICK_LOGIN:
			intent = new Intent(activity, QuickLoginActivity.class);
			break;
		// This is the imported activity.PhoneVerifyActivity; the userhome class of the same simple
		// name is reached only by APP_USER_HOME_SETPAYPASSWORD, through its full name.
		case AppContants.APP_PHONEVERIFY:// 手机号码验证页面
			intent = new Intent(activity, PhoneVerifyActivity.class);
			break;
		case AppContants.APP_SETNEWPASSWORD:// 设置新密码
			intent = new Intent(activity, SetNewPasswordActivity.class);
			break;
		case AppContants.APP_LOVE_LIFE_ORDER_PAY:// 订单支付
			intent = new Intent(activity, OrderPayActivity.class);
			break;
		case AppContants.APP_LOVE_LIFE_PHONEBILLORDER:// 充值页面
			intent = new Intent(activity, PhoneBillActivity.class);
			break;
		case AppContants.APP_LOVE_LIFE_SEARCH:// 搜索页面
			intent = new Intent(activity, SearchActivity.class);
			break;
		case AppContants.APP_LOVE_LIFE_SHOPMAIN:// 商铺首页
			intent = new Intent(activity, ShopMainActivity.class);
			break;
		case AppContants.APP_PRODUCT_DETAIL:// 虚拟商品详情
			intent = new Intent(activity, VirtualProductDetailActivity.class);
			break;
		case AppContants.APP_GUIDE:// 引导页面
			intent = new Intent(activity, GuideActivity.class);
			break;
		case AppContants.MAIN_SEARCH:// 周边搜索
			intent = new Intent(activity, SurroundSearchActivity.class);
			break;
		case AppContants.APP_FIND_TODETAILSHOP:// 商家信息
			intent = new Intent(activity, BusinessinformationActivity.class);
			break;
		case AppContants.APP_USER_HOME_REVISESEX:// 修改性别
			intent = new Intent(activity, ChooseSexActivity.class);
			break;
		case AppContants.APP_USER_HOME_USERDETIALS:// 用户详细信息资料
			intent = new Intent(activity, UserDataActivity.class);
			break;
		case AppContants.APP_USER_HOME_UPDATENICKNAME:// 修改用户名
			intent = new Intent(activity, UserNameModifyActivity.class);
			break;
		case AppContants.APP_FIND_HTML:// 更多信息
			intent = new Intent(activity, AllHtmlActivity.class);
			break;
		case AppContants.APP_USER_HOME_GETADDRESS:// 地址管理
			intent = new Intent(activity, ManagerAddressActivity.class);
			break;
		case AppContants.APP_USER_HOME_ADDADDRESS:// 添加地址
			intent = new Intent(activity, AddAddressActivity.class);
			break;

		case AppContants.APP_USER_HOME_MYMESSAGE:// 我的消息
			intent = new Intent(activity, MyMessageActivity.class);
			break;
		
		case AppContants.APP_USER_HOME_SETPAYPASSWORD:// 手机验证
			intent = new Intent(activity,
					com.torronia.lovelife.userhome.activity.PhoneVerifyActivity.class);
			break;
		// Going by the classes, SET_GOLD_PAY_CODE opens the phone second-step screen and
		// APP_USER_HOME_CHANGEREGISTER opens the pay-password second step, whatever the constant
		// names suggest.
		case AppContants.SET_GOLD_PAY_CODE:// 手机验证二次验证
			intent = new Intent(activity, PhoneVerifySecondActivity.class);
			break;
		case AppContants.APP_USER_HOME_LOGINPASSWORD:// 登录密码二次验证
			intent = new Intent(activity, LoginPasswordSecondActivity.class);
			break;
		case AppContants.APP_USER_HOME_CHANGEREGISTER:// 设置支付密码
			intent = new Intent(activity, PayPasswordSecondActivity.class);
			break;
		// Same screen as AppContants.APP_LOVE_LIFE_PHONEBILLORDER: either code opens PhoneBillActivity.
		case AppContants.PHONE_CHARGE: // 手机充值
			intent = new Intent(activity, PhoneBillActivity.class);
			break;
		case AppContants.APP_ORDEREVALUATE:// 虚拟订单评价
			intent = new Intent(activity, VirtualOrderEvaluateActivity.class);
			break;
		case AppContants.APP_USER_HOME_REALORDER:// 实物订单
			intent = new Intent(activity, RealOrderActivity.class);
			break;
		// Here 全部订单 is AppContants.APP_USER_HOME_KIMORDER and opens MyOrderOfKimsActivity. The Fragment switch uses
		// AppContants.APP_USER_HOME_MYORDER for MyOrderTopActivity instead.
		case AppContants.APP_USER_HOME_KIMORDER:// 全部订单
			intent = new Intent(activity, MyOrderOfKimsActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYWALLET:// 我的钱包
			intent = new Intent(activity, WalletActivity.class);
			break;
		case AppContants.APP_USER_HOME_REVISEADDRESS:// 修改地址
			intent = new Intent(activity, ReviseAddressActivity.class);
			break;
		// The order-detail, evaluation and refund-request codes from here to
		// APP_USER_HOME_MYORDER_APPLY_FOR_REFUND map to the same classes in the Fragment switch,
		// so changing a target means editing both switches.
		case AppContants.APP_USER_HOME_MYORDER_DEATIL_NOPAY:// 代付款订单详情
			intent = new Intent(activity, OrderDetailNoPayActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYORDER_DEATIL_NOSPEND:// 代消费订单详情
			intent = new Intent(activity, OrderDetailNoSpendActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYORDER_DEATIL_ALREADYPAY:// 已付款订单详情(待评价)
			intent = new Intent(activity, OrderDetailAlreadyPayActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYORDER_EVALUATION:// 订单评价
			intent = new Intent(activity, OrderEvaluationActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYORDER_DEATIL_ALREADYREFUND:// 已退款订单详情
			intent = new Intent(activity,
					OrderDetailAlreadyRefundActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYORDER_APPLY_FOR_REFUND:// 申请退款
			intent = new Intent(activity, ApplyForRefundActivity.class);
			break;
		// Refund detail, account security, the two coupon-obtaining screens, the financial
		// screens, the share screen and the pay-success screen are handled only in this switch; a
		// Fragment passing these codes starts nothing.
		case AppContants.APP_USER_HOME_MYORDER_REFUND_DETAIL:// 退款详情
			intent = new Intent(activity, RefundDetailActivity.class);
			break;
		case AppContants.APP_USER_HOME_ACCOUNTSECURITY:// 账户安全
			intent = new Intent(activity, AccountSecurityActivity.class);
			break;
		case AppContants.APP_USER_HOME_COUPONS_LIST:// 我的优惠券
			intent = new Intent(activity, CouponsOrderActivity.class);
			break;
		case AppContants.APP_USER_HOME_COUPONS_OBTAIN:// 获取优惠券
			intent = new Intent(activity, CouponsObtainActivity.class);
			break;
		case AppContants.APP_USER_HOME_COUPONS_OBTAIN_ITEM:// 获取优惠券item
			intent = new Intent(activity, CouponsObtainItemActivity.class);
			break;

		case AppContants.APP_FINANCIAL_DETAIL:// 金融详情
			intent = new Intent(activity, FinancialDetailsActivity.class);
			break;
		case AppContants.APP_FINANCIAL_APPLY_FORM:// 填写申请表单
			intent = new Intent(activity, ApplyFormActivity.class);
			break;
		case AppContants.APP_FINANCIAL_APPLY_DROP:// 金融下拉
			intent = new Intent(activity, FinancialOrderDropActivity.class);
			break;
		case AppContants.APP_FINANCIAL_APPLY_FORM_FINISH:// 申请完成
			intent = new Intent(activity, ApplyFinishActivity.class);
			break;
		case AppContants.APP_FINANCIAL_APPLY_FORM_SEARCH:// 申请中
			intent = new Intent(activity, ApplyingActivity.class);
			break;
		case AppContants.APP_FINANCIAL_SEARCH:// 申请表
			intent = new Intent(activity, FormApplicationActivity.class);
			break;

		// 自定义分享对话框
		case AppContants.APP_FIND_HTML_SHARE:
			intent = new Intent(activity, ShareActivity.class);
			break;
		case AppContants.APP_LOVE_LIFE_ORDER_PAY_SUCCESS:// 充值成功
			intent = new Intent(activity, OrderPaySuccessActivity.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			// setFlags overwrites rather than ORs, so the caller's flag is the whole flag set;
			// passing 0 clears every flag, and overloads without a flag pass
			// FLAG_ACTIVITY_NO_USER_ACTION alone.
			intent.setFlags(flag);
			// The map's values are copied into the intent as strings and the map is not kept, so
			// the caller may reuse or change it afterwards.
			putIntentParams(param, intent);
			if (result) {
				// The request code is pageName unchanged; startActivityForResult only reports
				// results for codes of zero or more, so a negative page code behaves like a plain
				// start.
				activity.startActivityForResult(intent, pageName);
			} else {
				activity.startActivity(intent);
			}

		}
	}

	/**
	 * Shortest form: no result, and FLAG_ACTIVITY_NO_USER_ACTION as the only flag through the
	 * boolean overload.
	 */
	public static void switchPage(Activity activity, int pageName,
			Map<String, Object> param) {
		switchPage(activity, pageName, param, false);
	}

	/**
	 * Only the string "1" turns on the connectivity check, and any other value launches directly;
	 * a null flag throws NullPointerException because equals is called on it. Neither path asks
	 * for a result.
	 */
	public static void switchPage(Activity activity, int pageName,
			Map<String, Object> param, String flag) {
		if (flag.equals("1")) {
			boolean mflag = CommonUtils.isNetWorkConnected(activity);
			if (mflag) {
				switchPage(activity, pageName, param, false);
			} else {
				// When offline, the requested page, its parameters and its code are dropped, and
				// only NetErrorActivity starts; FLAG_ACTIVITY_CLEAR_TOP brings an instance already
				// in the task forward and finishes the activities above it.
				Intent intent = new Intent(activity, NetErrorActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
		} else {
			switchPage(activity, pageName, param, false);
		}
	}

	/**
	 * Fragment counterpart of the three-argument form, ending in the Fragment switch rather than
	 * the Activity one.
	 */
	public static void switchPage(Fragment fragment, int pageName,
			Map<String, Object> param) {
		switchPage(fragment, pageName, param, false);
	}

	/**
	 * Same "1" rule as the Activity version, but the fragment must be attached, because its
	 * activity supplies the context for both the connectivity check and the NetErrorActivity
	 * intent.
	 */
	public static void switchPage(Fragment fragment, int pageName,
			Map<String, Object> param, String flag) {
		if (flag.equals("1")) {
			boolean mflag = CommonUtils.isNetWorkConnected(fragment
					.getActivity());
			if (mflag) {
				switchPage(fragment, pageName, param, false);
			} else {
				Intent intent = new Intent(fragment.getActivity(),
						NetErrorActivity.class).setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
				fragment.startActivity(intent);
			}
		} else {
			switchPage(fragment, pageName, param, false);
		}
	}

	/**
	 * Default flag FLAG_ACTIVITY_NO_USER_ACTION stops the current activity from getting
	 * onUserLeaveHint for this switch; because the five-argument form uses setFlags, no other flag
	 * survives.
	 */
	public static void switchPage(Activity activity, int pageName,
			Map<String, Object> param, boolean result) {
		switchPage(activity, pageName, param, result,
				Intent.FLAG_ACTIVITY_NO_USER_ACTION);
	}

	/**
	 * Fragment counterpart with the same default flag; there the request code is cut to its low 16
	 * bits.
	 */
	public static void switchPage(Fragment fragment, int pageName,
			Map<String, Object> param, boolean result) {
		switchPage(fragment, pageName, param, result,
				Intent.FLAG_ACTIVITY_NO_USER_ACTION);
	}

	/**
	 * Caller-chosen flags, never a result.
	 */
	public static void switchPage(Activity activity, int pageName,
			Map<String, Object> param, int flag) {
		switchPage(activity, pageName, param, false, flag);
	}

	/**
	 * Boolean form of the connectivity check: false launches at once, and true falls back to
	 * NetErrorActivity when offline. The caller's flag applies only to the requested page.
	 */
	public static void switchPage(Activity activity, int pageName,
			Map<String, Object> param, int flag, boolean network) {
		if (!network) {
			switchPage(activity, pageName, param, false, flag);
		} else {
			boolean mflag = CommonUtils.isNetWorkConnected(activity);
			if (mflag) {
				switchPage(activity, pageName, param, false, flag);
			} else {
				Intent intent = new Intent(activity, NetErrorActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Flag-only Fragment form, never a result.
	 */
	public static void switchPage(Fragment fragment, int pageName,
			Map<String, Object> param, int flag) {
		switchPage(fragment, pageName, param, false, flag);
	}

	/**
	 * A separate list from the Activity switch: life charge, my surrounding,
	 * APP_USER_HOME_MYORDER, settings, collection, shopping cart and help center are handled only
	 * here, so an Activity passing those codes starts nothing.
	 */
	public static void switchPage(Fragment fragment, int pageName,
			Map<String, Object> param, boolean result, int flag) {
		Intent intent = null;
		// Read once before the switch; the cases that call fragment.getActivity() again get the
		// same object, and a detached fragment gives null here.
		Activity activity = fragment.getActivity();
		switch (pageName) {
		case AppContants.APP_USER_HOME_INTEGRAL:
			intent = new Intent(fragment.getActivity(), IntegralActivity.class);
			break;
		case AppContants.APP_LOGIN:// 登录页面
			intent = new Intent(activity, LoginActivity.class);
			break;
		case AppContants.APP_USER_HOME_SETPAYPASSWORD:// 手机验证
			intent = new Intent(activity,
					com.torronia.lovelife.userhome.activity.PhoneVerifyActivity.class);
			break;
		case AppContants.APP_LOVE_LIFE_ORDER_PAY:// 订单支付
			intent = new Intent(activity, OrderPayActivity.class);
			break;
		case AppContants.APP_LOVE_LIFE_SEARCH:// 搜索页面
			intent = new Intent(activity, SearchActivity.class);
			break;
		case AppContants.MAIN_SEARCH:// 周边搜索
			intent = new Intent(activity, SurroundSearchActivity.class);
			break;
		case AppContants.APP_PRODUCT_DETAIL:// 虚拟商品详情
			intent = new Intent(activity, VirtualProductDetailActivity.class);
			break;
		case AppContants.APP_LIFE_CHARGE:// 生活缴费
			intent = new Intent(activity, LifeChargeActivity.class);
			break;
		case AppContants.APP_FIND_MYSURROUNDING:// 我的周边
			intent = new Intent(activity, MySurroundingActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYORDER:// 全部订单
			intent = new Intent(fragment.getActivity(),
					MyOrderTopActivity.class);
			break;
		case AppContants.APP_USER_HOME_USERDETIALS:// 用户详细信息资料
			intent = new Intent(activity, UserDataActivity.class);
			break;
		case AppContants.APP_USER_HOME_SETTING:// 系统设置
			intent = new Intent(fragment.getActivity(),
					UserSettingActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYCOLLECTION:// 我的收藏
			intent = new Intent(fragment.getActivity(),
					MyCollectionActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYMESSAGE:// 我的消息
			intent = new Intent(fragment.getActivity(),
					MyMessageActivity.class);
			break;
		case AppContants.APP_USER_HOME_SHOPPINGCART:// 购物车
			intent = new Intent(fragment.getActivity(),
					ShoppingCartActivity.class);
			break;
		case AppContants.APP_FIND_HTML:// 更多信息
			intent = new Intent(activity, AllHtmlActivity.class);
			break;

		case AppContants.APP_USER_HOME_COUPONS_LIST:// 我的优惠券
			intent = new Intent(activity, CouponsOrderActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYORDER_DEATIL_NOPAY:// 代付款订单详情
			intent = new Intent(activity, OrderDetailNoPayActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYORDER_DEATIL_NOSPEND:// 代消费订单详情
			intent = new Intent(activity, OrderDetailNoSpendActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYORDER_DEATIL_ALREADYPAY:// 已付款订单详情
			intent = new Intent(activity, OrderDetailAlreadyPayActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYORDER_EVALUATION:// 订单评价
			intent = new Intent(activity, OrderEvaluationActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYORDER_DEATIL_ALREADYREFUND:// 已退款订单详情
			intent = new Intent(activity,
					OrderDetailAlreadyRefundActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYORDER_APPLY_FOR_REFUND:// 申请退款
			intent = new Intent(activity, ApplyForRefundActivity.class);
			break;
		case AppContants.APP_USER_HOME_HELP_CENTER:// 帮助中心
			intent = new Intent(activity, HelpCenterActivity.class);
			break;
		case AppContants.PHONE_CHARGE: // 手机充值
			intent = new Intent(activity, PhoneBillActivity.class);
			break;
		case AppContants.APP_USER_HOME_MYWALLET: // 我的钱包
			intent = new Intent(activity, WalletActivity.class);
			break;
		default:
			break;
		}
		// Same rules as the Activity version: no match means nothing starts and flag replaces all
		// flags. Fragment request codes are limited to 16 bits, so the low 16 bits of pageName
		// are the request code.
		if (intent != null) {
			intent.setFlags(flag);
			putIntentParams(param, intent);
			if (result) {
				// Example: pageName 0x10007 masks to 7, so onActivityResult gets 7, and two codes
				// that differ only above the low 16 bits would share one request code.
				fragment.startActivityForResult(intent, pageName & 0xffff);
			} else {
				fragment.startActivity(intent);
			}
		}
	}

	/**
	 * Each value is stored with toString as a string extra, and null values become empty strings,
	 * so receivers must read getStringExtra and parse numbers themselves. For example, {"id": 42,
	 * "note": null} gives extras "42" and "". A null map adds nothing.
	 */
	private static void putIntentParams(Map<String, Object> param, Intent intent) {
		if (param != null) {
			Iterator<String> iter = param.keySet().iterator();
			Object key, val;
			while (iter.hasNext()) {
				key = iter.next();
				val = param.get(key);
				// Keys also go through toString, so a null key in the map throws
				// NullPointerException here.
				intent.putExtra(key.toString(), val == null ? "" : val
						.toString());
			}
		}
	}
}
