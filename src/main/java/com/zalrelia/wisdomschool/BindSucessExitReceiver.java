/*
 * Finishes the binding-success screen on the exit_app_action broadcast, so an app-wide exit or
 * relogin also closes it.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BindSucessExitReceiver extends BroadcastReceiver {
    final BindSucess activity;

    BindSucessExitReceiver(BindSucess activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("exit_app_action".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
