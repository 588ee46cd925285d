/*
 * Exercises phone binding through BindPhoneNumber against the test server's SMS outbox. getCode
 * types a number, taps the get-code button, waits for the countdown label and reads the new
 * message by its index in the outbox. Tests then type that code and check the member record, the
 * BindSucess screen and the tab's masked number. They also check the refusal toasts for a short
 * number, a registered number, a wrong code and a number taken after the code was sent.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BindPhoneTest extends ScreenTest {

	/** Asks for a code for phone and waits until the countdown shows; returns the code the server sent. */
	private static String getCode(BindPhoneNumber bind, String phone) {
		// Each code sent adds one message, so the outbox size before the tap is the index of the
		// message this call produces.
		int sent = server.data.smsOutbox.size();
		type(bind, R.id.phone_num_edittext, phone);
		bind.findViewById(R.id.get_verification_button_textview).performClick();
		// The label shows 120 right after a send; waiting for it ensures the request has returned
		// and the countdown has started.
		waitFor(() -> text(bind, R.id.get_verification_button_textview).equals("获取验证码(120)"));
		Map<String, String> sms = server.data.smsOutbox.get(sent);
		// Compares recipient and type in one string, so a message sent to another number or with
		// another type fails here.
		assertEquals(phone + " bdsj", sms.get("mb") + " " + sms.get("type"));
		return sms.get("txt");
	}

	@Test
	public void changePhoneLeadsToBindingAFreeNumberWithItsCode() {
		signIn("20150001");
		TabActivity tab = openMineTab();
		tab.findViewById(R.id.mine_bind_phone_item_layout).performClick();
		ChangeBindPhone change = start(ChangeBindPhone.class, nextStarted());
		// The number is masked to its first three and last four digits, as 13900000000 later
		// becomes 139****0000.
		assertEquals("138****8000", text(change, R.id.phone_num_textview));
		change.findViewById(R.id.change_bind_phone_num_layout).performClick();
		BindPhoneNumber bind = start(BindPhoneNumber.class, nextStarted());

		String code = getCode(bind, "13900000000");
		// While the countdown runs the button is not clickable, and seeing 119 proves the
		// countdown ticks.
		assertFalse(bind.findViewById(R.id.get_verification_button_textview).isClickable());
		waitFor(() -> text(bind, R.id.get_verification_button_textview).equals("获取验证码(119)"));
		type(bind, R.id.verify_num_edittext, code);
		bind.findViewById(R.id.next_step_button_textview).performClick();
		waitFor(() -> bind.isFinishing());
		Intent done = nextStarted();
		assertEquals(BindSucess.class.getName(), done.getComponent().getClassName());
		assertEquals("13900000000", done.getStringExtra("num"));
		assertEquals("13900000000", server.data.members.get("20150001").phone);
		waitFor(() -> text(tab, R.id.phone_num_textview).equals("139****0000"));
	}

	@Test
	public void shortOrRegisteredNumberAndWrongCodeAreRefused() {
		signIn("20150001");
		BindPhoneNumber bind = start(BindPhoneNumber.class, new Intent());
		int sent = server.data.smsOutbox.size();
		// Ten digits, one short of a phone number, is refused on the device with a toast.
		type(bind, R.id.phone_num_edittext, "1390000000");
		bind.findViewById(R.id.get_verification_button_textview).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.phone_num_edittext, server.data.members.get("20150002").phone);
		bind.findViewById(R.id.get_verification_button_textview).performClick();
		// The registered number is refused by the server, so the toast is awaited; neither attempt
		// adds to the outbox.
		waitFor(() -> "该手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(sent, server.data.smsOutbox.size());

		String code = getCode(bind, "13900000001"), phone = server.data.members.get("20150001").phone;
		// Picks a code that surely differs from the sent one: 111111 if the server sent 000000,
		// otherwise 000000.
		type(bind, R.id.verify_num_edittext, code.equals("000000") ? "111111" : "000000");
		bind.findViewById(R.id.next_step_button_textview).performClick();
		waitFor(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast())); // the server checks the code it made
		assertEquals(phone, server.data.members.get("20150001").phone);
	}

	@Test
	public void numberTakenAfterTheCodeShowsTheServerReason() {
		signIn("20150001");
		BindPhoneNumber bind = start(BindPhoneNumber.class, new Intent());
		String code = getCode(bind, "13900000002");
		// Member data is shared with the server's threads, so it is changed under its lock; this
		// takes the number after the code was issued.
		synchronized (server.data) {
			server.data.members.get("20150002").phone = "13900000002";
		}
		type(bind, R.id.verify_num_edittext, code);
		bind.findViewById(R.id.next_step_button_textview).performClick();
		waitFor(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
		// The screen stays open so another number can be tried.
		assertFalse(bind.isFinishing());
	}
}
