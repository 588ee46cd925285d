/*
 * Finishes the guide screen when an exit_app_action broadcast arrives. Intents with any other
 * action are ignored, so only that action closes it.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GuideExitReceiver extends BroadcastReceiver {
    final GuideActivity activity;

    GuideExitReceiver(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("exit_app_action".equals(intent.getAction()))
            activity.finish();
    }
}
