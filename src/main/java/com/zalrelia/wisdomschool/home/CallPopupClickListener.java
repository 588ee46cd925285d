/*
 * Shows the support call popup at the bottom centre of the settings page. It is created once, on
 * the first tap, with SettingsView's callItemListener wired to its buttons.
 */
package com.zalrelia.wisdomschool.home;

import android.view.Gravity;
import android.view.View;

import com.zalrelia.wisdomschool.views.CallPopWindow;

final class CallPopupClickListener implements View.OnClickListener {
	CallPopupClickListener(SettingsView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		if (host.callPopup == null)
			host.callPopup = new CallPopWindow(host.activity, host.callItemListener);
		host.callPopup.showAtLocation(host.callLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	final SettingsView host;
}
