/*
 * Checks the home tab: the school and class header, and the banner pager with its page dots that
 * advance on a timer. Each home tile must start its screen with the expected extra. The second
 * test stops the server so the banner load fails, then starts a new server and checks that tapping
 * the retry text loads the banner.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;

import server.SchoolServer;

public class HomeTabTest extends ScreenTest {

	/**
	 * Identifies a dot by the drawable resource its background was created from, so selected and
	 * unselected dots can be told apart.
	 */
	private static int dot(View d) {
		return shadowOf(d.getBackground()).getCreatedFromResId();
	}

	@Test
	public void homeShowsSchoolClassAndRollingBannerAndTilesOpenTheirScreens() {
		signIn("20150001");
		TabActivity tab = start(TabActivity.class, new Intent());
		ViewGroup dots = (ViewGroup) tab.findViewById(R.id.home_new_viewpager_point_linearlayout);
		// Three dots appear only after the banner data arrives, so this wait gates every assertion
		// that follows.
		waitFor(() -> dots.getChildCount() == 3);
		assertEquals("阳光小学", text(tab, R.id.school_name_textview));
		assertEquals("三年级二班\t王丽", text(tab, R.id.home_new_class_textview));
		assertEquals(View.GONE, tab.findViewById(R.id.home_new_viewpager_progressbar).getVisibility());
		ViewPager pager = (ViewPager) tab.findViewById(R.id.home_new_viewpager);
		int first = pager.getCurrentItem();
		assertEquals(R.drawable.ad_point_select_shape, dot(dots.getChildAt(0)));
		// Idling the main looper for five seconds fires the banner's timed advance once: the pager
		// moves one page on, and the selected dot moves from 0 to 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(first + 1, pager.getCurrentItem());
		assertEquals(R.drawable.ad_point_shape, dot(dots.getChildAt(0)));
		assertEquals(R.drawable.ad_point_select_shape, dot(dots.getChildAt(1)));

		Object[][] tiles = { { R.id.home_new_zhibo_textview, LiveVideoActivity.class },
				{ R.id.home_new_notify_linearlayout, MyMessege.class },
				{ R.id.home_new_class_notify_linearlayout, ClassDynamic.class },
				{ R.id.home_new_class_album_linearlayout, CLassAlbum.class },
				{ R.id.home_new_class_relativelayout, MyClass.class },
				{ R.id.home_new_open_class_relativelayout, CourseClassificationActivity.class },
				{ R.id.home_new_weike_relativelayout, CourseClassificationActivity.class } };
		// Extras line up with tiles by index; index 3, the class album, is checked through
		// "class_my", and all the others through "id", so the two course-category tiles differ
		// only by "29" and "105".
		String[] extras = { null, null, null, "班级相册", null, "29", "105" };
		for (int i = 0; i < tiles.length; i++) {
			tab.findViewById((Integer) tiles[i][0]).performClick();
			Intent next = nextStarted();
			assertEquals(((Class<?>) tiles[i][1]).getName(), next.getComponent().getClassName());
			String extra = i == 3 ? next.getStringExtra("class_my") : next.getStringExtra("id");
			assertEquals(extras[i], extra);
		}
	}

	@Test
	public void bannerThatFailsShowsRetryTextWhichLoadsItAgain() {
		signIn("20150001");
		server.stop();
		TabActivity tab = start(TabActivity.class, new Intent());
		View retry = tab.findViewById(R.id.home_new_viewpager_httpfail_textview);
		waitFor(() -> retry.getVisibility() == View.VISIBLE);
		// After the new server starts, signIn is repeated against it before the retry, so the
		// reload runs with a valid login.
		server = SchoolServer.start();
		signIn("20150001");
		retry.performClick();
		ViewGroup dots = (ViewGroup) tab.findViewById(R.id.home_new_viewpager_point_linearlayout);
		waitFor(() -> dots.getChildCount() == 3);
		assertEquals(View.GONE, retry.getVisibility());
	}
}
