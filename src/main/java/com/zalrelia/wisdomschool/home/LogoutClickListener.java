/*
 * Asks for confirmation before logging out. It shows a two-button dialog given SettingsView's
 * logoutHandler, codes 104 and 0, and empty button labels.
 */
package com.zalrelia.wisdomschool.home;

import android.view.View;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

/**
 * 退出登录前确认，确定发 104 给 LogoutHandler
 */
final class LogoutClickListener implements View.OnClickListener {
	LogoutClickListener(SettingsView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		new TwoButtonAlertDialog(host.activity, "确定退出登录？", host.logoutHandler, 104, 0, "", "").show();
	}

	final SettingsView host;
}
