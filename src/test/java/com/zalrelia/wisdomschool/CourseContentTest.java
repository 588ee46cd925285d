/*
 * Tests CourseContentActivity, which is opened with an id, a title and an isweike flag. open waits
 * until the loading image is gone, course builds the opening intent, and row reads a recommended
 * course's name from a rendered row. A normal course shows its details, two tabs that swap the
 * chapter list and the introduction, and taps that open another course or a chapter, finishing the
 * current screen. A micro lesson (isweike true) shows a web page instead of the introduction.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class CourseContentTest extends ScreenTest {

	static CourseContentActivity open(Intent intent) {
		CourseContentActivity a = start(CourseContentActivity.class, intent);
		// Fields are read only once the loading image is hidden, which is when the details have
		// been applied.
		waitFor(() -> a.loadingImage.getVisibility() == View.GONE);
		return a;
	}

	static Intent course(String id, String title, boolean weike) {
		return new Intent(app(), CourseContentActivity.class).putExtra("id", id).putExtra("title", title)
				.putExtra("isweike", weike);
	}

	private static String row(ListView list, int i) {
		return text(list.getAdapter().getView(i, null, list), R.id.course_classification_list_item_name_textview);
	}

	@Test
	public void courseShowsDetailsTabsChaptersAndRecommendations() {
		signIn("20150001");
		CourseContentActivity a = open(course("1", "一年级语文第1讲 阅读", false));
		assertEquals("一年级语文第1讲 阅读", text(a, R.id.course_content_activity_title_textview));
		assertEquals("6", text(a, R.id.course_content_activity_studentcount_textview));
		assertEquals("本课围绕阅读展开，适合一年级学生课后学习。", text(a, R.id.course_content_activity_course_introduction_textview));
		assertEquals("一年级学生", text(a, R.id.course_content_activity_usepeople_textview));
		ListView recommend = a.findViewById(R.id.course_content_activity_recommend_course_listview);
		assertEquals(4, recommend.getCount());
		assertEquals("三年级英语第9讲 阅读", row(recommend, 0));
		ListView chapters = a.findViewById(R.id.course_content_activity_contents_listview);
		View intro = a.findViewById(R.id.course_content_activity_course_introduction_detail_relativelayout);
		// The contents tab shows the chapter list and hides the introduction, and the introduction
		// tab reverses both.
		a.findViewById(R.id.course_content_activity_course_contents_tab_textview).performClick();
		assertEquals(View.VISIBLE, chapters.getVisibility());
		assertEquals(View.GONE, intro.getVisibility());
		assertEquals(3, chapters.getCount());
		// Chapter rows are bare TextViews, so the row view itself is cast to read its title.
		assertEquals("第2节 阅读练习2", ((TextView) chapters.getAdapter().getView(1, null, chapters)).getText().toString());
		a.findViewById(R.id.course_content_activity_course_introduction_tab_textview).performClick();
		assertEquals(View.GONE, chapters.getVisibility());
		assertEquals(View.VISIBLE, intro.getVisibility());

		// The first recommendation is course 9, and its intent carries that course's own id and
		// title.
		recommend.performItemClick(null, 0, 0);
		Intent next = nextStarted();
		assertEquals("9", next.getStringExtra("id"));
		assertEquals("三年级英语第9讲 阅读", next.getStringExtra("title"));
		chapters.performItemClick(null, 1, 1);
		next = nextStarted();
		assertEquals("第2节 阅读练习2", next.getStringExtra("title"));
		// Opening a chapter finishes this screen, so the chapter intent is opened as a fresh
		// activity and loaded.
		assertTrue(a.isFinishing());
		CourseContentActivity chapter = open(next);
		// The chapter shows its own student count, 2, and the same three chapters.
		assertEquals("2", text(chapter, R.id.course_content_activity_studentcount_textview));
		assertEquals(3, ((ListView) chapter.findViewById(R.id.course_content_activity_contents_listview)).getCount());
	}

	@Test
	public void microLessonShowsItsPageAndEmptyIntroductionItsPlaceholder() {
		signIn("20150001");
		CourseContentActivity weike = open(course("25", "一年级语文第1讲 阅读", true));
		assertEquals(View.VISIBLE, weike.webView.getVisibility());
		assertEquals(View.GONE, weike.introductionDetailLayout.getVisibility());
		// The web view loads a page address that ends in the course id, here 25.html.
		assertEquals("http://school.example/weike/25.html", shadowOf(weike.webView).getLastLoadedUrl());

		CourseContentActivity a = open(course("5", "五年级数学第5讲 阅读", false));
		assertEquals(View.VISIBLE, a.findViewById(R.id.course_content_activity_course_introduction_textview).getVisibility());
		// Course 5 has an empty introduction, so the text view stays visible with the
		// no_introduction placeholder.
		assertEquals(a.getString(R.string.no_introduction), text(a, R.id.course_content_activity_course_introduction_textview));
	}
}
