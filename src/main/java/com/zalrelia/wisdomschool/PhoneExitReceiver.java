/*
 * Finishes the ChangeBindPhone it was built with when a broadcast with action "exit_app_action"
 * arrives. Intents with any other action are ignored.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PhoneExitReceiver extends BroadcastReceiver {
    final ChangeBindPhone activity;

    PhoneExitReceiver(ChangeBindPhone phone) {
    	super();
        activity = phone;
    }

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("exit_app_action".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
