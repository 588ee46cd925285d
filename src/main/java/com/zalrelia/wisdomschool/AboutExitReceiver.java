/*
 * Finishes the AboutProduction activity it was built with when a broadcast with action
 * exit_app_action arrives, so one such broadcast closes this screen along with the others
 * listening for it.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AboutExitReceiver extends BroadcastReceiver {
	final AboutProduction activity;
	AboutExitReceiver(AboutProduction activity) {
		this.activity=activity;
	}
	
	public final void onReceive(Context context, Intent intent) {
		if("exit_app_action".equals(intent.getAction())){
			activity.finish();
		}
	}
}
