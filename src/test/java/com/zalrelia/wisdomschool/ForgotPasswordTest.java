/*
 * Walks the password-reset flow from login, through the SMS code screen, to the new-password
 * screen, checking what the server received at each step. codeFor reads the code from
 * server.data.smsOutbox, so a test can type the real code or a different one on purpose. The
 * refusal test covers an unknown phone, a wrong code checked on the server, a password mismatch
 * checked on the device, and a reset sent with a wrong code that leaves the stored password as it
 * was.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Data;

public class ForgotPasswordTest extends ScreenTest {

	/** Asks for a code for the phone; returns the code the server stand-in's outbox got. */
	private static String codeFor(NotifyPhone notify, String phone) {
		// The outbox size is noted first, so the message read afterwards is the one this request
		// produced, even when earlier messages exist.
		int sent = server.data.smsOutbox.size();
		type(notify, R.id.phone_num_edittext, phone);
		notify.findViewById(R.id.get_verification_button_textview).performClick();
		// The code button turns disabled once the request is answered and the countdown starts, so
		// this wait also covers the server round trip.
		waitFor(() -> !notify.getCodeButton.isEnabled());
		Map<String, String> sms = server.data.smsOutbox.get(sent);
		assertEquals(phone, sms.get("mb"));
		assertEquals("zhma", sms.get("type"));
		return sms.get("txt");
	}

	@Test
	public void codeFromSmsLeadsToANewPassword() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.forgrt_pwd_textview).performClick();
		Intent toNotify = nextStarted();
		assertEquals(NotifyPhone.class.getName(), toNotify.getComponent().getClassName());

		NotifyPhone notify = start(NotifyPhone.class, toNotify);
		String code = codeFor(notify, "13800138000");
		// The countdown starts at 120 and must reach 119 after one tick, which proves that it is
		// running.
		assertEquals("获取验证码(120)", String.valueOf(notify.getCodeButton.getText()));
		waitFor(() -> "获取验证码(119)".equals(String.valueOf(notify.getCodeButton.getText())));
		type(notify, R.id.verify_num_edittext, code);
		notify.findViewById(R.id.next_step_button_textview).performClick();
		waitFor(() -> notify.isFinishing());
		Intent toReset = nextStarted();
		assertEquals(GetPassword.class.getName(), toReset.getComponent().getClassName());
		assertEquals("13800138000", toReset.getStringExtra("phone_num"));

		GetPassword reset = start(GetPassword.class, toReset);
		assertEquals("13800138000", text(reset, R.id.phone_num_textview));
		type(reset, R.id.first_pwd_edittext, "abc123");
		type(reset, R.id.second_pwd_edittext, "abc123");
		reset.findViewById(R.id.ok_textview).performClick();
		waitFor(() -> reset.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The server stores the MD5 of the password, so the test compares against Data.md5 of the
		// typed value.
		assertEquals(Data.md5("abc123"), server.data.members.get("20150001").password);
	}

	@Test
	public void unregisteredPhoneWrongCodeAndUnequalPasswordsAreRefused() {
		NotifyPhone notify = start(NotifyPhone.class, new Intent());
		type(notify, R.id.phone_num_edittext, "13900000000");
		notify.findViewById(R.id.get_verification_button_textview).performClick();
		waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		// An unregistered phone must produce no SMS at all, so the outbox stays at zero.
		assertEquals(0, server.data.smsOutbox.size());

		// The wrong code is chosen so that it can never equal the real one: "654321" if the server
		// happened to generate "123456", otherwise "123456".
		String code = codeFor(notify, "13800138001"), wrong = "123456".equals(code) ? "654321" : "123456";
		type(notify, R.id.verify_num_edittext, wrong);
		notify.findViewById(R.id.next_step_button_textview).performClick();
		waitFor(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast())); // the server checks the code it made
		assertFalse(notify.isFinishing());
		// After a wrong code NotifyPhone stays open and starts nothing.
		assertNull(nextStarted());

		// GetPassword is started directly with the wrong code as an extra, bypassing NotifyPhone's
		// check so that the server-side check on reset is reached.
		Intent toReset = new Intent(app(), GetPassword.class).putExtra("phone_num", "13800138001").putExtra("code", wrong);
		GetPassword reset = start(GetPassword.class, toReset);
		type(reset, R.id.first_pwd_edittext, "abc123");
		type(reset, R.id.second_pwd_edittext, "abc124");
		reset.findViewById(R.id.ok_textview).performClick();
		// This toast is asserted without waiting, so the mismatch check runs on the device before
		// any request.
		assertEquals("两次密码输入不同", ShadowToast.getTextOfLatestToast());
		assertFalse(reset.isFinishing());
		// with another code than the SMS's the server keeps the password
		type(reset, R.id.second_pwd_edittext, "abc123");
		reset.findViewById(R.id.ok_textview).performClick();
		waitFor(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast()));
		// The refused reset leaves member 20150002's password at the MD5 of "654321".
		assertEquals(Data.md5("654321"), server.data.members.get("20150002").password);
	}
}
