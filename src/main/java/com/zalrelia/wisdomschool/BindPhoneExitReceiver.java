/*
 * Finishes the phone-binding screen when the exit_app_action broadcast arrives, which the result
 * handlers send when the user chooses to log in again or exit.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BindPhoneExitReceiver extends BroadcastReceiver {
    final BindPhoneNumber activity;

    BindPhoneExitReceiver(BindPhoneNumber activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("exit_app_action".equals(intent.getAction())) {
            activity.finish();
        }

    }
}
