/*
 * Tests the topic screen against the in-process school server whose data the test edits directly.
 * Each test signs in, may seed or remove replies in server.data, opens a topic and then drives the
 * screen: it expands and collapses long content, pages through replies behind a loading footer,
 * sends a reply that reloads the first page, and deletes a reply and the topic. Edits to
 * server.data are made inside synchronized blocks on that object, because the server reads it
 * while answering. Tests that stop the server start a new one and sign in again before they go on.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

import server.Data;
import server.SchoolServer;

public class TopicDetailsTest extends ScreenTest {

	/**
	 * Passes the topic id and the self flag as extras, then returns only after the loading dialog
	 * has closed, so the first page of replies is already shown.
	 */
	private static TopicDetails open(String bbsId, String self) {
		TopicDetails t = start(TopicDetails.class,
				new Intent().putExtra("bbs_id", bbsId).putExtra("self", self));
		waitFor(() -> !t.loadingDialog.isShowing());
		return t;
	}

	/** Adds n replies by 20150002 to the topic, with ids idPrefix + 0, 1, ... */
	private static void addReplies(String topicId, String idPrefix, int n) {
		// Holding the data lock keeps the server from answering a request while replies are half
		// added.
		synchronized (server.data) {
			for (int i = 0; i < n; i++) {
				Data.Reply r = new Data.Reply();
				// The id is the prefix joined with the index as strings: prefix "10" with n of 21
				// gives "100" up to "1020".
				r.id = idPrefix + i;
				r.topicId = topicId;
				r.memberId = "20150002";
				r.content = "补充" + i;
				r.sendTime = Data.now();
				server.data.replies.add(r);
			}
		}
	}

	@Test
	public void showsTopicRepliesThenRepliesDeletesReplyAndTopic() {
		signIn("20150001");
		Data.Topic topic = server.data.topic("13");
		synchronized (server.data) {
			// The added text lets the collapsed view cut the content at 100 characters and leave
			// something for the toggle to reveal.
			topic.content += "欢迎大家踊跃发言。"; // over 100 characters
		}
		TopicDetails t = open("13", "1");
		assertEquals("期中复习资料分享", text(t, R.id.topic_title_textview));
		assertEquals("张小明", text(t, R.id.topic_from_textview));
		// The screen shows only the first 16 characters of the send time.
		assertEquals(topic.sendTime.substring(0, 16), text(t, R.id.topic_time_textview));
		assertEquals(topic.content.substring(0, 100), text(t, R.id.topic_content_textview));
		// The first click shows the whole content and relabels the toggle; the second click cuts
		// the content back to its first 100 characters.
		t.moreView.performClick();
		assertEquals(topic.content, text(t, R.id.topic_content_textview));
		assertEquals("收起", text(t, R.id.more_textview));
		t.moreView.performClick();
		assertEquals(topic.content.substring(0, 100), text(t, R.id.topic_content_textview));

		ListView list = t.commentList;
		// Topic 13's first page holds 10 of its 12 replies.
		assertEquals(10, t.commentData.size());
		// reply "1" by 李小红
		Data.Reply first = server.data.replies.get(0);
		assertEquals(first.sendTime.substring(0, 16), text(list.getAdapter().getView(0, null, list), R.id.time_textview));
		// Position 10 is one past the ten reply rows, so this long press lands on the footer;
		// nothing is asserted beyond the call returning.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 10, 10); // the loading footer
		scrollToLast(list);
		// A second idle state arrives while the second page is still on its way.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertListUntouchedOncePosted(t.loadHandler, 101, list);
		waitFor(() -> list.getFooterViewsCount() == 0); // a second stop before the page landed loads nothing
		// The count of 12 is the 10 replies already shown plus the last 2. It shows the extra idle
		// state fetched nothing twice, and the short page removed the footer.
		assertEquals(12, t.commentData.size());

		t.commentButton.performClick();
		t.commentPopup.commentEditText.setText("我也来说两句");
		t.commentPopup.sendTextView.performClick();
		assertListUntouchedOncePosted(t.replyHandler, 101, list);
		// While this lock is held the server cannot answer, so the main looper can run without the
		// reply's reload landing. That lets the test see the cleared list before the new data
		// arrives.
		synchronized (server.data) { // the server answers the first page's reload after this block
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("the emptied list is told at once", list.getCount(), list.getAdapter().getCount());
		}
		waitFor(() -> list.getFooterViewsCount() == 1); // the first page again
		scrollToLast(list);
		// The new reply brings the count to 13 and appears last, at index 12.
		waitFor(() -> t.commentData.size() == 13 && list.getFooterViewsCount() == 0);
		assertEquals("我也来说两句", t.commentData.get(12).get("content"));

		// Row 0 is another member's reply, so the screen refuses with a toast instead of offering
		// to delete it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals("您不能删除本条数据", ShadowToast.getTextOfLatestToast());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1); // own reply "2"
		confirm();
		waitFor(() -> t.commentData.size() == 12);
		// Once reply "2" is removed, reply "3" moves up into its row, both on screen and on the
		// server.
		assertEquals("3", t.commentData.get(1).get("reply_id"));
		assertTrue(server.data.replies.stream().noneMatch(r -> r.id.equals("2")));

		t.findViewById(R.id.delete_imageview).performClick();
		waitFor(() -> t.isFinishing());
		assertNull(server.data.topic("13"));
		// Deleting the topic closes this screen and opens the class topic list.
		assertEquals(ClassTopic.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void footerLeavesAfterTheLastOfThreePages() {
		signIn("20150001");
		// Topic 2 gets 21 replies, which fill pages of 10, 10 and 1. Only the short third page
		// removes the footer.
		addReplies("2", "10", 21);
		TopicDetails t = open("2", "0");
		scrollToLast(t.commentList);
		waitFor(() -> t.commentData.size() == 20);
		scrollToLast(t.commentList);
		waitFor(() -> t.commentData.size() == 21 && t.commentList.getFooterViewsCount() == 0);
	}

	@Test
	public void footerLeavesWhenTheFirstPageReloadsAsTheLast() {
		signIn("20150001");
		addReplies("3", "20", 10);
		TopicDetails t = open("3", "0");
		// A full first page of 10 replies leaves the footer in place.
		assertEquals(1, t.commentList.getFooterViewsCount());
		synchronized (server.data) { // their sender deletes two of them meanwhile
			server.data.replies.removeIf(r -> r.id.equals("200") || r.id.equals("201"));
		}
		t.commentButton.performClick();
		t.commentPopup.commentEditText.setText("我也来说两句");
		t.commentPopup.sendTextView.performClick();
		// Sending a reply reloads the first page. That page now holds 10 - 2 + 1 = 9 replies,
		// fewer than a full page, so the footer goes too.
		waitFor(() -> t.commentData.size() == 9);
		assertEquals(0, t.commentList.getFooterViewsCount());
	}

	@Test
	public void pagingGoesOnAfterAFailedPageIsNotRetried() {
		signIn("20150001");
		TopicDetails t = open("13", "0");
		server.stop();
		scrollToLast(t.commentList);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonAlertDialog);
		// The server is back before the cancel, so the next scroll reaches a live server. The
		// cancel declines a retry of the failed page, and paging still goes on from where it
		// stopped.
		server = SchoolServer.start();
		signIn("20150001");
		ShadowDialog.getLatestDialog().findViewById(R.id.call_alertdialog_cancel_textview).performClick();
		scrollToLast(t.commentList);
		waitFor(() -> t.commentData.size() == 12 && t.commentList.getFooterViewsCount() == 0);
	}

	@Test
	public void aFailedTopicDeleteIsRetried() {
		signIn("20150001");
		TopicDetails t = open("1", "1");
		server.stop(); // the delete fails and offers a retry; the retry runs once the server is back
		t.findViewById(R.id.delete_imageview).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonAlertDialog);
		// The new server must be running and signed in before the confirm, because confirming
		// sends the retried delete.
		server = SchoolServer.start();
		signIn("20150001");
		confirm();
		waitFor(() -> t.isFinishing());
		assertNull(server.data.topic("1"));
	}
}
