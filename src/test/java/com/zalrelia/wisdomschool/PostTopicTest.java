/*
 * Tests posting a class topic. The first case checks that a title or a content alone is refused
 * without opening the loading dialog or adding a topic. It then posts both, follows the started
 * topic list, and finds the new topic first with the member's name. The second stops the server so
 * the post fails and a retry dialog appears, then restarts the server and signs in again. It
 * confirms the retry while holding the data lock, so the loading dialog is seen while the answer
 * is still held back.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

import server.SchoolServer;

public class PostTopicTest extends ScreenTest {

	@Test
	public void refusesEmptyFieldsThenPostsAndTheListShowsItFirst() {
		signIn("20150001");
		int topics = server.data.topics.size(); // the other case may have restarted the stand-in
		PostTopic p = start(PostTopic.class, new Intent());
		p.titleEdit.setText("下周春游");
		p.findViewById(R.id.send_button_textview).performClick();
		assertEquals("话题标题和内容不能为空", ShadowToast.getTextOfLatestToast());
		p.titleEdit.setText("");
		p.contentEdit.setText("大家想去哪里？");
		p.findViewById(R.id.send_button_textview).performClick();
		assertFalse(p.loadingDialog.isShowing());
		assertEquals(topics, server.data.topics.size());

		p.titleEdit.setText("下周春游");
		p.findViewById(R.id.send_button_textview).performClick();
		waitFor(() -> p.isFinishing());
		Intent list = nextStarted();
		assertEquals(ClassTopic.class.getName(), list.getComponent().getClassName());
		ClassTopic t = start(ClassTopic.class, list);
		waitFor(() -> !t.loadingDialog.isShowing());
		assertEquals("下周春游", t.topics.get(0).get("bbs_title"));
		assertEquals("大家想去哪里？", t.topics.get(0).get("content"));
		assertEquals("张小明", t.topics.get(0).get("name"));
	}

	@Test
	public void aRetriedPostKeepsTheLoadingDialogUpUntilItsAnswer() {
		signIn("20150001");
		PostTopic p = start(PostTopic.class, new Intent());
		p.titleEdit.setText("下周春游");
		p.contentEdit.setText("大家想去哪里？");
		server.stop(); // the post fails and offers a retry
		p.findViewById(R.id.send_button_textview).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonAlertDialog);
		server = SchoolServer.start();
		signIn("20150001");
		synchronized (server.data) { // the server answers the retry only after this block
			confirm();
			// Idling the main looper runs what confirming posted, while the held lock keeps the
			// server's answer back.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(p.loadingDialog.isShowing());
		}
		waitFor(() -> p.isFinishing());
		assertFalse(p.loadingDialog.isShowing());
		// A fixed count after the restart shows that the retry added exactly one topic.
		assertEquals(14, server.data.topics.size());
	}
}
