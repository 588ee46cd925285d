/*
 * Opens the FeedBack screen when the feedback row of the settings page is tapped, passing nothing
 * from the host.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.FeedBack;

final class FeedbackClickListener implements View.OnClickListener {
	FeedbackClickListener(SettingsView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		host.activity.startActivity(new Intent(host.activity, FeedBack.class));
	}

	final SettingsView host;
}
