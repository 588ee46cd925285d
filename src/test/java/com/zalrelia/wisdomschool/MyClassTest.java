/*
 * Drives the class home screen under Robolectric against the local school server. After signing
 * in, the first case starts the screen and waits for its loading dialog to close. It then checks
 * the class name, the teacher, the latest dynamic and topic with their authors, and the image URLs
 * held as view tags, and clicks each section to read the intent it starts. The second case holds
 * the server's data lock so the load cannot be answered, backs out and stops the server, and
 * expects no two-button retry dialog.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

import server.SchoolServer;

public class MyClassTest extends ScreenTest {

	@Test
	public void showsClassWithLatestNewsAndOpensItsParts() {
		signIn("20150001");
		MyClass c = start(MyClass.class, new Intent());
		waitFor(() -> !c.loadingDialog.isShowing());
		assertEquals("三年级二班", text(c, R.id.class_name_textview));
		assertEquals("王丽", text(c, R.id.class_teacher_textview));
		// dynamic "14" is by 李小红, topic "13" by 张小明
		assertEquals(server.data.dynamics.get(13).contents, text(c, R.id.class_trands_content_textview));
		assertEquals("来自李小红", text(c, R.id.class_trands_from_textview));
		assertEquals(server.data.topic("13").content, text(c, R.id.class_topic_content_textview));
		assertEquals("来自张小明", text(c, R.id.class_topic_from_textview));
		// Each image view carries its URL as a tag, so these checks need no image to be loaded.
		assertEquals("http://upload.example/images/avatar_20150001.png", c.headerImageView.getTag());
		assertEquals("http://upload.example/images/photo24.png", c.photoOneImageView.getTag());
		assertEquals("http://upload.example/images/photo22.png", c.photoThreeImageView.getTag());

		c.findViewById(R.id.class_trands_layout).performClick();
		assertEquals(ClassDynamic.class.getName(), nextStarted().getComponent().getClassName());
		c.findViewById(R.id.classs_album_layout).performClick();
		Intent album = nextStarted();
		assertEquals(CLassAlbum.class.getName(), album.getComponent().getClassName());
		assertEquals("班级相册", album.getStringExtra("class_my"));
		c.findViewById(R.id.class_topic_layout).performClick();
		assertEquals(ClassTopic.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aLoadThatFailsAfterTheMemberLeftOffersNoRetry() {
		signIn("20150001");
		final MyClass c;
		synchronized (server.data) { // the load waits on the server, which stops before answering
			c = start(MyClass.class, new Intent());
			c.onBack(null);
			server.stop();
		}
		waitFor(() -> !c.loadingDialog.isShowing());
		assertFalse(ShadowDialog.getLatestDialog() instanceof TwoButtonAlertDialog);
		// The case stopped the shared server, so a new one is started for the cases that follow.
		server = SchoolServer.start();
	}
}
