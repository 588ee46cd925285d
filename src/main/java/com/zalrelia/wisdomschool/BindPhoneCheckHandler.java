/*
 * Handles the bind-phone screen's messages on the handler's thread. Code 101 starts sendCodeLoader
 * on a new thread. Codes 102 and 103 close the loading dialog and show either a network-failure
 * toast or the server text in msg.obj.
 */
package com.zalrelia.wisdomschool;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class BindPhoneCheckHandler extends Handler {
    final BindPhoneNumber activity;

    BindPhoneCheckHandler(BindPhoneNumber activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                new Thread(activity.sendCodeLoader).start();
                break;
            case 102:
                // The dialog is dismissed only while the activity is alive and the dialog is
                // showing, which avoids errors after the window is gone.
                if (!activity.isFinishing() && activity.loadingDialog.isShowing())
                    activity.loadingDialog.dismiss();
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
                break;
            case 103:
                if (!activity.isFinishing() && activity.loadingDialog.isShowing())
                    activity.loadingDialog.dismiss();
                // Appending "" turns a null msg.obj into the text "null".
                Toast.makeText(activity, msg.obj + "", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
