/*
 * Robolectric tests cover the find tab, nearby shops, the in-app web pages and their script
 * bridge, sharing, the address book, collections, push messages and WeChat registration, all
 * against the local backend. Setup requests go straight to the backend through call and get with
 * NO_PROXY, while the app's own traffic goes through the proxy AppTest sets up. The host draws no
 * frames, so laidOut measures a list before its child rows are read. asAndroid hands broadcasts to
 * receivers that activities registered. The location property, which one test sets, is cleared
 * after each test.
 */
package com.torronia.lovelife;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ry.common.utils.ShareprefectUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.torronia.lovelife.activity.AllHtmlActivity;
import com.torronia.lovelife.activity.LoginActivity;
import com.torronia.lovelife.activity.MainTabActivity;
import com.torronia.lovelife.activity.ShareActivity;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.userhome.activity.BusinessinformationActivity;
import com.torronia.lovelife.userhome.activity.ManagerAddressActivity;
import com.torronia.lovelife.userhome.activity.MyCollectionActivity;
import com.torronia.lovelife.userhome.activity.MyMessageActivity;
import com.torronia.lovelife.userhome.activity.MySurroundingActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torronia.lovelife.wxapi.AppRegister;
import com.torronia.lovelife.wxapi.Constants;

import backend.Backend;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** Find tab, nearby shops, web pages and sharing, addresses, collections, push messages, WeChat registration. */
public class FindTest extends AppTest {

	@After
	public void noLocation() {
		// nearbyShopsByDistanceOpenDetails sets this property to a position. Clearing it after
		// every test keeps that position out of the tests that follow.
		System.clearProperty("location");
	}

	@Test
	public void findTabShowsCategoriesAndSignInSummary() throws Exception {
		MainTabActivity main = startApp();
		// While logged out, the category labels show but the summary area stays hidden.
		View find = tab(main, R.id.btn_container_find);
		assertEquals("美食", text(find, R.id.ifound_map_tv1));
		assertEquals("休闲娱乐", text(find, R.id.ifound_map_tv4));
		// logged out: the code shows the invitation instead of a summary
		assertEquals("连续签到 赢取更多奖励", text(find, R.id.first_tv_4));
		assertEquals(View.GONE, find.findViewById(R.id.all_tv_ly).getVisibility());

		// The sign-in entry starts the login screen. logIn returns the new main activity, which
		// shows the find tab again.
		find.findViewById(R.id.sign_ly).performClick();
		main = (MainTabActivity) logIn(next(main), "13800000000", "123456");
		// The new main activity holds a new container, so the views are looked up again there.
		// After login the summary shows the not-signed-today text and two numbers from the seed
		// user's data.
		find = main.findViewById(R.id.fragment_container);
		assertEquals("今日尚未签到", text(find, R.id.first_tv_4));
		assertEquals("5000", text(find, R.id.first_tv_2));
		assertEquals("3", text(find, R.id.first_tv_3));

		// The second picture entry starts the nearby list with shop type "02" and the title to
		// show. The tv3 entry used in the next test starts the bank-branch list.
		find.findViewById(R.id.ifound_map_picture2).performClick();
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(MySurroundingActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("02", list.getStringExtra("shopType"));
		assertEquals("酒店", list.getStringExtra("title"));
	}

	@Test
	public void nearbyShopsByDistanceOpenDetails() throws Exception {
		// The position is the one the backend gives the first branch, so that branch's distance
		// reads 0.0km. The rows come sorted by distance, so it appears first in the joined text.
		System.setProperty("location", "39.9836,116.3160");
		MainTabActivity main = startApp();
		tab(main, R.id.btn_container_find).findViewById(R.id.ifound_map_tv3).performClick();
		MySurroundingActivity near = next(main);
		settle();
		assertEquals("银行网点", ((TopBar) near.findViewById(R.id.sur_form_header)).getTitle().getText().toString());
		// The list gets child rows only after laidOut, and texts reads the shown children.
		ListView rows = laidOut(((PullToRefreshListView) near.findViewById(R.id.surrlistview)).getRefreshableView());
		String shown = texts(rows);
		assertTrue(shown, shown.indexOf("惠民银行海淀支行 | 距离0.0km") >= 0);
		assertTrue(shown, shown.indexOf("惠民银行海淀支行") < shown.indexOf("惠民银行朝阳支行"));

		// a pull past the only page: the code says so and asks nothing
		near.onPullUpToRefresh((PullToRefreshListView) near.findViewById(R.id.surrlistview));
		assertEquals("最后一页", toast());

		// Position 0 is the pull list's header, so position 2 is the second data row: the farther
		// branch, whose detail screen opens next.
		rows.performItemClick(rows.getChildAt(2), 2, 0);
		BusinessinformationActivity shop = next(near);
		settle();
		assertEquals("惠民银行朝阳支行", text(shop, R.id.item_surr_name));
		assertEquals("010-65004444", text(shop, R.id.sur_bus_phone));
		assertEquals("营业时间：09:00-17:00", text(shop, R.id.shop_worktime));
		assertTrue(text(shop, R.id.item_surr_distance).startsWith("距离"));
	}

	@Test
	public void findWebEntriesAskLoginThenOpenPagesWithToken() throws Exception {
		MainTabActivity main = startApp();
		// While logged out, the task entry starts the login screen with index "1" instead of the
		// page.
		tab(main, R.id.btn_container_find).findViewById(R.id.task_ly).performClick();
		LoginActivity login = next(main);
		assertEquals("1", login.getIntent().getStringExtra("index"));
		main = (MainTabActivity) logIn(login, "13800000000", "123456");
		// The token is stored at login and URL-encoded the way the app puts it into the page's
		// query.
		String token = URLEncoder.encode(ShareprefectUtils.getString("token"), "UTF-8");
		int[] ids = { R.id.sign_ly, R.id.task_ly, R.id.red_ly, R.id.recommd_ly };
		String[] pages = { "/signIn/toSignTask.do", "/taskBasic/base.do", "/grabRedPckt/toRedPcktHome.do", "/userProm/userPromIndex.do" };
		String[] titles = { "签到奖励", "任务大厅", "寻金夺宝", "推广奖励" };
		// Each logged-in entry loads its page under base(), the FOUND_HOST_URL that AppTest
		// stores, with ?token= appended, and sets its own title on the top bar.
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			AllHtmlActivity page = next(main);
			assertEquals(base() + pages[i] + "?token=" + token, url(page));
			assertEquals(titles[i], title(page));
		}
	}

	@Test
	public void pageBridgeCallsDoWhatTheySay() throws Exception {
		MainTabActivity main = loggedIn("13800000000", "123456");
		tab(main, R.id.btn_container_find).findViewById(R.id.red_ly).performClick();
		AllHtmlActivity page = next(main);
		// js calls the bridge method the way the page's script would. The title changes through
		// the UI thread, hence the settle that follows.
		js(page, "setNavTitle", "寻金夺宝·活动");
		settle();
		assertEquals("寻金夺宝·活动", title(page));
		js(page, "toGoldList");
		// The started classes are not imported here, so started resolves the next intent's class
		// and the test compares simple names.
		assertEquals("WalletActivity", started(page).getSimpleName());
		js(page, "findPwd");
		assertEquals("PhoneVerifyActivity", started(page).getSimpleName());
		// loginEvent starts the login screen with index "1" and finishes the page.
		js(page, "loginEvent");
		settle();
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("1", login.getStringExtra("index"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void myTasksAndNewUserGiftPages() throws Exception {
		String phone = "13911112222";
		// A new user is registered in the backend: getcode returns the verification code in data,
		// and setregpwd sets the password with it.
		String code = call("/app/user/getcode.action", "{\"mobilePhone\":\"" + phone + "\",\"actionCd\":\"A001\"}").get("data").getAsString();
		call("/app/user/setregpwd.action", "{\"mobilePhone\":\"" + phone + "\",\"code\":\"" + code + "\",\"password\":\"abc123\"}");
		MainTabActivity main = loggedIn(phone, "abc123");
		String token = URLEncoder.encode(ShareprefectUtils.getString("token"), "UTF-8");
		// On a new user's login, the main activity starts the gift page by itself, and next
		// follows that start.
		AllHtmlActivity gift = next(main);
		assertEquals(base() + "/prom/promData.do?token=" + token, url(gift));
		assertEquals("新手大礼包", title(gift));
		assertEquals("0", ShareprefectUtils.getString("loginFlag")); // shown once per login

		// The my-task entry on the user tab opens its page with the same token.
		tab(main, R.id.btn_container_user).findViewById(R.id.user_home_my_task).performClick();
		AllHtmlActivity tasks = next(main);
		assertEquals(base() + "/tDetail/taskSelect.do?token=" + token, url(tasks));
		assertEquals("我的任务", title(tasks));
	}

	@Test
	public void shareFromPageGoesToEachPlatform() throws Exception {
		MainTabActivity main = loggedIn("13800000000", "123456");
		tab(main, R.id.btn_container_find).findViewById(R.id.recommd_ly).performClick();
		AllHtmlActivity page = next(main);
		// The regex takes the first shareEvent("...") call in the page's HTML: a lazy match up to
		// a quote that no backslash precedes. The captured group still has its quotes and escapes,
		// so Gson reads it as a JSON string to get the raw argument.
		Matcher m = Pattern.compile("shareEvent\\((\".*?[^\\\\]\")\\)").matcher(get(url(page)));
		assertTrue(m.find());
		String json = new Gson().fromJson(m.group(1), String.class);
		// Every shareEvent starts a new share screen. Each round taps platform i of the five, so
		// every platform is tried once.
		for (int i = 0; i < 5; i++) {
			js(page, "shareEvent", json);
			settle();
			ShareActivity share = next(page);
			GridView grid = (GridView) share.findViewById(R.id.grid);
			assertEquals(5, grid.getAdapter().getCount());
			grid.performItemClick(grid.getChildAt(i), i, 0);
			settle();
			assertTrue(share.isFinishing());
			// notice reads the ticker of the latest notification, which the share posts while it
			// runs.
			assertEquals("正在分享...", notice());
		}

		// An empty argument makes the bridge give the toast below and start no share screen.
		js(page, "shareEvent", ""); // a page that sends nothing to share
		settle();
		assertEquals("未获取分享内容", toast());
	}

	@Test
	public void addressesListAddEditDeleteDefault() throws Exception {
		MainTabActivity main = loggedIn("13800000000", "123456");
		// The address book is reached from the profile screen, which the user tab's details entry
		// opens.
		tab(main, R.id.btn_container_user).findViewById(R.id.user_home_userdetails).performClick();
		Activity profile = next(main);
		profile.findViewById(R.id.user_data_address_ly).performClick();
		ManagerAddressActivity list = next(profile);
		settle();
		// A new user has no addresses, so the empty notice shows.
		assertEquals(View.VISIBLE, list.findViewById(R.id.tv_none).getVisibility());

		// addAddress returns the list screen that the add screen starts after it succeeds, which
		// is a new activity each time.
		list = addAddress(list, "张三", "13800000001", "北京市朝阳区一号");
		list = addAddress(list, "李四", "13800000002", "北京市海淀区二号");
		ListView rows = laidOut((ListView) list.findViewById(R.id.myList));
		assertEquals(2, rows.getChildCount());
		// The first address added is the default and stays at row 0, whose default mark shows.
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.default_tx2).getVisibility());

		// the code's check: an address without a name is refused
		((TopBar) list.findViewById(R.id.address_header)).getRightTitle().performClick();
		Activity add = next(list);
		((EditText) add.findViewById(R.id.et_phone)).setText("13800000003");
		((EditText) add.findViewById(R.id.et_address)).setText("上海");
		add.findViewById(R.id.btn_add).performClick();
		settle();
		assertEquals("请填写收货人", toast());
		// The refused form starts no list screen.
		assertNull(shadowOf(add).getNextStartedActivity());

		// Editing row 1 opens the form with that address's fields already filled in.
		rows.getChildAt(1).findViewById(R.id.address_edit_btn).performClick();
		Activity edit = next(list);
		assertEquals("李四", ((EditText) edit.findViewById(R.id.et_revise_address_name)).getText().toString());
		((EditText) edit.findViewById(R.id.et_revise_address)).setText("北京市海淀区三号");
		edit.findViewById(R.id.btn_revise_confirm).performClick();
		settle();
		assertEquals("修改成功", toast());
		// A successful edit starts the list screen again, and this test takes it as the new list.
		list = next(edit);
		settle();
		rows = laidOut((ListView) list.findViewById(R.id.myList));
		assertEquals(2, rows.getChildCount());
		assertEquals("北京市海淀区三号", text(rows.getChildAt(1), R.id.tx_address));

		// Making row 1 the default shows its mark and gives row 0 the set-default button, and the
		// row order does not change.
		rows.getChildAt(1).findViewById(R.id.default_tx).performClick();
		settle();
		laidOut(rows);
		assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.default_tx2).getVisibility());
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.default_tx).getVisibility());

		// Row 0, no longer the default, is deleted once the dialog's positive button confirms it.
		rows.getChildAt(0).findViewById(R.id.address_delete_btn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(kankan.wheel.R.id.btn_pos).performClick();
		settle();
		assertEquals(1, laidOut(rows).getChildCount());
		assertEquals("李四", text(rows.getChildAt(0), R.id.tx_name));
		// what the server now holds
		rows = (ListView) ((ManagerAddressActivity) open(list.getIntent())).findViewById(R.id.myList);
		settle();
		laidOut(rows);
		assertEquals(1, rows.getChildCount());
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.default_tx2).getVisibility());
	}

	@Test
	public void collectionsShowOpenAndDelete() throws Exception {
		MainTabActivity main = loggedIn("13800000000", "123456");
		// Each string closes the id value and adds a type field inside the JSON body. For example,
		// "P001\",\"type\":\"1" gives "prAndShopId":"P001","type":"1". That makes two goods of
		// type 1 and one shop of type 2.
		for (String f : new String[] { "P001\",\"type\":\"1", "P004\",\"type\":\"1", "S03\",\"type\":\"2" })
			call("/app/customer/addCollection.action", "{\"token\":\"" + ShareprefectUtils.getString("token") + "\",\"prAndShopId\":\"" + f + "\"}");
		tab(main, R.id.btn_container_user).findViewById(R.id.user_home_collect).performClick();
		// collection opens the screen that the user tab's collect entry started.
		MyCollectionActivity mine = collection(main);
		ListView goods = laidOut(((PullToRefreshListView) mine.findViewById(R.id.lv_goods)).getRefreshableView());
		assertEquals(2 + 2, goods.getChildCount()); // 2 rows between the list's header and footer
		assertEquals("商务酒店大床房", text(goods.getChildAt(1), R.id.tv_title));
		assertEquals("川味火锅双人餐", text(goods.getChildAt(2), R.id.tv_title));
		assertEquals("酒店", text(goods.getChildAt(1), R.id.tv_description_goods)); // the category's name
		assertFalse(goods.getChildAt(1).findViewById(R.id.btn_delete).isShown()); // 删除 only while editing

		// Position 1 is the first goods row after the header. Its detail intent carries the row's
		// data as JSON under "json".
		goods.performItemClick(goods.getChildAt(1), 1, 0);
		settle();
		Intent detail = shadowOf(mine).getNextStartedActivity();
		assertTrue(detail.getStringExtra("json").contains("商务酒店大床房"));
		ListView stores = laidOut(((PullToRefreshListView) mine.findViewById(R.id.lv_stores)).getRefreshableView());
		// A store row starts its screen with the shop id under the extra "stordId".
		stores.performItemClick(stores.getChildAt(1), 1, 0);
		assertEquals("S03", shadowOf(mine).getNextStartedActivity().getStringExtra("stordId"));

		TopBar bar = (TopBar) mine.findViewById(R.id.mycollection_header);
		// The right title switches the screen to editing. The delete buttons show only once the
		// list is laid out again.
		bar.getRightTitle().performClick();
		settle();
		laidOut(goods);
		assertTrue(goods.getChildAt(1).findViewById(R.id.btn_delete).isShown());
		goods.getChildAt(1).findViewById(R.id.btn_delete).performClick();
		settle();
		assertEquals("删除成功", toast());
		// This delete-all button, once confirmed, empties the store list, as the reopened screen
		// below shows. A second try finds nothing left.
		mine.findViewById(R.id.btn_delete_all_collection2).performClick();
		ShadowDialog.getLatestDialog().findViewById(kankan.wheel.R.id.btn_pos).performClick();
		settle();
		// nothing left to delete: the code says so
		mine.findViewById(R.id.btn_delete_all_collection2).performClick();
		ShadowDialog.getLatestDialog().findViewById(kankan.wheel.R.id.btn_pos).performClick();
		assertEquals("没有可编辑的收藏", toast());

		// Opening the same intent again fetches the collections from the backend. One goods row is
		// left and the store list is empty.
		mine = collection(main, mine.getIntent());
		goods = laidOut(((PullToRefreshListView) mine.findViewById(R.id.lv_goods)).getRefreshableView());
		assertEquals(1 + 2, goods.getChildCount());
		assertEquals("川味火锅双人餐", text(goods.getChildAt(1), R.id.tv_title));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.no_store_collection).getVisibility());
	}

	@Test
	public void pushedMessageIsStoredCountedNotifiedAndListed() throws Exception {
		MainTabActivity main = loggedIn("13800000000", "123456");
		// Opening the user tab sets up the receivers that take the message broadcast. The backend
		// holds the push token that the login sent for this phone.
		tab(main, R.id.btn_container_user);
		Context app = RuntimeEnvironment.getApplication();
		assertEquals(XGPushConfig.getToken(app), Backend.pushNum("13800000000"));
		// The custom content carries the message date as JSON, and the text becomes the stored
		// message's body.
		XGPushManager.pushTextMessage(app, "活动通知", "周末美食节开幕", "{\"ctDate\":\"2026-12-17 10:00:00\"}");
		XGPushManager.pushTextMessage(app, "活动通知", "无效消息", "ctDate"); // custom content that is no JSON: the code stores nothing
		settle();
		// Only a stored message is counted, and the notification for it is posted under id 1.
		assertEquals("您有新消息,请注意查收",
				shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1).extras.getString(Notification.EXTRA_TEXT));

		// This hands the app's broadcast to the main activity's receiver, which sets the unread
		// count of 1.
		asAndroid(main, "android.intent.action.MY_BROADCAST");
		assertEquals("1", text(main, R.id.user_home_message_num));
		main.findViewById(R.id.user_home_message).performClick();
		// The message screen is built directly so the test can pause, stop and destroy it itself.
		ActivityController<MyMessageActivity> msgs = Robolectric.buildActivity(MyMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		ListView rows = laidOut((ListView) msgs.get().findViewById(R.id.lv_messager));
		assertEquals(1, rows.getChildCount());
		// A message row joins the date and the body, and the title is not shown.
		assertEquals("2026-12-17 10:00:00 | 周末美食节开幕 | ", texts(rows.getChildAt(0)));
		rows.getChildAt(0).findViewById(R.id.ly_message).performClick();
		// Tapping the message marks it read, and its unread letter icon hides.
		assertEquals(View.GONE, laidOut(rows).getChildAt(0).findViewById(R.id.iv_letter).getVisibility());
		msgs.pause().stop().destroy();
		settle();
		// After the read message's screen is closed, the same broadcast brings the unread count to
		// 0.
		asAndroid(main, "android.intent.action.MY_BROADCAST");
		assertEquals("0", text(main, R.id.user_home_message_num));
	}

	@Test
	public void weChatRefreshRegistersTheApp() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		// The refresh action reaches the AppRegister receiver that the app registers for it.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).stream().anyMatch(r -> r instanceof AppRegister));
		// The registry is cleared first, so the check sees only what this broadcast registers.
		WXAPIFactory.REGISTERED.clear();
		app.sendBroadcast(refresh);
		settle();
		assertTrue(WXAPIFactory.REGISTERED.contains(Constants.APP_ID));
	}

	// ---------------------------------------------------------------- helpers

	/** The app started, then the password login from the login screen: returns the main tabs it leads to. */
	private static MainTabActivity loggedIn(String phone, String password) throws Exception {
		// The app is started first, so the login screen opened next works on the same stored
		// preferences.
		startApp();
		return (MainTabActivity) logIn(phone, password);
	}

	/** Lays a list out as the screen would after its data changed (the host draws no frames by itself). */
	private static ListView laidOut(ListView list) {
		// A fixed 1080 x 4000 frame is large enough for these short lists to make every row a
		// child. childCount then counts the rows plus any header and footer.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		return list;
	}

	/**
	 * Android hands a receiver an Activity registered that Activity as context; the host here hands its base context.
	 * Hands the app's last broadcast of this action to the receivers the Activity registered, as Android would.
	 */
	private static void asAndroid(Activity a, String action) {
		// Only the last broadcast of the action is kept. If the app sent none, the receivers get
		// null.
		Intent last = null;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) if (action.equals(i.getAction())) last = i;
		// Receivers are matched by the activity's base context because that is what the host
		// stores. onReceive still gets the activity itself as its context.
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			if (w.getContext() == a.getBaseContext() && w.getIntentFilter().hasAction(action)) w.getBroadcastReceiver().onReceive(a, last);
	}

	private static View tab(MainTabActivity main, int button) {
		main.findViewById(button).performClick();
		settle();
		// Every tab is shown in the same fragment container of the main activity.
		return main.findViewById(R.id.fragment_container);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * This is the same address AppTest stores as FOUND_HOST_URL before the app starts.
	 */
	private static String base() {
		return "http://127.0.0.1:" + port + "/mkt-web";
	}

	private static String url(AllHtmlActivity page) {
		return shadowOf((WebView) page.findViewById(R.id.wv_h5)).getLastLoadedUrl();
	}

	private static String title(AllHtmlActivity page) {
		return ((TopBar) page.findViewById(R.id.found_header)).getTitle().getText().toString();
	}

	/** What the page's script does: calls the object the activity put in the WebView as "bridge". */
	private static void js(AllHtmlActivity page, String name, String... args) throws Exception {
		// Every bridge method takes only strings, so the parameter types are one String per
		// argument. setAccessible lets invoke work even when the bridge's class is not public.
		Object bridge = shadowOf((WebView) page.findViewById(R.id.wv_h5)).getJavascriptInterface("bridge");
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		Method m = bridge.getClass().getMethod(name, types);
		m.setAccessible(true);
		m.invoke(bridge, (Object[]) args);
	}

	private static Class<?> started(Activity a) throws ClassNotFoundException {
		return Class.forName(shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	private static String notice() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		java.util.List<Notification> all = shadowOf(nm).getAllNotifications();
		// Only the latest notification's ticker text is returned, and null when nothing is posted.
		return all.isEmpty() ? null : String.valueOf(all.get(all.size() - 1).tickerText);
	}

	private static ManagerAddressActivity addAddress(ManagerAddressActivity list, String name, String phone, String address) throws Exception {
		((TopBar) list.findViewById(R.id.address_header)).getRightTitle().performClick();
		Activity add = next(list);
		((EditText) add.findViewById(R.id.et_address_name)).setText(name);
		((EditText) add.findViewById(R.id.et_phone)).setText(phone);
		((EditText) add.findViewById(R.id.et_address)).setText(address);
		// A complete form gives the added toast, then starts the list screen again.
		add.findViewById(R.id.btn_add).performClick();
		settle();
		assertEquals("添加成功", toast());
		ManagerAddressActivity again = next(add);
		settle();
		return again;
	}

	private static MyCollectionActivity collection(MainTabActivity main) throws Exception {
		return collection(main, shadowOf(main).getNextStartedActivity());
	}

	private static MyCollectionActivity collection(MainTabActivity main, Intent intent) throws Exception {
		// The screen is opened from the given intent, so it can be a reopened one as well as the
		// first.
		MyCollectionActivity mine = open(intent);
		settle();
		mine.onWindowFocusChanged(true); // the window has the focus back once the loading dialogs are gone
		return mine;
	}

	/** A request to the backend as another screen or device would make it (setup only). */
	private static JsonObject call(String path, String body) throws Exception {
		// The request goes straight to the backend's own port without the system proxy. Any answer
		// whose success field is not true fails the test.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection(java.net.Proxy.NO_PROXY);
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
		try (InputStream in = c.getInputStream()) {
			JsonObject j = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			assertTrue(j.toString(), j.get("success").getAsBoolean());
			return j;
		}
	}

	private static String get(String url) throws Exception {
		// The page's host is the backend itself, so its HTML is fetched directly with no proxy.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(java.net.Proxy.NO_PROXY);
		try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
	}
}
