/*
 * Finishes the ClassDynamic it was built with when a broadcast with action "exit_app_action"
 * arrives. Intents with any other action are ignored.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DynamicExitReceiver extends BroadcastReceiver {
    final ClassDynamic activity;

    DynamicExitReceiver(ClassDynamic classdynamic) {
    	super();
        activity = classdynamic;
    }

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("exit_app_action".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
