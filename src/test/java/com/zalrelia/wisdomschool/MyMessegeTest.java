/*
 * Tests the member's message box against the local server. pullDown sends a scripted touch gesture
 * to the drop-down list. refreshAfterANewMessage adds a message for the member and then pulls,
 * waiting until the screen's isRefreshing flag clears. The cases cover paging up to the total
 * count, a refresh that brings back only the first page, and the empty-box image.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.zalrelia.wisdomschool.views.DropDownListView;

import org.junit.Test;

import server.Data;

public class MyMessegeTest extends ScreenTest {

	/** A finger pulls the list down from its top and lets go. */
	private static void pullDown(DropDownListView list) {
		// Selecting row 0 and draining the main looper puts the list at its top before the gesture
		// starts.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Each pair is an action and a y value: down at 100, moves to 150, 400 and 700, and up at
		// 700, a pull of 600.
		int[][] moves = { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 150 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_MOVE, 700 }, { MotionEvent.ACTION_UP, 700 } };
		for (int[] m : moves) {
			// Every event is at x 50 with down and event times of zero.
			list.onTouchEvent(MotionEvent.obtain(0, 0, m[0], 50, m[1], 0));
		}
	}

	/** A message 新的通知 for the member arrives on the server, and the list is pulled to refresh. */
	private static void refreshAfterANewMessage(MyMessege m, String memberId) {
		Data.Message added = new Data.Message();
		added.id = "100";
		added.memberId = memberId;
		added.contents = "新的通知";
		added.createTime = Data.now();
		// The add is made under the same server.data lock that the other cases hold.
		synchronized (server.data) {
			server.data.messages.add(added);
		}
		pullDown(m.messageListView);
		waitFor(() -> !m.isRefreshing);
	}

	@Test
	public void pagesMessagesUpToTheCountAndRefreshesTheFirstPage() {
		signIn("20150001");
		MyMessege m = start(MyMessege.class, new Intent());
		waitFor(() -> !m.loadingDialog.isShowing());
		assertEquals(10, m.messages.size());
		Data.Message newest = server.data.messages.get(13);
		View row = m.adapter.getView(0, null, m.messageListView);
		assertEquals(newest.contents, text(row, R.id.my_message_item_textview));
		// createTime is cut by fixed positions: characters 11 to 16 give the time, 5 to 7 and 8 to
		// 10 give the month and day, and 0 to 4 give the year.
		assertEquals(newest.createTime.substring(11, 16), text(row, R.id.time_textview));
		assertEquals(newest.createTime.substring(5, 7) + "/" + newest.createTime.substring(8, 10),
				text(row, R.id.data_textview));
		assertEquals(newest.createTime.substring(0, 4), text(row, R.id.year_textview));

		scrollToLast(m.messageListView);
		assertListUntouchedOncePosted(m.uiHandler, 101, m.messageListView);
		waitFor(() -> m.messages.size() == 14 && m.messageListView.getFooterViewsCount() == 0);
		assertEquals(server.data.messages.get(0).contents, m.messages.get(13).getMesseges());

		refreshAfterANewMessage(m, "20150001");
		assertEquals(10, m.messages.size());
		assertEquals("新的通知", m.messages.get(0).getMesseges());
		assertEquals(15, m.totalCount);
	}

	@Test
	public void emptyBoxLeavesOnceARefreshBringsAMessage() {
		signIn("20150002");
		synchronized (server.data) {
			server.data.messages.removeIf(x -> x.memberId.equals("20150002"));
		}
		MyMessege m = start(MyMessege.class, new Intent());
		waitFor(() -> !m.loadingDialog.isShowing());
		View box = m.findViewById(R.id.my_message_bg_imageview);
		assertEquals(View.VISIBLE, box.getVisibility());
		refreshAfterANewMessage(m, "20150002");
		assertEquals(1, m.messages.size());
		assertEquals(View.GONE, box.getVisibility());
	}
}
