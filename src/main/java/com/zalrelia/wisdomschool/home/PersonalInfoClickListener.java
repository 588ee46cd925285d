/*
 * Opens the PersonalInfo screen when the user info row of the profile page is tapped, passing
 * nothing from the host.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.PersonalInfo;

final class PersonalInfoClickListener implements View.OnClickListener {
	PersonalInfoClickListener(MineLayout host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		host.activity.startActivity(new Intent(host.activity, PersonalInfo.class));
	}

	final MineLayout host;
}
