/*
 * Robolectric tests that log in, open the main tabs and drive the user tab's order, refund,
 * evaluation, wallet, points card, physical order and coupon screens, reading the toasts, dialogs
 * and list rows they show. userTab must run first, because it stores the MainTabActivity that
 * fromUserTab and orders click from. Orders are created through the order confirm and pay screens
 * with buy and buyTicket. Backend.moveOrderOn then moves an order's status on between steps, so
 * later screens show it consumed, cancelled or refunded. The list helpers turn header-offset row
 * numbers, tab indexes and pull gestures into direct calls on the views.
 */
package com.torronia.lovelife;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torronia.lovelife.activity.MainTabActivity;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.life.activity.OrderConfirmActivity;
import com.torronia.lovelife.life.activity.OrderPayActivity;
import com.torronia.lovelife.userhome.activity.*;

import backend.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders, refunds, evaluations, wallet, points cards, physical orders and coupons. */
public class OrdersTest extends AppTest {
	/**
	 * Set only by userTab; fromUserTab and orders dereference it, so calling them before userTab
	 * throws NullPointerException.
	 */
	private MainTabActivity main;

	/** Logs in, starts the app and opens the user tab. */
	private void userTab() throws Exception {
		logIn("13800000000", "123456");
		main = startApp();
		// The user tab button switches MainTabActivity to the user page, whose entries fromUserTab
		// later clicks; settle lets that page load.
		main.findViewById(R.id.btn_container_user).performClick();
		settle();
	}

	/**
	 * T is inferred from the caller's variable, so the cast is checked where the caller assigns
	 * the result: an entry that starts another screen type fails there with ClassCastException.
	 */
	private <T extends Activity> T fromUserTab(int entry) throws Exception {
		main.findViewById(entry).performClick();
		T a = next(main);
		settle();
		return a;
	}

	/** User tab → 我的订单 → 金币订单, at the given status tab. */
	private MyOrderOfKimsActivity orders(int tab) throws Exception {
		// Goes through the order top screen because the coin order list is reached only from its
		// order_kim_relative entry.
		MyOrderTopActivity top = fromUserTab(R.id.user_home_order);
		top.findViewById(R.id.order_kim_relative).performClick();
		MyOrderOfKimsActivity kims = next(top);
		settle();
		// Tab 0 is the list already shown on opening, so it needs no click; the tests use 1 for
		// listview_no_pay, 2 for listview_no_spending, 3 for listview_dospending and 4 for
		// listview_refund.
		if (tab > 0) tab(kims, R.id.order_indicator, tab);
		return kims;
	}

	/** Buys one of a product on the life part's order confirm screen; returns the pay screen it goes on to. */
	private OrderPayActivity buy(String id, String name, String price) throws Exception {
		// The price extra is in yuan as a string; the lists later show it in coins, e.g. "68"
		// becomes "单价: 6800金币 (￥68.00)".
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
		i.putExtra("productId", id).putExtra("productName", name).putExtra("productPrice", price).putExtra("note", "全天可用");
		OrderConfirmActivity c = open(i);
		c.findViewById(R.id.order_confirm_submit).performClick();
		// Waiting until the confirm screen finishes means the pay screen's start has been queued
		// before next reads it.
		idleUntil(c::isFinishing);
		return next(c);
	}

	/** Buys a 35 yuan cinema ticket and pays it with 3500 coins; returns the order id. */
	private String buyTicket() throws Exception {
		// At 100 coins a yuan, the 35 yuan ticket costs 3500 coins, which the unspent list, the
		// refund detail and the wallet's expense row assert.
		OrderPayActivity pay = buy("P007", "电影票2D通兑券", "35");
		// The tests treat "654321" as the accepted pay password and an empty one as refused.
		payWithCoins(pay, "654321");
		// The pay screen carries the new order's id as its "orderId" extra, so no list has to be
		// read to learn it.
		return pay.getIntent().getStringExtra("orderId");
	}

	/** Pays with coins and the pay password on the pay screen. */
	private static void payWithCoins(OrderPayActivity pay, String pwd) {
		pay.findViewById(R.id.order_pay_submit).performClick();
		// Both checks are needed: a dialog may already be open, and only the password dialog has
		// the password field, so an earlier dialog is not mistaken for it.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.order_pay_password_dialog_password) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.order_pay_password_dialog_password)).setText(pwd);
		d.findViewById(R.id.order_pay_password_dialog_confirm).performClick();
		// Nothing here waits for the pay screen to finish, so a caller that needs the payment's
		// result waits itself, as unpaidOrderIsPaidFromItsDetail does with pay::isFinishing.
		settle();
	}

	private static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		// A PullToRefreshListView wraps the real ListView, so its refreshable view is returned;
		// any other id must be a plain ListView or the cast throws.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	/** Taps row n of a list (after the pull-to-refresh header, if any) and follows the screen it starts. */
	private static <T extends Activity> T tapRow(Activity a, int id, int n) throws Exception {
		while (shadowOf(a).getNextStartedActivity() != null) ; // screens started before
		// Once header views are added, ListView.getAdapter returns the header-wrapping adapter,
		// whose positions count the headers first.
		ListView l = list(a, id);
		// With one pull-to-refresh header, row n=2 becomes position 3 for both getView and
		// performItemClick.
		int p = n + l.getHeaderViewsCount();
		// The row view is built fresh from the adapter and never laid out; the item id passed is
		// 0.
		l.performItemClick(l.getAdapter().getView(p, null, l), p, 0);
		// Gives null when the tap starts no screen, which ordersListedUnderTheirStatusTabs asserts
		// for a cancelled order.
		T t = next(a);
		settle();
		return t;
	}

	/** Taps tab n of a TabPageIndicator. */
	private static void tab(Activity a, int indicator, int n) {
		((ViewGroup) ((ViewGroup) a.findViewById(indicator)).getChildAt(0)).getChildAt(n).performClick();
		// Child 0 of the indicator holds one view for each tab, so child n is the n-th tab; settle
		// lets the pager switch and the new page load before its rows are read.
		settle();
	}

	/** Pulls a list up for its next page. */
	private static void pullUp(Activity a, int id) throws Exception {
		PullToRefreshListView v = (PullToRefreshListView) a.findViewById(id);
		// The registered listener is called directly rather than by simulating a drag, and settle
		// lets the next page's answer arrive.
		refreshListener(v).onPullUpToRefresh(v);
		settle();
	}

	/** Pulls a list down to load it again, and leaves the answer on its way. */
	private static void pullDown(Activity a, int id) throws Exception {
		PullToRefreshListView v = (PullToRefreshListView) a.findViewById(id);
		// There is no settle here, so the caller chooses when the answer lands; the last block of
		// ordersListedUnderTheirStatusTabs leaves the screen first.
		refreshListener(v).onPullDownToRefresh(v);
	}

	@SuppressWarnings("unchecked")
	private static PullToRefreshBase.OnRefreshListener2<ListView> refreshListener(PullToRefreshListView v) throws Exception {
		// Reads the private listener field by reflection; if the field is renamed this throws
		// NoSuchFieldException, and if it holds null, pullUp and pullDown throw
		// NullPointerException.
		java.lang.reflect.Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		// The cast cannot be checked because of erasure, hence the SuppressWarnings above.
		return (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(v);
	}

	private static void rightButton(Activity a, int topBar) {
		// TopBar is a ViewGroup whose children are assumed to carry RelativeLayout params; a child
		// with other params throws ClassCastException on the cast below.
		ViewGroup bar = (TopBar) a.findViewById(topBar);
		for (int i = 0; i < bar.getChildCount(); i++) {
			View c = bar.getChildAt(i);
			// getRules holds 0 for an unset rule and a non-zero value when it is set; only the
			// first right-aligned child is clicked, and if there is none, nothing happens.
			if (((RelativeLayout.LayoutParams) c.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0) { c.performClick(); return; }
		}
	}

	/** Clicks the shown view with the given text under a root. */
	private static boolean clickText(View v, String text) {
		// The whole text must match. performClick gives false when no click listener ran, so the
		// parent's loop then goes on to the next child.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}

	/** The texts of all rows of a list, shown or not. */
	private static String rows(Activity a, int id) {
		ListView l = list(a, id);
		StringBuilder sb = new StringBuilder();
		// Each position gets a fresh view, so rows off screen are read too; the count includes any
		// header and footer views, and the texts are joined without separators.
		for (int i = 0; i < l.getAdapter().getCount(); i++) sb.append(texts(l.getAdapter().getView(i, null, l)));
		return sb.toString();
	}

	private static String screen(Activity a) {
		// Covers only the Activity's own window; dialog texts are read through the dialog's own
		// decor view, as the tests do with ShadowDialog.
		return texts(a.getWindow().getDecorView());
	}

	@Test
	public void ordersListedUnderTheirStatusTabs() throws Exception {
		userTab();
		// This order is never paid; its pay screen is used only for the order id.
		String cancelled = buy("P010", "西式牛排套餐", "98").getIntent().getStringExtra("orderId");
		Backend.moveOrderOn(cancelled); // not paid in time
		buy("P002", "日式料理单人套餐", "68");
		buyTicket();
		MyOrderOfKimsActivity kims = orders(0);
		String all = rows(kims, R.id.listview_all);
		// The list is expected newest first: the ticket bought last, then the unpaid set, then the
		// cancelled one. The leading and trailing .* are needed because matches tests the whole
		// string.
		assertTrue(all, all.matches(".*电影票2D通兑券.*未消费.*日式料理单人套餐.*未付款.*西式牛排套餐.*订单已取消.*"));
		tab(kims, R.id.order_indicator, 1);
		String unpaid = rows(kims, R.id.listview_no_pay);
		assertTrue(unpaid, unpaid.contains("日式料理单人套餐") && unpaid.contains("单价: 6800金币 (￥68.00)") && !unpaid.contains("电影票"));
		tab(kims, R.id.order_indicator, 2);
		String unspent = rows(kims, R.id.listview_no_spending);
		assertTrue(unspent, unspent.contains("电影票2D通兑券") && !unspent.contains("日式料理"));
		// mistakes the list checks: a cancelled order opens nothing; there is no second page
		tab(kims, R.id.order_indicator, 0);
		// Position 2 of the all list is the oldest order, the cancelled one.
		assertNull(tapRow(kims, R.id.listview_all, 2));
		assertEquals("该订单已取消", toast());
		// Three orders fit on the first page, so asking for page two is refused with a toast.
		pullUp(kims, R.id.listview_all);
		assertEquals("当前已是最后一页", toast());
		// a refresh that the server refuses (the login is gone) empties the list, and the list is told so
		Backend.reset();
		pullDown(kims, R.id.listview_all);
		settle();
		assertEquals("登录已失效，请重新登录", toast());
		ListView l = list(kims, R.id.listview_all);
		// AdapterView.getCount follows the item count taken during layout, so the list is laid out
		// before its count is checked.
		l.layout(0, 0, 480, 800);
		// Only header and footer views remain, which means no order rows are left.
		assertEquals(l.getHeaderViewsCount() + l.getFooterViewsCount(), l.getCount());
		// the user leaves while a refresh is on its way, and its refusal comes after the screen is gone
		ShadowToast.reset();
		synchronized (Backend.class) { // holds the answer back
			pullDown(kims, R.id.listview_all);
			// Both calls run inside the block, so the screen is gone before the answer is released
			// when the block ends and settle runs.
			leave(kims);
		}
		settle();
		assertEquals("登录已失效，请重新登录", toast());
	}

	@Test
	public void unpaidOrderIsPaidFromItsDetail() throws Exception {
		userTab();
		buy("P007", "电影票2D通兑券", "35");
		OrderDetailNoPayActivity detail = tapRow(orders(1), R.id.listview_no_pay, 0);
		assertTrue(screen(detail), screen(detail).contains("￥35.00"));
		detail.findViewById(R.id.pay).performClick();
		OrderPayActivity pay = next(detail);
		// An empty password is refused by toast and the dialog stays open, so the latest dialog is
		// reused below for the second try.
		payWithCoins(pay, "");
		assertEquals("请输入支付密码", toast());
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.order_pay_password_dialog_password)).setText("654321");
		d.findViewById(R.id.order_pay_password_dialog_confirm).performClick();
		// After the payment the pay screen finishes; main is still open, so orders(2) opens a
		// fresh, reloaded list.
		idleUntil(pay::isFinishing);
		// texts on the ListView reads only its attached child views, unlike rows, which builds
		// every adapter row.
		String unspent = texts(list(orders(2), R.id.listview_no_spending));
		assertTrue(unspent, unspent.contains("电影票2D通兑券") && unspent.contains("已付: 3500金币"));
	}

	@Test
	public void refundOfAnUnspentOrderAndItsProgress() throws Exception {
		userTab();
		// The id is kept so the refund can be moved on later with Backend.moveOrderOn.
		String id = buyTicket();
		OrderDetailNoSpendActivity detail = tapRow(orders(2), R.id.listview_no_spending, 0);
		assertTrue(screen(detail), texts(detail.findViewById(R.id.listview)).contains("未消费"));
		assertTrue(screen(detail), screen(detail).contains("有效期至2027-12-31")); // the product's, not the order's date
		detail.findViewById(R.id.apply_for_refund).performClick();
		ApplyForRefundActivity apply = next(detail);
		apply.findViewById(R.id.submit).performClick();
		settle();
		assertEquals("退款申请已成功提交", toast());
		// A successful application goes on to the coin order list, while the apply screen itself
		// can still be tapped again.
		assertTrue(next(apply) instanceof MyOrderOfKimsActivity);
		apply.findViewById(R.id.submit).performClick(); // applied twice
		settle();
		assertEquals("已申请退款", toast());
		OrderDetailAlreadyRefundActivity refund = tapRow(orders(4), R.id.listview_refund, 0);
		assertTrue(screen(refund), screen(refund).contains("退款中") && screen(refund).contains("有效期至2027-12-31"));
		RefundDetailActivity progress = tapRow(refund, R.id.listview, 0);
		assertNotNull(progress);
		// The deal time stays empty until the shop has handled the refund.
		assertEquals("", ((TextView) progress.findViewById(R.id.dealTime)).getText().toString());
		Backend.moveOrderOn(id); // the shop accepts (05) ...
		Backend.moveOrderOn(id); // ... and pays back (06)
		// A new list is opened from the user tab so that the moved-on statuses are loaded again.
		refund = tapRow(orders(4), R.id.listview_refund, 0);
		assertTrue(screen(refund), screen(refund).contains("已退款"));
		progress = tapRow(refund, R.id.listview, 0);
		assertFalse(((TextView) progress.findViewById(R.id.backTime)).getText().toString().isEmpty());
		// The refund returns the full 3500 coins paid for the ticket.
		assertTrue(screen(progress), screen(progress).contains("3500金币"));
	}

	@Test
	public void consumedOrderIsEvaluated() throws Exception {
		userTab();
		Backend.moveOrderOn(buyTicket()); // the ticket is used at the cinema
		// orders(3) is the consumed tab, where the used ticket now appears.
		OrderDetailAlreadyPayActivity detail = tapRow(orders(3), R.id.listview_dospending, 0);
		assertTrue(screen(detail), texts(detail.findViewById(R.id.listview)).contains("已消费") && screen(detail).contains("有效期至2027-12-31"));
		detail.findViewById(R.id.evaluation).performClick();
		OrderEvaluationActivity eva = next(detail);
		eva.findViewById(R.id.order_evaluation_submit).performClick();
		// With nothing entered, the first refusal asks for the review text.
		assertEquals("请输入评价内容", toast());
		((RatingBar) eva.findViewById(R.id.order_evaluation_product_grade)).setRating(4);
		((RatingBar) eva.findViewById(R.id.order_evaluation_app_level)).setRating(4);
		((EditText) eva.findViewById(R.id.order_evaluation_note)).setText("画面清晰，座位舒适");
		eva.findViewById(R.id.order_evaluation_submit).performClick();
		// Evaluation screen finishes on success; the toast is read only after that.
		idleUntil(eva::isFinishing);
		assertEquals("评价成功", toast());
		MyOrderOfKimsActivity kims = orders(3);
		assertTrue(texts(list(kims, R.id.listview_dospending)).contains("已评价"));
		detail = tapRow(kims, R.id.listview_dospending, 0);
		detail.findViewById(R.id.evaluation).performClick();
		// A second evaluation is refused from the detail screen itself.
		assertEquals("该商品已评价", toast());
		detail.findViewById(R.id.goods_layout).performClick();
		settle();
		// Tapping the goods area opens the product screen, and the product screen's evaluate entry
		// lists reviews, including the one just written.
		Activity product = next(detail);
		assertTrue(screen(product), screen(product).contains("电影票2D通兑券"));
		product.findViewById(R.id.virtual_product_evaluate).performClick();
		Activity reviews = next(product);
		settle();
		assertTrue(screen(reviews), screen(reviews).contains("画面清晰，座位舒适"));
	}

	@Test
	public void walletShowsBalanceIncomeAndExpenses() throws Exception {
		userTab();
		buyTicket();
		WalletActivity wallet = fromUserTab(R.id.user_home_mywallet);
		// The assertions fit a starting balance of 5000 coins: 5000 − 3500 for the ticket gives
		// 1500 here, and 5000 + 100 imported points gives 5100 in
		// pointsCardIsBoundImportedAndUnbound.
		assertTrue(screen(wallet), ((TextView) wallet.findViewById(R.id.wallet_sum)).getText().toString().contains("1500"));
		pullUp(wallet, R.id.listview_income); // no income yet
		assertEquals("当前已是最后一页", toast());
		// Tab 1 of the wallet indicator is the expense list.
		tab(wallet, R.id.id_indicator, 1);
		String out = texts(list(wallet, R.id.listview_outcome));
		assertTrue(out, out.contains("消费") && out.contains("-3500"));
	}

	@Test
	public void pointsCardIsBoundImportedAndUnbound() throws Exception {
		userTab();
		IntegralActivity cards = fromUserTab(R.id.user_home_integral_card);
		// A fresh account has no card, so the empty layout is shown.
		assertEquals(View.VISIBLE, cards.findViewById(R.id.no_card_layout).getVisibility());
		cards.findViewById(R.id.integral_add_button).performClick();
		settle();
		assertTrue(screen(cards), screen(cards).contains("惠民银行积分"));
		((EditText) cards.findViewById(R.id.integral_NO_text)).setText("6222020000001234");
		cards.findViewById(R.id.integral_code_button).performClick();
		settle();
		((EditText) cards.findViewById(R.id.integral_code_text)).setText("000000".equals(Backend.cardCode("6222020000001234", "ct1")) ? "111111" : "000000");
		cards.findViewById(R.id.integral_add_button).performClick(); // wrong code
		settle();
		assertEquals("验证码错误", toast());
		// Add-again brings back an empty form, so the card number has to be typed again.
		cards.findViewById(R.id.integral_add_again_button).performClick();
		settle();
		((EditText) cards.findViewById(R.id.integral_NO_text)).setText("6222020000001234");
		((EditText) cards.findViewById(R.id.integral_code_text)).setText(Backend.cardCode("6222020000001234", "ct1"));
		cards.findViewById(R.id.integral_add_button).performClick();
		settle();
		cards.findViewById(R.id.integral_back_button).performClick();
		settle();
		// Only the first four and last four digits of the bound card are shown.
		assertTrue(screen(cards), screen(cards).contains("6222 **** **** 1234"));
		// No row view is passed, so a list listener that read its view argument would throw.
		list(cards, R.id.listview).performItemClick(null, 0, 0);
		settle();
		cards.findViewById(R.id.integral_import_button).performClick();
		settle();
		String balance = ((TextView) cards.findViewById(R.id.mypnt)).getText().toString();
		assertTrue(balance, balance.startsWith("当前账户积分余额："));
		((EditText) cards.findViewById(R.id.pnt)).setText("100");
		cards.findViewById(R.id.acquireCode).performClick();
		settle();
		((EditText) cards.findViewById(R.id.authCode)).setText(Backend.cardCode("6222020000001234", "ct2"));
		cards.findViewById(R.id.integral_import_button).performClick();
		settle();
		// Import success page offers an import again button, so its presence marks success.
		assertNotNull(cards.findViewById(R.id.integral_import_again_button));
		cards.findViewById(R.id.integral_back_button).performClick();
		settle();
		assertTrue(screen(cards), screen(cards).contains("已导入积分：100"));
		list(cards, R.id.listview).performItemClick(null, 0, 0);
		settle();
		assertTrue(screen(cards), rows(cards, R.id.listview).contains("+100"));
		cards.findViewById(R.id.integral_unbind_button).performClick();
		// Unbinding asks for confirmation in a dialog; its confirm button is found by its text in
		// the dialog's window.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
		settle();
		assertEquals(View.VISIBLE, cards.findViewById(R.id.no_card_layout).getVisibility());
		WalletActivity wallet = fromUserTab(R.id.user_home_mywallet);
		// The 100 imported points were added to the coin balance: 5000 + 100 = 5100.
		assertTrue(screen(wallet), screen(wallet).contains("5100"));
		ListView income = list(wallet, R.id.listview_income);
		// The first data row comes right after the header views, so its position is the header
		// count.
		View row = income.getAdapter().getView(income.getHeaderViewsCount(), null, income);
		assertEquals("+100", ((TextView) row.findViewById(R.id.value)).getText().toString());
	}

	@Test
	public void physicalOrdersAndCoupons() throws Exception {
		userTab();
		MyOrderTopActivity top = fromUserTab(R.id.user_home_order);
		top.findViewById(R.id.order_physical_relative).performClick();
		RealOrderActivity real = next(top);
		settle();
		assertTrue(screen(real), screen(real).contains("示例旗舰店"));
		// Row 1 of the physical order list is an order waiting to be collected, whose detail
		// screen type is asserted.
		Activity waitGet = tapRow(real, R.id.listview_all, 1);
		assertTrue(waitGet instanceof RealOrderDetailWaitGetActivity);
		CouponsOrderActivity coupons = fromUserTab(R.id.user_home_detail_voucher);
		// The coupon list's top-bar right button opens the screen for obtaining coupons.
		rightButton(coupons, R.id.order_top_bar);
		CouponsObtainActivity obtain = next(coupons);
		settle();
		CouponsObtainItemActivity item = tapRow(obtain, R.id.coupons_obtain_lists, 0);
		item.onWindowFocusChanged(true); // shown: the picture code is drawn
		((EditText) item.findViewById(R.id.coupons_obtain_et)).setText("0000");
		item.findViewById(R.id.coupons_obtain_item_confirm).performClick();
		// A typed "0000" is expected not to match the drawn picture code.
		assertEquals(item.getString(R.string.coupons_obtain_item_error), toast());
		// The drawn code is read from the screen's private mVerifyCode field, since it exists only
		// as a picture.
		java.lang.reflect.Field f = CouponsObtainItemActivity.class.getDeclaredField("mVerifyCode");
		f.setAccessible(true); // the code drawn on the picture
		((EditText) item.findViewById(R.id.coupons_obtain_et)).setText(((com.torronia.lovelife.common.wiget.VerifyCode) f.get(item)).getVerifyCode());
		item.findViewById(R.id.coupons_obtain_item_confirm).performClick();
		// The success message is in a dialog, so it is read from the dialog's window.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜您领取成功！"));
	}
}
