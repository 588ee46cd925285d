/*
 * Finishes a logout on code 104: it blanks the stored user token, opens the login screen and
 * finishes the host activity; every other code is ignored.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalrelia.wisdomschool.LoginActivity;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

final class LogoutHandler extends Handler {
	LogoutHandler(SettingsView host) {
		this.host = host;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 104:
			// The token is cleared before the login screen opens, so later requests send an empty
			// userToken.
			PhoneInfoUtils.setShareData(host.activity, "usertoken", "");
			host.activity.startActivity(new Intent(host.activity, LoginActivity.class));
			host.activity.finish();
			break;
		}
	}

	final SettingsView host;
}
