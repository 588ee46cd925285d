/*
 * Tests ClassTopic's paged topic list. The first page holds ten topics plus a footer that opens
 * nothing, and a scroll loads the remaining three. A tap opens TopicDetails with the topic's
 * bbs_id and a "self" flag, and the post button starts PostTopic and finishes the list. The second
 * test points the shared class_id at a missing class to make a page fail, then restores it and
 * checks that the same page still loads.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ClassTopicTest extends ScreenTest {

	@Test
	public void pagesTopicsOpensOneAndPosts() {
		signIn("20150001");
		ClassTopic t = start(ClassTopic.class, new Intent());
		waitFor(() -> !t.loadingDialog.isShowing());
		ListView list = t.topicList;
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("期中复习资料分享", text(first, R.id.topic_content_textview));
		assertEquals("张小明", text(first, R.id.user_name_textview));
		assertEquals("12", text(first, R.id.comment_num_textview));
		list.performItemClick(null, 10, 10);
		assertNull("the loading footer opens nothing", nextStarted());

		scrollToLast(list);
		assertListUntouchedOncePosted(t.handler, 101, list);
		// Thirteen topics in all, with the oldest, bbs_id 1, last.
		waitFor(() -> t.topics.size() == 13 && list.getFooterViewsCount() == 0);
		assertEquals("1", t.topics.get(12).get("bbs_id"));
		list.performItemClick(null, 1, 1);
		Intent details = nextStarted();
		assertEquals(TopicDetails.class.getName(), details.getComponent().getClassName());
		assertEquals("12", details.getStringExtra("bbs_id"));
		assertEquals("0", details.getStringExtra("self"));

		t.findViewById(R.id.post_topic_layout).performClick();
		assertEquals(PostTopic.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(t.isFinishing());
	}

	@Test
	public void aFailedPageCanBeLoadedAgain() {
		signIn("20150001");
		ClassTopic t = start(ClassTopic.class, new Intent());
		waitFor(() -> !t.loadingDialog.isShowing());
		// The class_id is set before the scroll, so the page request fails with the server's
		// missing-class toast.
		PhoneInfoUtils.setShareData(t, "class_id", "999");
		scrollToLast(t.topicList);
		waitFor(() -> "班级不存在".equals(ShadowToast.getTextOfLatestToast()));
		PhoneInfoUtils.setShareData(t, "class_id", "301");
		scrollToLast(t.topicList);
		// A failed page must leave paging able to retry, and the same scroll now brings the total
		// to thirteen.
		waitFor(() -> t.topics.size() == 13);
	}
}
