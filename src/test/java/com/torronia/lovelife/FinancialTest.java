/*
 * Robolectric tests drive the financial tab against the local backend, using clicks, finger drags
 * and picker results the way a user would produce them. Each test starts the app and opens the tab
 * with financialTab. It then reaches the detail, form and receipt screens by following each
 * started intent with next. The helpers at the bottom bundle these user steps. Waiting means
 * running the main looper while sleeping, so answers from the backend's thread can reach the
 * screen. Row counts leave out the header and footer rows that the pull-to-refresh list adds.
 */
package com.torronia.lovelife;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torronia.lovelife.activity.LoginActivity;
import com.torronia.lovelife.activity.MainTabActivity;
import com.torronia.lovelife.financial.activity.ApplyFinishActivity;
import com.torronia.lovelife.financial.activity.ApplyFormActivity;
import com.torronia.lovelife.financial.activity.ApplyingActivity;
import com.torronia.lovelife.financial.activity.FinancialDetailsActivity;
import com.torronia.lovelife.financial.activity.FormApplicationActivity;

import backend.Backend;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The financial tab: products by type, detail, application form, receipt, my applications. */
public class FinancialTest extends AppTest {

	@Test
	public void browseProductsByType() throws Exception {
		// The tab first shows the type it loads at start; that list holds the loan product that
		// applyThroughLoginWithPickers opens as row 0.
		View tab = financialTab(startApp());
		PullToRefreshListView list = tab.findViewById(R.id.common_list);
		assertEquals(2, count(list));
		assertTrue(rows(list.getRefreshableView()).contains("个人消费贷"));
		tab.findViewById(R.id.layout_credit_card).performClick();
		idle();
		// The credit-card type loads a first page of 15. A pull past the end adds one more row, 15
		// + 1 = 16, which is all the backend holds for this type.
		assertEquals(15, count(list));
		pull(list, true);
		assertEquals(16, count(list));
		assertTrue(rows(list.getRefreshableView()).contains("运动信用卡"));
		// The second pull up finds no more rows. idleFor moves the looper clock a second on, so
		// anything the list posted with a delay runs before the toast is read, and the count stays
		// at 16.
		pull(list, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("没有更多数据", toast());
		assertEquals(16, count(list));
		// Pulling down from the top reloads only the first page, so the count falls back from 16
		// to 15.
		pull(list, false);
		assertEquals(15, count(list));
	}

	@Test
	public void productDetailAndServiceCall() throws Exception {
		View tab = financialTab(startApp());
		// For the precious-metal type, the first product's detail shows its notice text, a
		// two-image pager and no financing introduction block.
		tab.findViewById(R.id.layout_procious_metal).performClick();
		idle();
		FinancialDetailsActivity gold = detail(tab, 0);
		String shown = texts(gold.getWindow().getDecorView());
		assertTrue(shown, shown.contains("贵金属") && shown.contains("购买须知") && shown.contains("按当日金价"));
		assertEquals(2, ((android.support.v4.view.ViewPager) gold.findViewById(R.id.asvp_financial_prod_detail_icon)).getAdapter().getCount());
		assertEquals(View.GONE, gold.findViewById(R.id.ly_financing_introduct).getVisibility());
		gold.findViewById(R.id.btn_detail_call).performClick();
		// The call button opens a bottom sheet whose content layout holds one text row per action.
		// Row 0 is the service line, and tapping it starts an ACTION_CALL intent with a tel: URI
		// built from the number.
		Dialog sheet = ShadowDialog.getLatestDialog();
		TextView item = (TextView) ((ViewGroup) sheet.findViewById(kankan.wheel.R.id.lLayout_content)).getChildAt(0);
		assertEquals("联系客服：95502", item.getText().toString());
		item.performClick();
		Intent call = shadowOf(gold).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:95502", call.getDataString());

		// On the same tab the financing type's first product does show the introduction block.
		// texts joins a row's label and value TextViews as "label | value".
		tab.findViewById(R.id.layout_financing).performClick();
		idle();
		FinancialDetailsActivity fund = detail(tab, 0);
		assertEquals(View.VISIBLE, fund.findViewById(R.id.ly_financing_introduct).getVisibility());
		assertTrue(rows(fund.findViewById(R.id.lv_financial_prod_detail)).contains("起购金额 | 1万元"));
	}

	@Test
	public void applyThroughLoginWithPickers() throws Exception {
		// While logged out, the consult button goes to the login screen. A successful login then
		// carries on to the application form for the same product, not back to the detail.
		View tab = financialTab(startApp());
		FinancialDetailsActivity loan = detail(tab, 0);
		loan.findViewById(R.id.btn_business_consulting).performClick();
		// peek leaves the started intent in place, so next can still take it and open the login
		// screen.
		idleUntil(() -> shadowOf(loan).peekNextStartedActivity() != null);
		Activity login = next(loan);
		assertTrue(login instanceof LoginActivity);
		ApplyFormActivity form = (ApplyFormActivity) logIn((LoginActivity) login, "13800000000", "123456");
		assertEquals("个人消费贷", text(form, R.id.tv_order_title));
		assertEquals(View.VISIBLE, form.findViewById(R.id.layout_loan_purpose).getVisibility());
		// With every field filled but no branch picked, the branch check answers first. The
		// loan-purpose check only speaks on the second submit.
		fill(form);
		form.findViewById(R.id.btn_footbar_apply).performClick();
		assertEquals("请选择预约网点", toast());
		// The item indexes count from the top of each picker's list: branch 1, limit 2, deadline
		// 0.
		pick(form, R.id.layout_apply_bank, 1);
		pick(form, R.id.layout_loan_limit, 2);
		pick(form, R.id.layout_apply_deadline, 0);
		assertEquals("海淀支行", text(form, R.id.bank_hint));
		assertEquals("30万", text(form, R.id.limit_hint));
		assertEquals("12个月", text(form, R.id.tv_apply_deadline_hint));
		form.findViewById(R.id.btn_footbar_apply).performClick();
		assertEquals("请输入贷款用途", toast());
		((EditText) form.findViewById(R.id.et_loan_purpose)).setText("装修");
		form.findViewById(R.id.btn_footbar_apply).performClick();
		// Once every check passes, the form sends the application and finishes, and then starts
		// the receipt.
		idleUntil(form::isFinishing);
		ApplyFinishActivity finish = next(form);
		String no = text(finish, R.id.number_tx);
		// The application numbers the backend hands out begin with F.
		assertTrue(no, no.startsWith("F"));
		assertEquals("海淀支行", text(finish, R.id.apply_bank_tx));
		assertEquals("贷款", text(finish, R.id.apply_card_type_tx));
	}

	@Test
	public void receiptShowsApplicationAndCallsService() throws Exception {
		MainTabActivity main = startApp();
		// Logging in before the tab is opened lets applyForCard go straight from the detail to the
		// form, which it needs because it never passes a login screen.
		logIn("13800000000", "123456");
		ApplyFinishActivity finish = applyForCard(financialTab(main));
		String no = text(finish, R.id.number_tx);
		// The query button starts the applying screen for the same application number the receipt
		// shows.
		finish.findViewById(R.id.query_card_bt).performClick();
		idleUntil(() -> shadowOf(finish).peekNextStartedActivity() != null);
		ApplyingActivity applying = next(finish);
		assertEquals(no, text(applying, R.id.number_tx));
		assertEquals("张三", text(applying, R.id.apply_people_tx));
		assertEquals("朝阳支行", text(applying, R.id.apply_bank_tx));
		assertEquals("审核中", text(applying, R.id.tv_order_status));
		// The applying screen's sheet also puts the service line at row 0, but its tel: URI holds
		// a different number from the detail screen's.
		applying.findViewById(R.id.imagv_applying_call).performClick();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(kankan.wheel.R.id.lLayout_content)).getChildAt(0).performClick();
		assertEquals("tel:95501", shadowOf(applying).getNextStartedActivity().getDataString());
	}

	@Test
	public void myApplicationsFollowTheirStatus() throws Exception {
		MainTabActivity main = startApp();
		View tab = financialTab(main);
		// While logged out, the search button starts the login screen from the main activity. The
		// login returns to a new main activity, so the financial fragment (tag "2") is looked up
		// again there.
		tab.findViewById(R.id.financial_search).performClick();
		Activity back = logIn((LoginActivity) next(main), "13800000000", "123456");
		idle();
		tab = ((FragmentActivity) back).getSupportFragmentManager().findFragmentByTag("2").getView();
		assertTrue(tab.isShown());
		String no = text(applyForCard(tab), R.id.number_tx);

		// The all tab shows 10 rows after its first page and 11 after one pull. The new
		// application sits in the in-review tab, which holds 1, while the third tab holds 9.
		FormApplicationActivity mine = myApplications(back, tab);
		assertEquals("审核中", state(mine, 0));
		PullToRefreshListView all = tabView(mine, 0).findViewById(R.id.surrlistview);
		assertEquals(10, count(all));
		pull(all, true);
		assertEquals(11, count(all));
		pull(all, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("没有更多数据", toast());
		assertEquals("审核中", state(mine, 1));
		assertEquals(1, count(tabView(mine, 1).findViewById(R.id.surrlistview)));
		assertEquals(9, count(tabView(mine, 2).findViewById(R.id.surrlistview)));

		// The status is changed in the backend alone. myApplications opens a new screen, so every
		// list is fetched again. Moving the new application out of review empties the second tab
		// and raises the third from 9 to 10.
		Backend.setApplicationStatus(no, "40B");
		FormApplicationActivity again = myApplications(back, tab);
		assertEquals("审核成功", state(again, 0));
		assertEquals(View.VISIBLE, tabView(again, 1).findViewById(R.id.no_data_page).getVisibility());
		assertEquals(10, count(tabView(again, 2).findViewById(R.id.surrlistview)));
		ListView done = ((PullToRefreshListView) tabView(again, 2).findViewById(R.id.surrlistview)).getRefreshableView();
		// The first data row sits just after the headers, and here it is the application whose
		// status was changed.
		done.performItemClick(null, done.getHeaderViewsCount(), 0);
		idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
		ApplyingActivity applying = next(again);
		assertEquals(no, text(applying, R.id.number_tx));
		assertEquals("审核成功", text(applying, R.id.tv_order_status));
	}

	// ------------------------------------------------------------ steps a user takes

	private static View financialTab(MainTabActivity main) {
		// The fragment container holds the financial page under tag "2".
		main.findViewById(R.id.btn_container_financial).performClick();
		idle();
		return main.getSupportFragmentManager().findFragmentByTag("2").getView();
	}

	/**
	 * Positions in the refreshable list count its header rows, so data row r sits at position
	 * header count + r. The row index is passed as the id.
	 */
	private static FinancialDetailsActivity detail(View tab, int row) throws Exception {
		ListView list = ((PullToRefreshListView) tab.findViewById(R.id.common_list)).getRefreshableView();
		list.performItemClick(null, list.getHeaderViewsCount() + row, row);
		// The tab view's context is the hosting activity, which is the one that starts the detail
		// screen.
		Activity main = (Activity) tab.getContext();
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		return next(main);
	}

	/**
	 * fill sets the fields that have no picker and leaves the branch, limit and deadline unset.
	 */
	private static void fill(ApplyFormActivity form) {
		((EditText) form.findViewById(R.id.apply_name_et)).setText("张三");
		form.findViewById(R.id.rb_sex_man).performClick();
		((EditText) form.findViewById(R.id.apply_ver_et)).setText("110105199001011232");
		((EditText) form.findViewById(R.id.work_space_et)).setText("惠民科技");
		((EditText) form.findViewById(R.id.home_address_et)).setText("北京市朝阳区1号");
		((EditText) form.findViewById(R.id.phone_et)).setText("13912345678");
	}

	/**
	 * A tap on the row starts the picker for a result. The same start also sits in the plain
	 * started-activity queue, and reading it here keeps a later next(form) from opening the picker
	 * again.
	 */
	private static void pick(ApplyFormActivity form, int row, int item) throws Exception {
		form.findViewById(row).performClick();
		Intent in = shadowOf(form).getNextStartedActivityForResult().intent;
		shadowOf(form).getNextStartedActivity();
		Activity drop = open(in);
		((ListView) drop.findViewById(R.id.lv_orderDrop)).performItemClick(null, item, item);
		assertTrue(drop.isFinishing());
		// This hands the picker's result code and intent back to the form, as Android does when
		// the picker closes.
		shadowOf(form).receiveResult(in, shadowOf(drop).getResultCode(), shadowOf(drop).getResultIntent());
	}

	/** Applies, logged in, for the first credit card with the first branch; returns the receipt. */
	private static ApplyFinishActivity applyForCard(View tab) throws Exception {
		// applyForCard needs a logged-in user, since it expects the consult button to open the
		// form directly.
		tab.findViewById(R.id.layout_credit_card).performClick();
		idle();
		FinancialDetailsActivity card = detail(tab, 0);
		card.findViewById(R.id.btn_business_consulting).performClick();
		idleUntil(() -> shadowOf(card).peekNextStartedActivity() != null);
		ApplyFormActivity form = next(card);
		fill(form);
		((EditText) form.findViewById(R.id.phone_et)).setText("1391234567");
		form.findViewById(R.id.btn_footbar_apply).performClick();
		assertEquals("联系方式格式不正确", toast());
		((EditText) form.findViewById(R.id.phone_et)).setText("13912345678");
		// Branch 0 alone is enough for a card; limit, deadline and purpose are only asked of the
		// loan.
		pick(form, R.id.layout_apply_bank, 0);
		form.findViewById(R.id.btn_footbar_apply).performClick();
		idleUntil(form::isFinishing);
		return next(form);
	}

	private static FormApplicationActivity myApplications(Activity main, View tab) throws Exception {
		tab.findViewById(R.id.financial_search).performClick();
		// The search button opens a popup on the application. Its text entry starts the
		// my-applications screen from the main activity.
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.text).performClick();
		FormApplicationActivity mine = next(main);
		idle();
		return mine;
	}

	private static View tabView(FormApplicationActivity mine, int i) {
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
		// finds the fragment for tab i of the pager.
		return mine.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpager + ":" + i).getView();
	}

	private static String state(FormApplicationActivity mine, int i) {
		// The first data row's view is built through the adapter, so its state text can be read
		// without laying the list out.
		ListView l = ((PullToRefreshListView) tabView(mine, i).findViewById(R.id.surrlistview)).getRefreshableView();
		View row = l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
		return ((TextView) row.findViewById(R.id.tv_state_value)).getText().toString();
	}

	/** Lets the answers to the requests just sent arrive. */
	private static void idle() {
		// Twenty rounds of 50 ms looper time plus 50 ms real sleep give backend answers about a
		// second to arrive. Delayed posts also run, because idleFor moves the clock forward.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try { Thread.sleep(50); } catch (InterruptedException e) { return; }
		}
	}

	private static int count(PullToRefreshListView list) {
		ListView l = list.getRefreshableView();
		// The pull-to-refresh list adds loading rows as header and footer, and only the rows
		// between them are counted.
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** Drags the list past its end (up) or its start (down) with the finger, and lets the answer arrive. */
	private static void pull(PullToRefreshListView list, boolean up) {
		ListView l = list.getRefreshableView();
		// The list is first scrolled hard to the end the drag starts from, so the library reads
		// the drag as a pull and not as a scroll.
		for (int i = 0; i < 20; i++) l.scrollListBy(up ? 300 : -300);
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 40 px each carry the finger 400 px up for a pull up, or down for a pull
		// down, and the release is at that same offset.
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + (up ? -40 : 40) * i, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + (up ? -400 : 400), 0));
		idle();
	}
}
