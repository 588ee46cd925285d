package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import org.junit.Test;

public class LoginTest extends ScreenTest {

	@Test
	public void seededMemberLogsInAndTabsOpen() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.user_name_phonenum_edittext)).setText("20150001");
		((EditText) login.findViewById(R.id.password_edittext)).setText("123456");
		login.findViewById(R.id.login_button_textview).performClick();
		waitFor(() -> login.isFinishing());
		assertEquals(TabActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("20150001", server.data.tokens.get(PhoneInfoUtils.getShareData(login, "usertoken")));
		assertEquals("张小明", PhoneInfoUtils.getShareData(login, "member_name"));
		assertEquals("王丽", PhoneInfoUtils.getShareData(login, "chairman"));
	}
}
