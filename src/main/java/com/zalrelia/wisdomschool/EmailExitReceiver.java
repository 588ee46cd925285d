/*
 * Finishes the ChangeBindEmail it was built with when a broadcast with action "exit_app_action"
 * arrives. Intents with any other action are ignored.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class EmailExitReceiver extends BroadcastReceiver {
    final ChangeBindEmail activity;

    EmailExitReceiver(ChangeBindEmail changebindemail) {
    	super();
        activity = changebindemail;
    }

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("exit_app_action".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
