/*
 * Opens the AboutProduction screen from the settings page, started through the activity that hosts
 * SettingsView.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.AboutProduction;

final class AboutClickListener implements View.OnClickListener {
	AboutClickListener(SettingsView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		host.activity.startActivity(new Intent(host.activity, AboutProduction.class));
	}

	final SettingsView host;
}
