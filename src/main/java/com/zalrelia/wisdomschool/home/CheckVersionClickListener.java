/*
 * Answers a tap on the version row: if TabActivity's static flag marks the app as current it shows
 * a short toast, otherwise it calls getServiceVersion on the host activity.
 */
package com.zalrelia.wisdomschool.home;

import android.view.View;
import android.widget.Toast;

import com.zalrelia.wisdomschool.TabActivity;

final class CheckVersionClickListener implements View.OnClickListener {
	CheckVersionClickListener(SettingsView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		if (TabActivity.isLatestVersion)
			Toast.makeText(host.activity, "\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c", Toast.LENGTH_SHORT).show();
		else
			host.activity.getServiceVersion();
	}

	final SettingsView host;
}
