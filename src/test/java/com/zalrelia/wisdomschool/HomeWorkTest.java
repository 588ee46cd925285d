/*
 * Checks the expand and collapse behaviour of the homework day list, which loads 10 days from the
 * server. The day helper scrolls a position into view and maps it to the ListView child that
 * currently shows it, because the list recycles row views. open reports whether a row's detail
 * part is visible.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;

public class HomeWorkTest extends ScreenTest {

	/** The list row of a day, scrolled into view. */
	private static View day(ListView list, int position) {
		// setSelection only requests a scroll, so the main looper is idled to lay out the rows
		// before they are read.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// Child indexes count from the first visible row; for example, with row 2 at the top,
		// position 5 is child 3.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static boolean open(ListView list, int position) {
		return day(list, position).findViewById(R.id.homework_list_item_show_linearlayout).getVisibility() == View.VISIBLE;
	}

	@Test
	public void tappingADayExpandsItAndCollapsesTheOthers() {
		HomeWorkActivity a = start(HomeWorkActivity.class, new Intent(app(), HomeWorkActivity.class));
		ListView list = a.findViewById(R.id.homework_activity_listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		// Day 0 is shown open from the start, so its homework entries can be counted before any
		// tap.
		ViewGroup homework = day(list, 0).findViewById(R.id.homework_list_item_show_homework_linearlayout);
		assertEquals(5, homework.getChildCount()); // 3 homework with 2 lines between
		assertEquals("语文作业", text(homework.getChildAt(0), R.id.homework_item_title_textview));
		day(list, 3).findViewById(R.id.homework_list_item_hide_relativelayout).performClick();
		assertTrue(open(list, 3));
		day(list, 5).findViewById(R.id.homework_list_item_hide_relativelayout).performClick();
		assertTrue(open(list, 5));
		// Opening day 5 closes day 3, but day 0 stays open, as the next assertion requires.
		assertFalse(open(list, 3));
		assertTrue(open(list, 0));
		// A tap on an open day's detail part collapses that day.
		day(list, 5).findViewById(R.id.homework_list_item_show_linearlayout).performClick();
		assertFalse(open(list, 5));
	}
}
