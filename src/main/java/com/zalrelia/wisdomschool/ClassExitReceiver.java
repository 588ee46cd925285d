/*
 * Finishes the MyClass activity when the "exit_app_action" broadcast arrives, which
 * ClassInfoHandler sends for its re-login and exit choices; any other action is ignored.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClassExitReceiver extends BroadcastReceiver {

    final MyClass myClass;

    ClassExitReceiver(MyClass mc) {
        myClass = mc;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("exit_app_action".equals(intent.getAction())) {
            myClass.finish();
        }
    }
}
