/*
 * Lets the app-wide exit broadcast close PersonalInfo, which registers this receiver in onCreate
 * and unregisters it in onDestroy.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes this screen when any handler broadcasts exit_app_action. Other actions are ignored.
 */
final class PersonalInfoExitReceiver extends BroadcastReceiver {
	final PersonalInfo info;

	PersonalInfoExitReceiver(PersonalInfo personalInfo) {
		this.info = personalInfo;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Comparing from the constant side tolerates an intent with no action.
		if ("exit_app_action".equals(intent.getAction())) {
			this.info.finish();
		}
	}
}
