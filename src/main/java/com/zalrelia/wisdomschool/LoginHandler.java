/*
 * Applies LoginTask results on the UI thread: 101 stores the login name and moves on to
 * TabActivity, 103 toasts the server's error text, 102 offers a reconnect and 104 reruns the
 * login.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Dismissed first for every code; case 104 then shows it again before restarting the task.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 101:
                // userName was captured by LoginTask from the input field, so this records the
                // name actually sent.
                PhoneInfoUtils.setShareData(activity, "login_name", activity.userName);
                activity.startActivity(new Intent(activity, TabActivity.class));
                // Finishing removes the login screen, so going back from TabActivity does not
                // return here.
                activity.finish();
                break;
            case 103:
                Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                break;
            case 102:
                activity.confirmDialog = new TwoButtonAlertDialog(activity,
                        "网络连接失败，重新连接",
                        activity.handler, 104, 0, "", "");
                if (!activity.isFinishing()) {
                    activity.confirmDialog.show();
                }
                break;
            case 104:
                activity.loadingDialog.show();
                new Thread(activity.loginRunnable).start();
                break;
            default:
                break;
        }
    }

}
