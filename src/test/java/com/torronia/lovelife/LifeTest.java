/*
 * Robolectric tests that drive the life tab of the app through its real screens: quick entries,
 * the advert banner, goods and store search, shop and product pages, ordering, coin and
 * pay-password payment, reviews, phone top-up and life payment. Each test starts from main, which
 * optionally logs in and launches the tab activity, then chains helpers that click a view, follow
 * the activity it started with next and call settle before reading the new screen. Results are
 * checked against the texts the screens render, against toasts, and against the wallet balance
 * read through coins, so later steps see the coin changes of earlier payments in the same test.
 */
package com.torronia.lovelife;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ry.common.utils.ShareprefectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torronia.lovelife.activity.AllHtmlActivity;
import com.torronia.lovelife.activity.LoginActivity;
import com.torronia.lovelife.activity.MainTabActivity;
import com.torronia.lovelife.adapter.AdvertImagePagerAdapter;
import com.torronia.lovelife.life.activity.*;
import com.torronia.lovelife.userhome.activity.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.support.v4.view.ViewPager;

public class LifeTest extends AppTest {
	/**
	 * Login phone, login password and the pay password of the user whose wallet starts at 5000
	 * coins, as the payment tests' arithmetic shows.
	 */
	private static final String USER = "13800000000", PWD = "123456", PAY = "654321";

	/**
	 * A null user skips logIn, so the app starts logged out; otherwise it logs in with PWD before
	 * launching.
	 */
	private static MainTabActivity main(String user) throws Exception {
		if (user != null) logIn(user, PWD);
		return startApp();
	}

	/** Taps a quick entry of the life tab and follows the screen it opens. */
	private static <T extends Activity> T entry(MainTabActivity m, int pos) throws Exception {
		GridView g = (GridView) m.findViewById(R.id.MyGridView);
		// The grid adapter builds a fresh view for the tapped cell, and pos serves as both
		// position and id of the click.
		g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
		T t = next(m);
		settle();
		return t;
	}

	/** The texts of every row of a list or grid, built by its adapter. */
	private static String rows(AdapterView<?> v) {
		StringBuilder sb = new StringBuilder();
		Adapter a = v.getAdapter();
		// Each row view is built from scratch by the adapter rather than read from the screen, so
		// rows scrolled out of sight are included too.
		for (int i = 0; i < a.getCount(); i++) sb.append(texts(a.getView(i, null, v)));
		return sb.toString();
	}

	private static ListView list(Activity a, int id) {
		// Tests find the inner ListView this way, so item positions they pass include the
		// pull-to-refresh header at position 0.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** Life tab search box → SurroundSearchActivity → keyword (goods or stores) → SearchActivity. */
	private static SearchActivity search(MainTabActivity m, String word, boolean stores) throws Exception {
		m.findViewById(R.id.et_search).performClick();
		SurroundSearchActivity s = next(m);
		settle();
		// Choosing stores opens a popup on the goods label, and item 1 of that popup switches the
		// search to stores; when stores is false the default goods search is kept.
		if (stores) {
			s.findViewById(R.id.goods_tv).performClick();
			ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			popup.performItemClick(null, 1, 1);
		}
		EditText goods = (EditText) s.findViewById(R.id.goods);
		goods.setText(word);
		// Pressing Enter in the keyword box is what submits the search and starts SearchActivity.
		goods.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		SearchActivity r = next(s);
		settle();
		return r;
	}

	/** Taps result row i of a search and follows the screen it opens (after its request). */
	private static <T extends Activity> T pick(SearchActivity s, int i) throws Exception {
		ListView l = list(s, R.id.search_listview);
		// Row i sits at position i + 1 because position 0 is the list header; the first settle
		// lets the tap's request finish before the next screen is taken.
		l.performItemClick(null, i + 1, i + 1);
		settle();
		T t = next(s);
		settle();
		return t;
	}

	/** The coin balance the user's wallet (user tab → 我的钱包) shows. */
	private static String coins(MainTabActivity m) throws Exception {
		m.findViewById(R.id.btn_container_user).performClick();
		settle();
		m.findViewById(R.id.user_home_mywallet).performClick();
		Activity w = next(m);
		settle();
		// Strips every non-digit from the balance text, so the wallet label is compared as bare
		// digits such as "1500".
		return ((TextView) w.findViewById(R.id.wallet_sum)).getText().toString().replaceAll("\\D", "");
	}

	private static View dialog(int id) {
		// Reads from the most recently shown dialog, so it must be called after the dialog is
		// opened.
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	@Test
	public void quickEntryAndBannerListProducts() throws Exception {
		MainTabActivity m = main(null);
		SearchActivity food = entry(m, 0);
		String r = rows(list(food, R.id.search_listview));
		// The food entry lists only meal products and nothing containing 酒店.
		assertTrue(r, r.contains("川味火锅双人餐") && r.contains("自助晚餐") && !r.contains("酒店"));
		ViewPager pager = (ViewPager) m.findViewById(R.id.view_pager_advert);
		((View) ((AdvertImagePagerAdapter) pager.getAdapter()).instantiateItem(pager, 0)).performClick();
		SearchActivity banner = next(m);
		settle();
		r = rows(list(banner, R.id.search_listview));
		assertTrue(r, r.contains("川味火锅双人餐") && r.contains("日式料理单人套餐") && r.contains("港式茶点四人餐") && !r.contains("自助晚餐"));
		// past the last page
		food.onPullUpToRefresh(null);
		settle();
		assertEquals("当前已是最后一页", toast());
	}

	@Test
	public void searchGoodsAndStoresSortedListOrGridAndEmpty() throws Exception {
		MainTabActivity m = main(null);
		SearchActivity s = search(m, "餐", false);
		ListView l = list(s, R.id.search_listview);
		// In the default order 自助晚餐 comes before 港式茶点四人餐; tapping price must reverse them.
		assertTrue(rows(l), rows(l).indexOf("自助晚餐") < rows(l).indexOf("港式茶点四人餐"));
		s.findViewById(R.id.price).performClick();
		settle();
		assertTrue(rows(l), rows(l).indexOf("港式茶点四人餐") < rows(l).indexOf("自助晚餐"));
		s.findViewById(R.id.search_goods_showtype).performClick();
		// Toggling the show type switches the results to the grid view.
		assertEquals(View.VISIBLE, s.findViewById(R.id.pull_refresh_grid).getVisibility());
		SearchActivity st = search(m, "餐饮", true);
		assertTrue(rows(list(st, R.id.search_listview)).contains("味之源餐饮"));
		m.findViewById(R.id.et_search).performClick();
		SurroundSearchActivity again = next(m);
		settle();
		String t = texts(again.getWindow().getDecorView());
		// The reopened search screen must show the keyword 餐饮 searched above, together with 温泉.
		assertTrue(t, t.contains("餐饮") && t.contains("温泉"));
		SearchActivity none = search(m, "不存在的东西", false);
		assertEquals(View.VISIBLE, none.findViewById(R.id.search_none_line).getVisibility());
	}

	@Test
	public void shopPageAndCollectShop() throws Exception {
		MainTabActivity m = main(USER);
		ShopMainActivity shop = pick(search(m, "味之源", true), 0);
		String t = texts(shop.getWindow().getDecorView());
		assertTrue(t, t.contains("味之源餐饮") && t.contains("北京市朝阳区建国路88号"));
		assertTrue(rows((GridView) shop.findViewById(R.id.first_gridView)).contains("西式牛排套餐"));
		// First tap collects the shop; the second tap below removes it again.
		shop.findViewById(R.id.collect_image).performClick();
		settle();
		m.findViewById(R.id.btn_container_user).performClick();
		settle();
		m.findViewById(R.id.user_home_collect).performClick();
		MyCollectionActivity c = next(m);
		settle();
		assertTrue(texts(c.getWindow().getDecorView()).contains("味之源餐饮"));
		shop.findViewById(R.id.collect_image).performClick();
		settle();
		// The user tab is still selected from the earlier click, so the collection entry can be
		// tapped directly.
		m.findViewById(R.id.user_home_collect).performClick();
		c = next(m);
		settle();
		assertFalse(texts(c.getWindow().getDecorView()).contains("味之源餐饮"));
	}

	@Test
	public void collectShopLoggedOutGoesToLogin() throws Exception {
		ShopMainActivity shop = pick(search(main(null), "味之源", true), 0);
		shop.findViewById(R.id.collect_image).performClick();
		// Collecting while logged out opens the login screen instead of calling the server.
		assertTrue(next(shop) instanceof LoginActivity);
	}

	@Test
	public void productDetailAndFavourite() throws Exception {
		MainTabActivity m = main(USER);
		VirtualProductDetailActivity d = pick(search(m, "火锅", false), 0);
		String t = texts(d.getWindow().getDecorView());
		// 12800 coins match the ¥128 price at 100 coins per yuan.
		assertTrue(t, t.contains("川味火锅双人餐") && t.contains("12800金币") && t.contains("¥128") && t.contains("2027-12-31"));
		d.findViewById(R.id.virtual_product_collect).performClick();
		settle();
		assertEquals("恭喜，宝贝收藏成功~", toast());
		// Opening the same product again shows whether the favourite was stored, not just toggled
		// on screen.
		d = pick(search(m, "火锅", false), 0);
		assertTrue(((CheckBox) d.findViewById(R.id.virtual_product_collect)).isChecked());
	}

	/** Detail → confirm (one piece, phone checked) → the pay screen. */
	private static OrderPayActivity order(MainTabActivity m, String word) throws Exception {
		// Picks the first goods result for word and runs it through the confirm screen.
		return order(pick(search(m, word, false), 0));
	}

	private static OrderPayActivity order(VirtualProductDetailActivity d) throws Exception {
		d.findViewById(R.id.virtual_product_buy).performClick();
		OrderConfirmActivity c = next(d);
		// Adding and then removing a piece leaves the quantity at one while exercising both
		// buttons.
		c.findViewById(R.id.order_confirm_goods_add).performClick();
		c.findViewById(R.id.order_confirm_goods_minus).performClick();
		EditText phone = (EditText) c.findViewById(R.id.order_confirm_phone_et);
		// A seven-digit number must be rejected with a toast before a valid phone is entered.
		phone.setText("1380000");
		c.findViewById(R.id.order_confirm_submit).performClick();
		assertEquals("请填写正确的手机号码", toast());
		phone.setText(USER);
		c.findViewById(R.id.order_confirm_submit).performClick();
		// Waits until the confirm screen finishes, since the pay screen is only started after its
		// order request returns.
		idleUntil(c::isFinishing);
		settle();
		return next(c);
	}

	private static void payPassword(String pwd) {
		((EditText) dialog(R.id.order_pay_password_dialog_password)).setText(pwd);
		dialog(R.id.order_pay_password_dialog_confirm).performClick();
		settle();
	}

	@Test
	public void buyWithCoins() throws Exception {
		MainTabActivity m = main(USER);
		VirtualProductDetailActivity d = pick(search(m, "电影票", false), 0);
		// Captures the coin price the detail shows, to be compared with what was actually paid.
		String shown = text(d, R.id.virtual_product_gold);
		OrderPayActivity p = order(d);
		assertTrue(texts(p.getWindow().getDecorView()).contains("¥35.0"));
		p.findViewById(R.id.order_pay_submit).performClick();
		settle();
		// A wrong pay password only shows a toast, so submit is tapped again to reopen the
		// password dialog.
		payPassword("111111");
		assertEquals("支付密码错误", toast());
		p.findViewById(R.id.order_pay_submit).performClick();
		settle();
		payPassword(PAY);
		OrderPaySuccessActivity ok = next(p);
		assertTrue(texts(ok.getWindow().getDecorView()).contains("电影票2D通兑券"));
		assertEquals("2027-12-31", text(ok, R.id.order_pay_success_coupons_endtime));
		// 5000 starting coins minus the 3500 paid leaves 1500.
		assertEquals("1500", coins(m));
		// 5000 - 1500 gives 3500, so the detail's text must be "3500金币", the same amount the order
		// list reports as paid.
		assertEquals(5000 - 1500 + "金币", shown); // the coins the detail showed are the coins paid
		ok.findViewById(R.id.order_pay_success_info).performClick();
		MyOrderOfKimsActivity orders = next(ok);
		settle();
		String t = texts(orders.getWindow().getDecorView());
		assertTrue(t, t.contains("电影票2D通兑券") && t.contains("已付: 3500金币"));
	}

	/** Sets a pay password through the verify screens (SMS code from the toast) and returns where they lead. */
	private static <T extends Activity> T setPayPassword(PhoneVerifyActivity v, String phone, String pwd) throws Exception {
		((EditText) v.findViewById(R.id.et_username)).setText(phone);
		v.findViewById(R.id.phoneverify_sendcode_button_acc).performClick();
		settle();
		((EditText) v.findViewById(R.id.et_pass)).setText(toast().replaceAll("\\D", ""));
		v.findViewById(R.id.phoneverify_next_button_acc).performClick();
		settle();
		PhoneVerifySecondActivity s = next(v);
		((EditText) s.findViewById(R.id.pay_code)).setText(pwd);
		((EditText) s.findViewById(R.id.new_second_pay)).setText(pwd);
		s.findViewById(2131034635).performClick();
		// Waits for the second verify screen to close, which happens once the password request
		// succeeds, before reading where it leads.
		idleUntil(s::isFinishing);
		T t = next(s);
		settle();
		return t;
	}

	@Test
	public void buyWithoutPayPasswordThenAlipayLeavesOrderUnpaid() throws Exception {
		// This user has no pay password yet, so paying first asks to set one.
		MainTabActivity m = main("13900000000");
		OrderPayActivity p = order(m, "电影票");
		p.findViewById(R.id.order_pay_submit).performClick();
		settle();
		assertEquals("请先设置支付密码", toast());
		// After setting the password the flow returns to the same pay screen.
		OrderPayActivity back = setPayPassword(next(p), "13900000000", "112233");
		back.findViewById(R.id.order_pay_submit).performClick();
		settle();
		settle();
		// Paying on this path opens no success screen, and the balance stays at 0.
		assertNull(next(back));
		assertEquals("0", coins(m));
		m.findViewById(R.id.btn_container_user).performClick();
		settle();
		m.findViewById(R.id.user_home_order).performClick();
		MyOrderTopActivity top = next(m);
		top.findViewById(R.id.order_kim_relative).performClick();
		MyOrderOfKimsActivity orders = next(top);
		settle();
		String t = texts(orders.getWindow().getDecorView());
		// The order list still offers 付款, so the order is unpaid.
		assertTrue(t, t.contains("电影票2D通兑券") && t.contains("| 付款 |"));
	}

	@Test
	public void reviewsOfAProduct() throws Exception {
		// Reviews can be read while logged out.
		VirtualProductDetailActivity d = pick(search(main(null), "火锅", false), 0);
		d.findViewById(R.id.virtual_product_evaluate).performClick();
		VirtualOrderEvaluateActivity e = next(d);
		settle();
		String t = texts(e.getWindow().getDecorView());
		assertTrue(t, t.contains("味道很正宗，分量足") && t.contains("服务不错"));
		e.onPullUpToRefresh(null);
		settle();
		// Pulling up past the only page of reviews reports no more data.
		assertEquals("没有数据", toast());
	}

	@Test
	public void phoneTopUpByCoinsThenHistoryAndDetail() throws Exception {
		MainTabActivity m = main(USER);
		PhoneBillActivity b = entry(m, 4);
		GridView g = (GridView) b.findViewById(R.id.phone_bill_charge_gridview);
		EditText ph = (EditText) b.findViewById(R.id.phone_bill_edittext);
		// The phone box is prefilled with the logged-in number, spaced as 3-4-4 digits.
		assertEquals("138 0000 0000", ph.getText().toString());
		ph.setText("123");
		idleUntil(() -> true);
		g.getAdapter().getView(1, null, g).findViewById(R.id.charge).performClick();
		// With only "123" entered, tapping an amount is refused by the phone check.
		assertEquals("请输入正确的手机号码", toast());
		ph.setText("13800000000");
		g.getAdapter().getView(1, null, g).findViewById(R.id.charge).performClick();
		settle();
		String t = texts(b.getWindow().getDecorView());
		// The 50元 amount costs 49.5 on the 中国移动 number.
		assertTrue(t, t.contains("49.5") && t.contains("中国移动"));
		b.findViewById(R.id.phone_bill_ok).performClick();
		settle();
		b.findViewById(R.id.ok).performClick();
		settle();
		payPassword(PAY);
		t = texts(b.getWindow().getDecorView());
		// 49.5 yuan at 100 coins per yuan is 4950 coins.
		assertTrue(t, t.contains("4950"));
		// 5000 - 4950 leaves 50 coins.
		assertEquals("50", coins(m));
		m.findViewById(R.id.btn_container_user).performClick();
		settle();
		m.findViewById(R.id.user_home_order).performClick();
		MyOrderTopActivity top = next(m);
		top.findViewById(R.id.order_phone_bill_relative).performClick();
		PhoneBillActivity h = next(top);
		settle();
		ListView l = list(h, R.id.listview);
		assertTrue(rows(l), rows(l).contains("充值成功"));
		// Position 1 is the first record below the list header; tapping it shows the detail with
		// price, discount and amount paid.
		l.performItemClick(null, 1, 1);
		settle();
		t = texts(h.getWindow().getDecorView());
		assertTrue(t, t.contains("充值成功") && t.contains("50元") && t.contains("￥49.5 | ￥0.0 | ￥49.5"));
	}

	@Test
	public void phoneTopUpPartlyByCoins() throws Exception {
		MainTabActivity m = main(USER);
		PhoneBillActivity b = entry(m, 4);
		GridView g = (GridView) b.findViewById(R.id.phone_bill_charge_gridview);
		// Amount 2 costs more than the 5000 coins can cover.
		g.getAdapter().getView(2, null, g).findViewById(R.id.charge).performClick();
		settle();
		b.findViewById(R.id.phone_bill_ok).performClick();
		settle();
		// The shortfall is reported, yet paying still goes on after confirmation.
		assertEquals("金币余额不足", toast());
		b.findViewById(R.id.ok).performClick();
		settle();
		payPassword(PAY);
		// all 5000 coins pay 50 of the 98.8; the rest goes to Alipay, whose stand-in answers unpaid
		assertEquals("0", coins(m));
	}

	@Test
	public void phoneTopUpSetsPayPasswordAndComesBackToPay() throws Exception {
		MainTabActivity m = main("13900000000");
		PhoneBillActivity b = entry(m, 4);
		b.findViewById(R.id.phone_bill_ok).performClick();
		settle();
		b.findViewById(R.id.ok).performClick();
		settle();
		// Accepting the dialog that reports a missing pay password leads to the phone verify
		// screens.
		ShadowDialog.getLatestDialog().findViewById(kankan.wheel.R.id.btn_pos).performClick();
		PhoneBillActivity back = setPayPassword(next(b), "13900000000", "112233");
		back.findViewById(R.id.ok).performClick();
		settle();
		payPassword("112233");
		// 20 coins remain after the 2980 shown as paid.
		assertEquals("20", coins(m));
		assertTrue(texts(back.getWindow().getDecorView()).contains("2980"));
		// 20 coins left: the next top-up goes to Alipay, whose stand-in answers unpaid
		PhoneBillActivity alipay = entry(m, 4);
		alipay.findViewById(R.id.phone_bill_ok).performClick();
		settle();
		alipay.findViewById(R.id.ok).performClick();
		settle();
		// No pay-result view exists, so this top-up did not reach a success state, and the balance
		// stays at 20.
		assertNull(alipay.findViewById(R.id.phone_bill_pay_result_next));
		assertEquals("20", coins(m));
	}

	@Test
	public void lifePaymentPromotionAndMessages() throws Exception {
		MainTabActivity m = main(null);
		// Entry 6 needs login while entry 5 opens the life charge screen even when logged out.
		assertTrue(entry(m, 6) instanceof LoginActivity);
		assertTrue(entry(m, 5) instanceof LifeChargeActivity);
		m = main(USER);
		m.findViewById(R.id.user_info).performClick();
		assertTrue(next(m) instanceof MyMessageActivity);
		AllHtmlActivity web = entry(m, 6);
		String url = shadowOf((WebView) web.findViewById(R.id.wv_h5)).getLastLoadedUrl();
		// The promotion page is loaded with the stored login token appended to its URL.
		assertTrue(url, url.endsWith("/mkt-web/userProm/userPromIndex.do?token=" + ShareprefectUtils.getString("token")));
	}
}
