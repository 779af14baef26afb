package com.torronia.lovelife;

import android.app.Activity;

import com.torronia.lovelife.activity.GuideActivity;
import com.torronia.lovelife.activity.MainTabActivity;
import com.torronia.lovelife.activity.WelComeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start in its host here: `mvn -B -ntp test -Dtest=StartApp`. Starts the backend replacement, launches
 * the launcher Activity as Android would, answers the start-up requests, follows the started screens to the
 * main tabs (paging the first-start guide through and tapping its last page) and prints what each screen shows.
 */
public class StartApp extends AppTest {
	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		print(screen);
		while (!(screen instanceof MainTabActivity)) {
			final Activity from = screen;
			idleUntil(() -> from.isFinishing());
			screen = next(from);
			if (screen == null) throw new AssertionError("the start stopped at " + from.getClass().getSimpleName());
			settle();
			print(screen);
			if (screen instanceof GuideActivity) throughGuide(screen);
		}
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
	}
}
