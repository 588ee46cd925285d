/*
 * Finishes the MyMessege activity when the exit_app_action broadcast arrives, the same broadcast
 * MessageHandler sends for its re-login and exit choices; other actions are ignored.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MessageExitReceiver extends BroadcastReceiver {

    final MyMessege messege;

    MessageExitReceiver(MyMessege messege) {
        this.messege = messege;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("exit_app_action".equals(intent.getAction())) {
            messege.finish();
        }
    }
}
