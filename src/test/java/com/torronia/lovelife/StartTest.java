/*
 * Robolectric tests of the app's start and main tabs. On a first start, the launcher goes to a
 * five-page guide and then to MainTabActivity. The tests also cover the tab pages' content loaded
 * from Backend, a recreated MainTabActivity, the no-network error screen and the pinyin helper.
 * Screens are followed with the shared next, settle and idleUntil helpers.
 */
package com.torronia.lovelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ry.common.utils.CharacterParser;
import com.ry.common.utils.ShareprefectUtils;
import com.torronia.lovelife.activity.GuideActivity;
import com.torronia.lovelife.activity.MainTabActivity;
import com.torronia.lovelife.activity.NetErrorActivity;
import com.torronia.lovelife.activity.WelComeActivity;
import com.torronia.lovelife.common.wiget.CustomGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start: launcher, guide, the four tabs with the backend's content, and the network check. */
public class StartTest extends AppTest {

	@Test
	public void firstStartShowsTheGuideThenTheTabs() throws Exception {
		// The launcher is built directly, as Android would start it, and the test waits until it
		// finishes before reading what it started.
		WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		idleUntil(welcome::isFinishing);
		Activity guide = next(welcome);
		assertTrue(guide instanceof GuideActivity);
		throughGuide(guide);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.ll_guide);
		for (int i = 0; i < 5; i++) // one dot a page, the last page's lit
			assertEquals(i == 4 ? R.drawable.guide_selector_1 : R.drawable.guide_selector_2, shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
		assertTrue(next(guide) instanceof MainTabActivity);
		// After the guide, the isFirst preference holds 0.
		assertEquals(0, ShareprefectUtils.getint("isFirst"));
	}

	@Test
	public void laterStartGoesToTheTabs() throws Exception {
		assertTrue(startApp() instanceof MainTabActivity);
	}

	@Test
	public void turningTheScreenKeepsOneTabShown() throws Exception {
		ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
		settle();
		// recreate runs the same path as a rotation, destroying and rebuilding the Activity with
		// its saved state.
		c.recreate();
		settle();
		ViewGroup container = (ViewGroup) c.get().findViewById(R.id.fragment_container);
		int shown = 0;
		for (int i = 0; i < container.getChildCount(); i++)
			if (container.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
		// Two visible children would mean two tab pages shown together after the rebuild.
		assertEquals(1, shown);
	}

	@Test
	public void lifeTabShowsTheBackendsColumnsAndProductsAndPagesOn() throws Exception {
		MainTabActivity main = startApp();
		String shown = texts(main.findViewById(R.id.fragment_container));
		assertTrue(shown, shown.contains("话费充值") && shown.contains("生活缴费"));
		CustomGridView goods = (CustomGridView) main.findViewById(R.id.goodsGridView);
		// The first page of hot products holds 10 items.
		assertEquals(10, goods.getAdapter().getCount());
		assertTrue(shown.contains("川味火锅双人餐"));
		View scroll = main.findViewById(R.id.life_scrollView);
		scroll.scrollTo(0, 100000);
		// Scrolling to the bottom and then lifting a finger triggers the next page; 12 items means
		// 2 more arrived.
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idleUntil(() -> goods.getAdapter().getCount() == 12);
		assertEquals(12, goods.getAdapter().getCount());
		main.findViewById(R.id.hot_food_6).performClick(); // the sixth hot product
		// peekNextStartedActivity leaves the queued start in place, so next(main) still finds it.
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals("KTV欢唱3小时", text(next(main), R.id.virtual_product_name));
	}

	@Test
	public void findTabShowsTheBackendsCategories() throws Exception {
		MainTabActivity main = startApp();
		main.findViewById(R.id.btn_container_find).performClick();
		settle();
		String shown = texts(main.findViewById(R.id.fragment_container));
		assertTrue(shown, shown.contains("美食") && shown.contains("银行"));
	}

	@Test
	public void financialTabShowsTheFirstTypesProducts() throws Exception {
		MainTabActivity main = startApp();
		main.findViewById(R.id.btn_container_financial).performClick();
		// The list exists only once the financial page has loaded, so it is waited for before
		// being read.
		idleUntil(() -> main.findViewById(R.id.common_list) != null);
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.common_list)).getRefreshableView();
		idleUntil(() -> rows(list).contains("个人消费贷"));
		String shown = rows(list);
		assertTrue(shown, shown.contains("个人消费贷") && shown.contains("房屋抵押贷"));
		// That product is not among the first type's products, so it is absent.
		assertFalse(shown.contains("白金信用卡"));
	}

	@Test
	public void userTabShowsTheLoggedOutState() throws Exception {
		MainTabActivity main = startApp();
		main.findViewById(R.id.btn_container_user).performClick();
		settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_home_need_login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.user_home_state_user).getVisibility());
	}

	@Test
	public void withoutNetworkACheckedPageShowsTheErrorScreenWhoseButtonClosesIt() throws Exception {
		MainTabActivity main = startApp();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the app treats the network as absent, and a checked page
		// opens the error screen instead.
		shadowOf(cm).setActiveNetworkInfo(null);
		main.findViewById(R.id.et_search).performClick();
		Activity error = next(main);
		assertTrue(error instanceof NetErrorActivity);
		error.findViewById(R.id.bt_test).performClick();
		assertTrue(error.isFinishing());
	}

	@Test
	public void characterParserGivesThePinyinOfChinese() {
		// Chinese characters become pinyin without tones or separators, and other characters pass
		// through: "银行ABC" gives "yinxing" + "ABC".
		assertEquals("yinxingABC", CharacterParser.getInstance().getSelling("银行ABC"));
	}
}
