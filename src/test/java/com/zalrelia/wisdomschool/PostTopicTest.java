package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PostTopicTest extends ScreenTest {

	@Test
	public void refusesEmptyFieldsThenPostsAndTheListShowsItFirst() {
		signIn("20150001");
		PostTopic p = start(PostTopic.class, new Intent());
		p.titleEdit.setText("下周春游");
		p.findViewById(R.id.send_button_textview).performClick();
		assertEquals("话题标题和内容不能为空", ShadowToast.getTextOfLatestToast());
		p.titleEdit.setText("");
		p.contentEdit.setText("大家想去哪里？");
		p.findViewById(R.id.send_button_textview).performClick();
		assertFalse(p.loadingDialog.isShowing());
		assertEquals(13, server.data.topics.size());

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
}
