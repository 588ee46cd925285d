/*
 * Closes the local picture grid when the "exit_app_action" broadcast arrives, so the app-wide exit
 * reaches this screen too.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocalPicExitReceiver extends BroadcastReceiver {
	final LocalPicActivity activity;

	LocalPicExitReceiver(LocalPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("exit_app_action".equals(action)) {
			activity.finish();
		}
	}
}
