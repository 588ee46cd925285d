/*
 * Tests the course tab of TabActivity. Once loaded, its list holds a banner row and two module
 * rows, and tapping a module opens CourseClassificationActivity with that module's title and id.
 * The second test stops the server before the tab is first shown so that its load fails and the
 * retry text appears. Restarting the server and tapping retry then loads the list and hides the
 * text.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;

import server.SchoolServer;

public class CourseTabTest extends ScreenTest {

	@Test
	public void courseTabShowsModulesAndBannersAndOpensAModule() {
		signIn("20150001");
		TabActivity tab = start(TabActivity.class, new Intent());
		tab.findViewById(R.id.tab_course_linearlayout).performClick();
		ListView list = tab.findViewById(R.id.course_listview);
		// Three children: the banner row and two module rows, each holding up to two modules.
		waitFor(() -> list.getChildCount() == 3);
		// One indicator point per banner, and there are two banners.
		assertEquals(2, ((LinearLayout) list.getChildAt(0).findViewById(R.id.course_viewpager_point_linearlayout)).getChildCount());
		// the two banners' page and both its neighbours each hold a view of their own
		assertEquals(3, ((ViewGroup) list.getChildAt(0).findViewById(R.id.course_viewpager)).getChildCount());
		View row = list.getChildAt(1);
		assertEquals("公开课", text(row, R.id.course_page_list_item1_textview));
		assertEquals("微课", text(row, R.id.course_page_list_item2_textview));
		assertEquals("名师讲堂", text(list.getChildAt(2), R.id.course_page_list_item1_textview));
		row.findViewById(R.id.course_page_list_item2_relativelayout).performClick();
		Intent next = nextStarted();
		assertEquals(CourseClassificationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("微课", next.getStringExtra("title"));
		assertEquals("105", next.getStringExtra("id"));
	}

	@Test
	public void failedLoadShowsRetryWhoseTapReloads() {
		signIn("20150001");
		TabActivity tab = start(TabActivity.class, new Intent());
		// Waits for the tab's own startup load first, so that stopping the server fails only the
		// course tab's request.
		waitFor(() -> !tab.progressDialog.isShowing());
		server.stop();
		tab.findViewById(R.id.tab_course_linearlayout).performClick();
		View retry = tab.findViewById(R.id.course_httpfail_textview);
		waitFor(() -> retry.getVisibility() == View.VISIBLE);
		server = SchoolServer.start();
		retry.performClick();
		ListView list = tab.findViewById(R.id.course_listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(View.GONE, retry.getVisibility());
		// Three items: the banner row and the two module rows.
		assertEquals(3, list.getAdapter().getCount());
	}
}
