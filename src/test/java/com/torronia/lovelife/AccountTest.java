/*
 * Drives the app's account screens end to end under Robolectric. Each test starts activities,
 * types into fields and clicks views, then checks the toasts, stored preferences, shown texts and
 * next activities. Existing-account flows use 13800000000; sign-up uses fresh numbers.
 * Verification codes are read back from the toast the app shows after sending. Tests that change
 * the reported server version set the backend.version system property and clear it in finally, so
 * later tests see the default.
 */
package com.torronia.lovelife;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ry.common.utils.NumberProgressBar;
import com.ry.common.utils.ShareprefectUtils;
import com.torronia.lovelife.activity.LoginActivity;
import com.torronia.lovelife.activity.MainTabActivity;
import com.torronia.lovelife.activity.WelComeActivity;
import com.torronia.lovelife.common.wiget.TopBar;
import com.torronia.lovelife.service.DownloadService;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Account jobs: register, log in by password or code, reset password, profile, security, settings, update. */
public class AccountTest extends AppTest {

	/**
	 * Sign-up path: a registered number, a wrong code and mismatched passwords are each refused,
	 * then the new number is filled into the login form and can log in.
	 */
	@Test
	public void register() throws Exception {
		MainTabActivity main = userTab(startApp());
		main.findViewById(R.id.user_home_login).performClick();
		LoginActivity login = next(main);
		Activity reg = rightTitle(login, R.id.login_header);
		type(reg, R.id.et_register, "13800000000");
		click(reg, R.id.register_sendcode_button);
		assertEquals("该手机号已注册", toast());
		type(reg, R.id.et_register, "13900000001");
		click(reg, R.id.register_sendcode_button);
		String code = code();
		// Picks a code sure to differ from the real one: "111111" when the sent code is "000000",
		// otherwise "000000".
		type(reg, R.id.et_identifycode, "000000".equals(code) ? "111111" : "000000");
		click(reg, R.id.next_button);
		assertEquals("验证码错误", toast());
		type(reg, R.id.et_identifycode, code);
		click(reg, R.id.next_button);
		Activity pwd = next(reg);
		type(pwd, R.id.et_setpassword, "abc123");
		type(pwd, R.id.et_confirmpass, "abc124");
		click(pwd, R.id.setpassword_button);
		assertEquals("两次密码不一致", toast());
		type(pwd, R.id.et_confirmpass, "abc123");
		click(pwd, R.id.setpassword_button);
		assertEquals("注册成功", toast());
		// After sign-up the app returns to the login page with the new number already filled in.
		LoginActivity back = next(pwd);
		assertEquals("13900000001", text(back, R.id.et_username));
		assertTrue(logIn(back, "13900000001", "abc123") instanceof MainTabActivity);
	}

	/**
	 * A wrong password gives "密码错误". The right one stores the profile in preferences and shows the
	 * number and level labels on the user tab.
	 */
	@Test
	public void passwordLogin() throws Exception {
		MainTabActivity main = userTab(startApp());
		main.findViewById(R.id.user_home_login).performClick();
		LoginActivity login = next(main);
		type(login, R.id.et_username, "13800000000");
		type(login, R.id.et_pass, "111111");
		click(login, R.id.login_button);
		assertEquals("密码错误", toast());
		MainTabActivity home = (MainTabActivity) logIn(login, "13800000000", "123456");
		assertEquals("体验用户", ShareprefectUtils.getString("nickname"));
		assertEquals("1", ShareprefectUtils.getString("newFlag"));
		String shown = texts(home.getWindow().getDecorView());
		assertTrue(shown, shown.contains("13800000000") && shown.contains("M1 | M2 | M3 | M4"));
		// The second level image must be visible for this account.
		assertEquals(View.VISIBLE, home.findViewById(R.id.level_2_img).getVisibility());
	}

	/**
	 * Login started from a screen that needs it returns there. From the financial search,
	 * MainTabActivity comes back with index "2" and the search view shown. From a login opened
	 * with charge "1", the phone-bill page opens with step "1".
	 */
	@Test
	public void loginReturnsWhereItCameFrom() throws Exception {
		MainTabActivity main = startApp();
		main.findViewById(R.id.btn_container_financial).performClick();
		settle();
		main.findViewById(R.id.financial_search).performClick();
		Activity back = logIn(next(main), "13800000000", "123456");
		assertEquals("2", back.getIntent().getStringExtra("index"));
		assertTrue(back.findViewById(R.id.financial_search).isShown());
		Intent charge = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("charge", "1");
		Activity bill = logIn(open(charge), "13800000000", "123456");
		assertEquals("1", bill.getIntent().getStringExtra("step"));
		assertNotNull(bill.findViewById(R.id.phone_bill_ok));
	}

	/**
	 * Code login started with financial product extras must start ApplyFormActivity with the same
	 * prodCd and json and store a token. It must also store a nickname masking the middle four
	 * digits: 13900000002 becomes 139****0002.
	 */
	@Test
	public void quickLoginFromFinancialForm() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
				.putExtra("prodCd", "W001").putExtra("detailTitle", "理财").putExtra("prodType", "F05").putExtra("json", "{\"success\":true}");
		LoginActivity login = open(i);
		click(login, R.id.registration);
		Activity quick = next(login);
		type(quick, R.id.et_quick_username, "13900000002");
		click(quick, R.id.quicklogin_sendcode_button);
		String code = code();
		type(quick, R.id.et_quick_pass, "000000".equals(code) ? "111111" : "000000");
		click(quick, R.id.quick_login_button);
		assertEquals("验证码错误", toast());
		type(quick, R.id.et_quick_pass, code);
		click(quick, R.id.quick_login_button);
		// Waits until the quick-login page is finishing before reading the activity it started.
		idleUntil(quick::isFinishing);
		Intent form = shadowOf(quick).getNextStartedActivity();
		assertEquals("com.torronia.lovelife.financial.activity.ApplyFormActivity", form.getComponent().getClassName());
		assertEquals("W001", form.getStringExtra("prodCd"));
		assertEquals("{\"success\":true}", form.getStringExtra("json"));
		assertFalse(ShareprefectUtils.getString("token").isEmpty());
		assertEquals("139****0002", ShareprefectUtils.getString("nickname"));
	}

	/**
	 * Reset by phone code: confirming without the code fails, and after the reset only the new
	 * password logs in.
	 */
	@Test
	public void forgotPassword() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_username, "13800000000");
		click(login, R.id.gotosetnewpassword);
		Activity verify = next(login);
		click(verify, R.id.sendcode_button2);
		String code = code();
		click(verify, R.id.phoneverify_button);
		assertEquals("用户名或验证码错误", toast());
		type(verify, R.id.et_verify_pass, code);
		click(verify, R.id.phoneverify_button);
		Activity set = next(verify);
		type(set, R.id.et_setnewpassword, "new123");
		type(set, R.id.et_newpassword, "new123");
		click(set, R.id.commitnewpassword_button);
		// Committing the new password closes the page.
		assertTrue(set.isFinishing());
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(again, R.id.et_username, "13800000000");
		type(again, R.id.et_pass, "123456");
		click(again, R.id.login_button);
		assertEquals("密码错误", toast());
		assertTrue(logIn(again, "13800000000", "new123") instanceof MainTabActivity);
	}

	/**
	 * Checks the stored profile on the data page and that a too-long nickname is refused. Nickname
	 * and sex changes must show on return and be stored. Finally a camera avatar is uploaded and
	 * reaches the main tab.
	 */
	@Test
	public void profile() throws Exception {
		MainTabActivity main = (MainTabActivity) logIn("13800000000", "123456");
		userTab(main).findViewById(R.id.iv_user_head).performClick();
		Activity data = next(main);
		assertEquals("体验用户", text(data, R.id.user_data_nickname));
		assertEquals("男", text(data, R.id.user_data_sex));
		click(data, R.id.user_data_nickname_ly);
		Activity name = next(data);
		// A name this long must be rejected with "修改失败".
		type(name, R.id.userhome_modify_name, "一个非常非常非常非常非常非常非常非常长的名字");
		click(name, R.id.userhome_name_confirm);
		assertEquals("修改失败", toast());
		type(name, R.id.userhome_modify_name, "小明");
		click(name, R.id.userhome_name_confirm);
		assertEquals("小明", text(next(name), R.id.user_data_nickname));
		click(data, R.id.user_data_sex_ly);
		Activity sex = next(data);
		click(sex, R.id.ly_woman);
		assertEquals("女", text(next(sex), R.id.user_data_sex));
		// Woman is stored as sex code "1", the code UserDataActivity maps to sex_woman.
		assertEquals("1", ShareprefectUtils.getString("sex"));
		// a new avatar from the camera
		click(data, R.id.user_data_avatar_ly);
		sheetItem("拍照").performClick();
		Intent camera = shadowOf(data).getNextStartedActivityForResult().intent;
		// The camera result carries a 40 by 40 bitmap in the "data" extra, where UserDataActivity
		// reads it.
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		shadowOf(data).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// Both upload steps are asynchronous, so the test idles until the success toast appears.
		idleUntil(() -> "头像修改成功".equals(toast()));
		String head = ShareprefectUtils.getString("headImage");
		assertTrue(head, head.contains("/upload/"));
		// The bytes served at the stored URL must equal the cropped JPEG in the cache, so the file
		// reached the server unchanged.
		assertArrayEquals(Files.readAllBytes(new File(data.getCacheDir(), "avatar.jpg").toPath()), fetch(head));
		android.widget.ImageView tabAvatar = main.findViewById(R.id.iv_user_head);
		// The main tab's avatar must end up as a bitmap 320 wide, the size of the uploaded crop.
		assertTrue(idleUntil(() -> tabAvatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
				&& ((android.graphics.drawable.BitmapDrawable) tabAvatar.getDrawable()).getBitmap().getWidth() == 320));
	}

	/**
	 * Changing the login password goes through a code step. A 3-character password breaks the 6 to
	 * 12 rule, and afterwards the new password logs in.
	 */
	@Test
	public void changeLoginPassword() throws Exception {
		Activity security = security();
		click(security, R.id.account_security_login_password);
		Activity first = next(security);
		// The first step shows the logged-in number already filled in.
		assertEquals("13800000000", text(first, R.id.et_username_acc));
		click(first, R.id.sendcode_button_acc);
		type(first, R.id.et_pass_acc, code());
		click(first, R.id.next_button_acc);
		Activity second = next(first);
		type(second, R.id.et_loginpassword_first, "123");
		click(second, R.id.password_success);
		assertEquals("密码为6~12的数字或字母", toast());
		type(second, R.id.et_loginpassword_first, "abcdef");
		type(second, R.id.et_loginpassword_second, "abcdef");
		click(second, R.id.password_success);
		assertEquals("修改成功", toast());
		assertTrue(logIn("13800000000", "abcdef") instanceof MainTabActivity);
	}

	/**
	 * Mismatched pay passwords are refused; a matching pair is stored by the backend for this
	 * account.
	 */
	@Test
	public void setPayPassword() throws Exception {
		Activity security = security();
		click(security, R.id.account_security_pay_password);
		Activity verify = next(security);
		click(verify, R.id.phoneverify_sendcode_button_acc);
		type(verify, R.id.et_pass, code());
		click(verify, R.id.phoneverify_next_button_acc);
		Activity second = next(verify);
		type(second, R.id.pay_code, "112233");
		type(second, R.id.new_second_pay, "112234");
		click(second, R.id.pay_btn);
		assertEquals("支付密码不一致", toast());
		type(second, R.id.new_second_pay, "112233");
		click(second, R.id.pay_btn);
		assertEquals("设置成功", toast());
		assertEquals("112233", backend.Backend.payKey("13800000000"));
	}

	/**
	 * Cancelling the clear dialog keeps the shown size. Confirming empties the cache directory and
	 * shows "0.0M". Logout then clears the token and shows the logged-out user tab.
	 */
	@Test
	public void settingsCacheAndLogout() throws Exception {
		MainTabActivity main = (MainTabActivity) logIn("13800000000", "123456");
		File cache = new File(com.lidroid.xutils.util.OtherUtils.getDiskCacheDir(main, "xBitmapCache"));
		cache.mkdirs();
		// 1572864 bytes is 1.5 × 1048576, which the settings page must show as "1.50M".
		Files.write(new File(cache, "img").toPath(), new byte[1572864]);
		userTab(main).findViewById(R.id.user_home_setting).performClick();
		Activity settings = next(main);
		assertEquals("1.50M", text(settings, R.id.tv_cash_num));
		click(settings, R.id.user_setting_clear_btn);
		dialogButton(kankan.wheel.R.id.btn_neg).performClick();
		assertEquals("1.50M", text(settings, R.id.tv_cash_num));
		click(settings, R.id.user_setting_clear_btn);
		dialogButton(kankan.wheel.R.id.btn_pos).performClick();
		assertEquals("0.0M", text(settings, R.id.tv_cash_num));
		assertEquals(0, cache.listFiles().length);
		click(settings, R.id.user_setting_exit);
		MainTabActivity after = next(settings);
		assertEquals("", ShareprefectUtils.getString("token"));
		assertEquals(View.VISIBLE, after.findViewById(R.id.user_home_need_login).getVisibility());
		assertEquals(View.GONE, after.findViewById(R.id.user_home_state_user).getVisibility());
	}

	/**
	 * The welcome page must offer version 1.0.2, download it through DownloadService, finish, and
	 * leave the package under the external files directory.
	 */
	@Test
	public void update() throws Exception {
		System.setProperty("backend.version", "1.0.2");
		try {
			ShareprefectUtils.saveint("isFirst", 0);
			WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
			idleUntil(() -> ShadowDialog.getLatestDialog() != null);
			assertEquals("检测到新版本\n1.0.2", ((TextView) ShadowDialog.getLatestDialog().findViewById(kankan.wheel.R.id.txt_msg)).getText().toString());
			// Robolectric runs no services by itself. So the service is created here, its binder
			// registered for binds to DownloadService, and onStartCommand called with the intent
			// the welcome page started.
			DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
					new ComponentName(welcome, DownloadService.class), service.onBind(new Intent()));
			dialogButton(kankan.wheel.R.id.btn_pos).performClick();
			service.onStartCommand(shadowOf(welcome).getNextStartedService(), 0, 1);
			NumberProgressBar bar = welcome.findViewById(R.id.npb_numberbar);
			// Waits until the bar reaches 100 and at least one service connection has been
			// unbound.
			idleUntil(() -> progress(bar) == 100 && !shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
			assertEquals("下载结束", toast());
			assertTrue(welcome.isFinishing());
			assertEquals(100, progress(bar));
			File apk = new File(welcome.getExternalFilesDir(null), "lovelife-1.0.2.apk");
			assertEquals("LoveLife update package lovelife-1.0.2.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		} finally {
			System.clearProperty("backend.version");
		}
	}

	/**
	 * With the default version the about page reports the latest version. After backend.version is
	 * set to 1.1, checking again shows the new-version text and a dialog naming 1.1.
	 */
	@Test
	public void aboutChecksVersion() throws Exception {
		MainTabActivity main = (MainTabActivity) logIn("13800000000", "123456");
		userTab(main).findViewById(R.id.user_home_setting).performClick();
		Activity settings = next(main);
		click(settings, R.id.user_setting_about);
		Activity about = next(settings);
		idleUntil(() -> "当前已是最新版本".equals(toast()));
		assertEquals("当前已是最新版本", toast());
		assertEquals(about.getString(R.string.user_setting_about_last_version), text(about, R.id.user_setting_about_txt));
		System.setProperty("backend.version", "1.1");
		try {
			about.findViewById(R.id.user_setting_check_version).performClick();
			idleUntil(() -> about.getString(R.string.user_setting_about_found_newversion).equals(text(about, R.id.user_setting_about_txt)));
			assertEquals(about.getString(R.string.user_setting_about_found_newversion), text(about, R.id.user_setting_about_txt));
			assertEquals("检测到新版本\n1.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(kankan.wheel.R.id.txt_msg)).getText().toString());
		} finally {
			System.clearProperty("backend.version");
		}
	}

	// ------------------------------------------------------------ helpers

	private static MainTabActivity userTab(MainTabActivity main) {
		// Switches to the user tab and settles pending work, returning the same activity for
		// chaining.
		main.findViewById(R.id.btn_container_user).performClick();
		settle();
		return main;
	}

	private static int progress(NumberProgressBar bar) {
		// Reads the bar's private mCurrentProgress field by reflection.
		return org.robolectric.util.ReflectionHelpers.getField(bar, "mCurrentProgress");
	}

	/**
	 * Logs in with the shared account and goes from the user head through the data page's security
	 * row, returning the security page.
	 */
	private static Activity security() throws Exception {
		MainTabActivity main = (MainTabActivity) logIn("13800000000", "123456");
		userTab(main).findViewById(R.id.iv_user_head).performClick();
		Activity data = next(main);
		click(data, R.id.user_data_security_ly);
		return next(data);
	}

	/**
	 * Clicks the top bar's right title and returns the activity it opens.
	 */
	private static <T extends Activity> T rightTitle(Activity a, int topBar) throws Exception {
		((TopBar) a.findViewById(topBar)).getRightTitle().performClick();
		return next(a);
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/**
	 * Settling after the click lets the page's reaction, such as a toast or a started activity, be
	 * seen by the next check.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	/** The code the backend made, as the app shows it. */
	private static String code() {
		// For a toast "验证码为482913" the group is "482913". String.valueOf turns a missing toast
		// into "null", so the find fails with the toast as message.
		Matcher m = Pattern.compile("验证码为(\\d+)").matcher(String.valueOf(toast()));
		assertTrue(toast(), m.find());
		return m.group(1);
	}

	private static View dialogButton(int id) {
		// Looks only in the most recently shown dialog.
		Dialog d = ShadowDialog.getLatestDialog();
		return d.findViewById(id);
	}

	private static View sheetItem(String label) {
		// Searches the latest dialog's whole view tree, so the label must match a sheet item's
		// text exactly.
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
	}

	private static View find(View v, String label) {
		// Depth-first: the view itself is checked before its children in order, the first exact
		// match is returned, and null means no match.
		if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View f = find(((android.view.ViewGroup) v).getChildAt(i), label);
				if (f != null) return f;
			}
		return null;
	}

	private static byte[] fetch(String url) throws Exception {
		// Proxy.NO_PROXY makes the request go direct whatever the proxy settings;
		// try-with-resources closes the stream.
		try (InputStream in = new URL(url).openConnection(Proxy.NO_PROXY).getInputStream()) {
			return in.readAllBytes();
		}
	}
}
