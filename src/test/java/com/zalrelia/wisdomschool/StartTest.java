/*
 * Tests start-up. It covers routing from WelcomePageActivity by first-run flag and token,
 * CrashHandler's error log and hand-off, and the three-page guide. welcomeThenNext runs the
 * welcome screen to completion and returns the class it started, so it can be called twice in one
 * test to see the second launch.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class StartTest extends ScreenTest {

	private static String welcomeThenNext() {
		WelcomePageActivity welcome = start(WelcomePageActivity.class, new Intent());
		waitFor(() -> welcome.isFinishing());
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void withoutTokenGuideOpensOnFirstRunThenLogin() {
		// With no first_in flag set, the welcome screen routes to the guide and sets the flag. The
		// second run then goes to login.
		assertEquals(GuideActivity.class.getName(), welcomeThenNext());
		assertEquals("1", PhoneInfoUtils.getShareData(app(), "first_in"));
		assertEquals(LoginActivity.class.getName(), welcomeThenNext());
	}

	@Test
	public void acceptedTokenOpensTabsAndRefusedOneLogin() {
		// first_in is preset so the guide is skipped and only the token decides the route.
		PhoneInfoUtils.setShareData(app(), "first_in", "1");
		signIn("20150001");
		assertEquals(TabActivity.class.getName(), welcomeThenNext());
		// A token the server never issued is refused, which sends the user to login.
		PhoneInfoUtils.setShareData(app(), "usertoken", "expired");
		assertEquals(LoginActivity.class.getName(), welcomeThenNext());
	}

	@Test
	public void uncaughtExceptionIsLoggedWithDeviceDetails() throws Exception {
		assertTrue(app() instanceof Applacation);
		// as on a device, the platform's handler is already in place when the app installs its own
		List<Throwable> passedOn = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// The recording handler has to be the default before init, so that CrashHandler picks it
		// up as the handler it passes crashes on to.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
		try {
			// The log is written only where external storage reads as mounted, so the state is set
			// first.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			CrashHandler.getInstance().init(app());
			RuntimeException crash = new RuntimeException("boom", new IllegalStateException("cause"));
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
					"wisdommschool/log/errorLog.txt").toPath()), "UTF-8");
			assertTrue(log.contains("MODEL=" + Build.MODEL));
			assertTrue(log.contains("versionCode=1"));
			assertTrue(log.contains("java.lang.RuntimeException: boom"));
			assertTrue(log.contains("java.lang.IllegalStateException: cause"));
			// Passing the very same throwable on shows that CrashHandler logs and then delegates
			// instead of swallowing the crash.
			assertSame(crash, passedOn.get(0));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void guideShowsThreePagesAndTheLastOneOpensLogin() {
		GuideActivity guide = start(GuideActivity.class, new Intent());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		// Page 1 selects the second dot, and the first dot goes back to the plain shape.
		assertEquals(R.drawable.ad_point_select_shape, shadowOf(guide.pointTwo.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.ad_point_shape, shadowOf(guide.pointOne.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, guide.goInText.getVisibility());
		pager.setCurrentItem(2);
		// On the last page the dots are hidden and the go-in text shows in their place.
		assertEquals(View.GONE, guide.pointLayout.getVisibility());
		assertEquals(View.VISIBLE, guide.goInText.getVisibility());
		guide.goInText.performClick();
		assertTrue(guide.isFinishing());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
