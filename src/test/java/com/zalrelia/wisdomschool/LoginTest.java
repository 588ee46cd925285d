/*
 * Tests the login screen against the server's seeded members: a good login finishes the screen,
 * opens TabActivity and stores the token and profile values; empty fields and a wrong password are
 * refused; a refused connection offers a retry that succeeds once the server is back. The last
 * test catches System.exit through a temporary SecurityManager, so the JVM keeps running.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

public class LoginTest extends ScreenTest {

	@Test
	public void seededMemberLogsInAndTabsOpen() {
		LoginActivity login = typed("20150001", "123456");
		login.findViewById(R.id.login_button_textview).performClick();
		waitFor(() -> login.isFinishing());
		assertEquals(TabActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The stored usertoken must be one the server issued, and the server must map it back to
		// this member.
		assertEquals("20150001", server.data.tokens.get(PhoneInfoUtils.getShareData(login, "usertoken")));
		assertEquals("张小明", PhoneInfoUtils.getShareData(login, "member_name"));
		assertEquals("王丽", PhoneInfoUtils.getShareData(login, "chairman"));
	}

	/**
	 * Starts a fresh LoginActivity with both fields typed, so each call is a separate login
	 * attempt.
	 */
	private static LoginActivity typed(String name, String password) {
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.user_name_phonenum_edittext, name);
		type(login, R.id.password_edittext, password);
		return login;
	}

	@Test
	public void emptyFieldOrWrongPasswordIsRefused() {
		typed("20150001", "").findViewById(R.id.login_button_textview).performClick();
		typed("", "123456").findViewById(R.id.login_button_textview).performClick();
		// Both empty-field attempts fail on the device, so exactly two toasts exist, both with the
		// same string resource.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(app().getString(R.string.username_passwd_cannot_null), ShadowToast.getTextOfLatestToast());
		LoginActivity login = typed("20150001", "654321");
		login.findViewById(R.id.login_button_textview).performClick();
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// A refused password stores no token; the stored value reads back as an empty string.
		assertEquals("", PhoneInfoUtils.getShareData(login, "usertoken"));
	}

	@Test
	public void refusedConnectionOffersRetry() {
		LoginActivity login = typed("20150001", "123456");
		server.stop();
		try {
			login.findViewById(R.id.login_button_textview).performClick();
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonAlertDialog);
		} finally {
			// The server is started again before the retry is tapped, so the retry reaches a
			// running server and the login completes.
			server = SchoolServer.start();
		}
		Dialog retry = ShadowDialog.getLatestDialog();
		assertEquals("网络连接失败，重新连接", text(retry, R.id.call_alertdialog_message_textview));
		retry.findViewById(R.id.call_alertdialog_confirm_textview).performClick();
		waitFor(() -> login.isFinishing());
		assertEquals(TabActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows the exit hint and leaves the screen open.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		SecurityManager before = System.getSecurityManager();
		// While this manager is installed, any exit call throws instead of ending the JVM.
		// checkPermission allows everything, so the finally block can put the previous manager
		// back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("no exit");
		} catch (SecurityException e) {
			// The second back press must exit with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The screen has also been finished by the time the exit is attempted.
		assertTrue(login.isFinishing());
	}
}
