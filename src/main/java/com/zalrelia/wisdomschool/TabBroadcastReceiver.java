/*
 * Routes broadcasts to TabActivity by action name. The profile-change action refreshes the mine
 * view, and the exit action finishes the activity. Download progress, success and error actions
 * are forwarded to the update dialog; actions not listed are ignored.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TabBroadcastReceiver extends BroadcastReceiver {
	final TabActivity activity;

	TabBroadcastReceiver(TabActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context,
			Intent intent) {
		if ("change_info".equals(intent.getAction()))
			activity.mineView.refresh();
		else if ("exit_app_action".equals(intent.getAction()))
			activity.finish();
		else if ("downloading_action".equals(intent.getAction())) {
			// Download broadcasts that arrive while no update dialog exists are dropped.
			if (activity.updateDialog != null) {
				// Progress defaults to 0 when the broadcast carries no value.
				int progress = intent.getIntExtra("progress", 0);
				activity.updateDialog.updateProgress(progress);
			}
		} else if ("download_success_action".equals(intent
				.getAction())) {
			if (activity.updateDialog != null){
				// Success is forwarded to the dialog with code 113.
				activity.updateDialog.downloadFinsih(113);
			}
		} else if ("download_error_action".equals(intent
				.getAction()))
			if (activity.updateDialog != null)
				activity.updateDialog.downloadError();
	}
}
