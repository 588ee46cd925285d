/*
 * Tests CourseClassificationActivity, the filtered and paged course list opened with a module
 * title and id. shown reads course ids from each row's image tag, cell finds a filter option in a
 * grid of five per row, and waitLoaded waits for the loading dialog. One test pages a public
 * module to its end. Another switches tabs, filters and sort order and checks each reload. The
 * last checks the dialogs for a missing module and a refused connection, whose confirm retries the
 * request.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

public class CourseListTest extends ScreenTest {

	private static CourseClassificationActivity open(String title, String id) {
		Intent intent = new Intent(app(), CourseClassificationActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("id", id);
		return start(CourseClassificationActivity.class, intent);
	}

	private static void waitLoaded(CourseClassificationActivity a) {
		waitFor(() -> !a.loadingDialog.isShowing());
	}

	/** The course ids the list shows, read from each row's image address. */
	private static String shown(CourseClassificationActivity a) {
		ListView list = a.findViewById(R.id.course_classification_list_activity_listview);
		StringBuilder ids = new StringBuilder();
		// Footer rows are left out, so only course rows are read.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The regex keeps only the digits of "courseN.png", so a tag ending in course24.png
			// yields 24.
			String url = String.valueOf(row.findViewById(R.id.course_classification_list_item_imageview).getTag());
			ids.append(ids.length() == 0 ? "" : ",").append(url.replaceAll(".*course(\\d+)\\.png", "$1"));
		}
		return ids.toString();
	}

	private static TextView cell(CourseClassificationActivity a, int grid, int index) {
		// Options run five to a row: index 7 is row 1, column 2, and index 0 is the first cell of
		// row 0.
		ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(grid)).getChildAt(index / 5);
		return (TextView) row.getChildAt(index % 5);
	}

	@Test
	public void publicCoursesListPagesAndOpenACourse() {
		signIn("20150001");
		CourseClassificationActivity a = open("公开课", "29");
		waitLoaded(a);
		assertEquals("公开课", text(a, R.id.course_classification_list_activity_title_textview));
		// Module 29 shows no tab bar, unlike module 105 in the next test.
		assertEquals(View.GONE, a.findViewById(R.id.course_classification_list_activity_tab_linearlayout).getVisibility());
		TextView all = cell(a, R.id.course_classification_list_activity_grade_content_linearlayout, 0);
		assertEquals("全部", all.getText().toString());
		// The chosen option is drawn in text_color_blue, and "全部" starts chosen.
		assertEquals(a.getResources().getColor(R.color.text_color_blue), all.getCurrentTextColor());
		assertEquals("一年级", cell(a, R.id.course_classification_list_activity_grade_content_linearlayout, 1).getText().toString());
		assertEquals("语文", cell(a, R.id.course_classification_list_activity_subject_content_linearlayout, 1).getText().toString());
		assertEquals("人教版", cell(a, R.id.course_classification_list_activity_edtion_content_linearlayout, 1).getText().toString());
		assertEquals("阅读", cell(a, R.id.course_classification_list_activity_keyword_content_linearlayout, 1).getText().toString());
		// The first page holds the ten newest ids, highest first.
		assertEquals("24,23,22,21,20,19,18,17,16,15", shown(a));
		ListView list = a.findViewById(R.id.course_classification_list_activity_listview);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("六年级英语第24讲 复习", text(row, R.id.course_classification_list_item_name_textview));
		assertEquals("讲师：刘老师", text(row, R.id.course_classification_list_item_teacher_textview));
		assertEquals("256人学习", text(row, R.id.course_classification_list_item_studentcount_textview));

		// Position 10 is the footer below ten rows, and clicking it starts nothing.
		list.performItemClick(null, 10, 10);
		assertNull(nextStarted());
		scrollToLast(list);
		assertListUntouchedOncePosted(a.courseListHandler, 101, list);
		// Twenty-four courses come ten to a page: the second page ends at 5, and the third brings
		// 4 to 1 and removes the footer.
		waitFor(() -> shown(a).endsWith(",5"));
		scrollToLast(list);
		waitFor(() -> list.getFooterViewsCount() == 0);
		assertEquals("24,23,22,21,20,19,18,17,16,15,14,13,12,11,10,9,8,7,6,5,4,3,2,1", shown(a));
		scrollToLast(list);
		// Scrolling again past the last page only shows the already_lastpage toast.
		assertEquals(a.getString(R.string.already_lastpage), ShadowToast.getTextOfLatestToast());

		list.performItemClick(null, 1, 1);
		Intent next = nextStarted();
		assertEquals(CourseContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("23", next.getStringExtra("id"));
		assertEquals("五年级数学第23讲 口语", next.getStringExtra("title"));
		// The default is true, so an intent without the extra fails this check.
		assertEquals(false, next.getBooleanExtra("isweike", true));
	}

	@Test
	public void moduleTabChoicesAndSortReloadWithTheirValue() {
		signIn("20150001");
		CourseClassificationActivity a = open("微课", "105");
		waitLoaded(a);
		ViewGroup tabs = a.findViewById(R.id.course_classification_list_activity_tab_linearlayout);
		assertEquals(View.VISIBLE, tabs.getVisibility());
		assertEquals("小学微课", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getText().toString());
		assertEquals("36,35,34,33,32,31,30,29,28,27", shown(a));
		// Tapping the second tab reloads with that tab's courses, 48 down to 39, and turns its
		// label blue.
		tabs.getChildAt(1).performClick();
		waitLoaded(a);
		assertEquals(a.getResources().getColor(R.color.text_color_blue),
				((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0)).getCurrentTextColor());
		assertEquals("48,47,46,45,44,43,42,41,40,39", shown(a));
		int grades = R.id.course_classification_list_activity_grade_content_linearlayout;
		cell(a, grades, 1).performClick();
		waitLoaded(a);
		// Grade option 1 narrows the list to 43 and 37.
		assertEquals("43,37", shown(a));
		cell(a, grades, 2).performClick();
		// The colours change on the click itself, before the reload ends, and option 2 then gives
		// 44 and 38.
		assertEquals(a.getResources().getColor(R.color.text_color_blue), cell(a, grades, 2).getCurrentTextColor());
		assertEquals(a.getResources().getColor(R.color.text_color_grey), cell(a, grades, 1).getCurrentTextColor());
		waitLoaded(a);
		assertEquals("44,38", shown(a));
		a.findViewById(R.id.course_classification_list_activity_order_popular_textview).performClick();
		waitLoaded(a);
		// Popular order reverses the two courses, and newest order restores them.
		assertEquals("38,44", shown(a));
		a.findViewById(R.id.course_classification_list_activity_order_newest_textview).performClick();
		waitLoaded(a);
		assertEquals("44,38", shown(a));
		cell(a, R.id.course_classification_list_activity_keyword_content_linearlayout, 2).performClick();
		waitLoaded(a);
		// Keyword option 2 narrows the list to 38 alone.
		assertEquals("38", shown(a));
	}

	@Test
	public void serverErrorAndRefusedConnectionShowTheirDialogs() {
		signIn("20150001");
		// Removing module 29 under the data lock makes the server answer with its missing-module
		// message.
		synchronized (server.data) {
			server.data.modules.removeIf(m -> m.id.equals("29"));
		}
		CourseClassificationActivity gone = open("公开课", "29");
		waitLoaded(gone);
		Dialog error = ShadowDialog.getLatestDialog();
		assertEquals("该分类不存在", text(error, R.id.confirm_alertdialog_message_textview));
		// Confirming the error dialog finishes the screen.
		error.findViewById(R.id.confirm_alertdialog_button_textview).performClick();
		waitFor(() -> gone.isFinishing());

		// With the server stopped the request fails and the http_fail_message dialog opens.
		server.stop();
		CourseClassificationActivity a = open("公开课", "29");
		waitLoaded(a);
		Dialog fail = ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.http_fail_message), text(fail, R.id.call_alertdialog_message_textview));
		// A new server must be running and the member signed in again before the confirm tap
		// retries the load.
		server = SchoolServer.start();
		signIn("20150001");
		fail.findViewById(R.id.call_alertdialog_confirm_textview).performClick();
		ListView list = a.findViewById(R.id.course_classification_list_activity_listview);
		// The adapter is set only when a load succeeds, so its presence marks the retried load.
		waitFor(() -> list.getAdapter() != null);
		assertTrue(shown(a).startsWith("24,23"));
	}
}
