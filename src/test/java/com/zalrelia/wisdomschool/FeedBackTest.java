/*
 * Exercises the feedback screen reached from the settings tab, checking that text is sent to the
 * server with the member's id and that the screen closes afterwards. A second test probes the
 * length limit on both sides and the empty case, where nothing is stored and the screen stays
 * open.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedBackTest extends ScreenTest {

	@Test
	public void feedbackFromSettingsIsSentAndTheScreenCloses() {
		signIn("20150001");
		TabActivity tab = start(TabActivity.class, new Intent());
		tab.findViewById(R.id.tab_setting_linearlayout).performClick();
		tab.findViewById(R.id.feedback_layout).performClick();
		FeedBack feedback = start(FeedBack.class, nextStarted());
		// The phrase has 8 characters, so 62 repeats give 496, and the 3-character ending brings
		// the total to 499.
		String text = "希望增加作业提醒".repeat(62) + "好吗？"; // 499 characters, just within the limit
		type(feedback, R.id.feedback_edittext, text);
		feedback.findViewById(R.id.commit_button_textview).performClick();
		waitFor(() -> feedback.isFinishing());
		assertEquals(text, server.data.feedbacks.get(0).get("feed_txt"));
		assertEquals("20150001", server.data.feedbacks.get(0).get("member_id"));
	}

	@Test
	public void emptyOrTooLongTextIsRefused() {
		signIn("20150001");
		FeedBack feedback = start(FeedBack.class, new Intent());
		// The count is taken before any tap, so the final assertion proves that neither refused
		// submit reached the server.
		int before = server.data.feedbacks.size();
		feedback.findViewById(R.id.commit_button_textview).performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		// Exactly 500 characters is already refused, so the accepted limit is 499.
		type(feedback, R.id.feedback_edittext, "好".repeat(500));
		feedback.findViewById(R.id.commit_button_textview).performClick();
		assertEquals("输入字数请在500字以内", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		// The loading dialog never appears, which shows the checks run before any request starts.
		assertFalse(feedback.loadingDialog.isShowing());
		assertEquals(before, server.data.feedbacks.size());
	}
}
