/*
 * Checks the mine tab's profile header and rows, and where each row leads, for a seeded member.
 * After the member's record is changed on the server, a "change_info" broadcast must reload the
 * header. The bind rows choose their target screen by whether a phone or an email is set:
 * BindEmail when none is set, ChangeBindEmail once one is.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import server.Data;

public class MineTabTest extends ScreenTest {

	/**
	 * Taps the row and returns the class name of the screen it started, so each row's target is
	 * checked in one line.
	 */
	static String opened(TabActivity tab, int row) {
		tab.findViewById(row).performClick();
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void mineShowsProfileRowsOpenScreensAndChangeInfoReloadsIt() {
		signIn("20150001");
		TabActivity tab = openMineTab();
		assertEquals("张小明", text(tab, R.id.mine_username_textview));
		assertEquals("三年级二班", text(tab, R.id.mine_school_textview));
		assertEquals("王丽", text(tab, R.id.chairman_textview));
		assertEquals("陈刚,赵敏", text(tab, R.id.course_teacher_textview));
		// An 11-digit phone shows its first three and last four digits, with four asterisks in
		// between.
		assertEquals("138****8000", text(tab, R.id.phone_num_textview));
		// No email on file shows this placeholder, and the bind-email row then opens BindEmail.
		assertEquals("暂未绑定", text(tab, R.id.email_textview));
		assertEquals(PersonalInfo.class.getName(), opened(tab, R.id.mine_user_info_item_layout));
		assertEquals(ChangeBindPhone.class.getName(), opened(tab, R.id.mine_bind_phone_item_layout));
		assertEquals(BindEmail.class.getName(), opened(tab, R.id.mine_bind_email_item_layout));
		assertEquals(MyMessege.class.getName(), opened(tab, R.id.mine_message_item_layout));
		assertEquals(MyClass.class.getName(), opened(tab, R.id.in_class_layout));
		tab.findViewById(R.id.mine_photo_album_item_layout).performClick();
		Intent album = nextStarted();
		assertEquals(CLassAlbum.class.getName(), album.getComponent().getClassName());
		assertEquals("我的相册", album.getStringExtra("class_my"));

		Data.Member me = server.data.members.get("20150001");
		// The member record is changed under the server's lock, because the server thread reads it
		// when answering the reload.
		synchronized (server.data) {
			me.name = "张明";
			me.phone = "13900000000";
			me.email = "zm@school.example";
		}
		tab.sendBroadcast(new Intent("change_info"));
		// The reload is asynchronous, so the test waits for the new name before it checks the
		// other fields.
		waitFor(() -> text(tab, R.id.mine_username_textview).equals("张明"));
		assertEquals("139****0000", text(tab, R.id.phone_num_textview));
		assertEquals("zm@school.example", text(tab, R.id.email_textview));
		// Once an email is set, the same row opens ChangeBindEmail instead of BindEmail.
		assertEquals(ChangeBindEmail.class.getName(), opened(tab, R.id.mine_bind_email_item_layout));
	}

	@Test
	public void memberWithoutPhoneSeesUnboundAndTheBindScreen() {
		// The phone is cleared before sign-in, so the tab loads the profile without a phone
		// number.
		server.data.members.get("20150002").phone = "";
		signIn("20150002");
		TabActivity tab = openMineTab();
		assertEquals("暂未绑定", text(tab, R.id.phone_num_textview));
		assertEquals(BindPhoneNumber.class.getName(), opened(tab, R.id.mine_bind_phone_item_layout));
	}
}
