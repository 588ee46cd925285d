/*
 * Finishes the picture-folder screen on the "exit_app_action" broadcast; a broadcast with any
 * other action, or none, is ignored.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocalPicFolderExitReceiver extends BroadcastReceiver {
	final LocalPicFolderActivity activity;

	LocalPicFolderExitReceiver(LocalPicFolderActivity activity) {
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
