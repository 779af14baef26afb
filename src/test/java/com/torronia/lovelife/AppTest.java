package com.torronia.lovelife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ry.common.utils.ShareprefectUtils;
import com.torronia.lovelife.activity.LoginActivity;
import com.torronia.lovelife.activity.MainTabActivity;
import com.torronia.lovelife.activity.WelComeActivity;

import backend.Backend;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Base of the app's tests: the backend replacement behind the proxy, and the host's part of running screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static int port;
	/** The host's handle on each screen that open started. */
	private static final Map<Activity, ActivityController<?>> hosts = new HashMap<>();

	@Before
	public void startBackend() {
		if (port == 0) {
			port = Backend.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			System.setProperty("http.nonProxyHosts", "");
		}
		Backend.reset();
		hosts.clear();
		ShareprefectUtils.clear(); // the app keeps its preferences in a static: a new install has none
		// What the start stores before anything touches AppContants (its URLs are fixed when it is first loaded).
		ShareprefectUtils.saveString("HOST_URL", "http://127.0.0.1:" + port);
		ShareprefectUtils.saveString("FOUND_HOST_URL", "http://127.0.0.1:" + port + "/mkt-web");
	}

	/** Starts the app from its launcher as a later start does (guide seen) and returns the main tabs. */
	protected static MainTabActivity startApp() throws ClassNotFoundException {
		ShareprefectUtils.saveint("isFirst", 0);
		WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		idleUntil(welcome::isFinishing);
		MainTabActivity main = next(welcome);
		settle();
		return main;
	}

	/** Swipes the first-start guide page by page to its last page and taps it, as a new user does. */
	protected static void throughGuide(Activity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.my_guide);
		for (int i = 1; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick(); // only the last page takes a tap
	}

	/** Logs in through the login screen with the seed user's phone and password; returns the screen it went on to. */
	protected static Activity logIn(String phone, String password) throws ClassNotFoundException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		return logIn(login, phone, password);
	}

	protected static Activity logIn(LoginActivity login, String phone, String password) throws ClassNotFoundException {
		((EditText) login.findViewById(R.id.et_username)).setText(phone);
		((EditText) login.findViewById(R.id.et_pass)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		idleUntil(login::isFinishing);
		settle();
		Activity after = next(login);
		settle();
		return after;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Idles the main looper until the condition holds, or about ten seconds pass. */
	protected static boolean idleUntil(BooleanSupplier done) {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return true;
			try { Thread.sleep(50); } catch (InterruptedException e) { return false; }
		}
		return false;
	}

	/** Lets the pending requests be answered for a moment (about a second and a half). */
	protected static void settle() {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(50); } catch (InterruptedException e) { return; }
		}
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> host = Robolectric.buildActivity(c, intent).setup();
		hosts.put(host.get(), host);
		return host.get();
	}

	/** Pauses, stops and destroys a screen that open started, as the host does when the user leaves it. */
	protected static void leave(Activity a) {
		hosts.remove(a).pause().stop().destroy();
	}

	/** Follows the next Activity the given one started, as Android would start it. */
	protected static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : open(intent);
	}

	/** The texts of the shown TextViews under a view, in order. */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
	}

	/** The texts of every row the list's adapter makes, shown on screen or not. */
	protected static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		if (list.getAdapter() != null)
			for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(texts(list.getAdapter().getView(i, null, list)));
		return sb.toString();
	}

}
