/*
 * Turns phone-binding results posted by worker threads into UI actions on the main thread. Code
 * 101 opens the success screen, 102 and 103 show toasts, and 120 to 122 run the expired-session
 * relogin or exit flow. Whatever the code, the loading dialog is dismissed afterwards.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class BindPhoneNumberResultHandler extends Handler {
    final BindPhoneNumber activity;

    BindPhoneNumberResultHandler(BindPhoneNumber activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                Intent intent = new Intent(activity, BindSucess.class);
                // The success screen gets the number exactly as it is in the field now, without
                // trimming.
                intent.putExtra("num", activity.phoneEdit.getText() + "");
                activity.startActivity(intent);
                Intent changeIntent = new Intent("change_info");
                // The change_info broadcast is sent before finish(), while the activity is still
                // its own live context.
                activity.sendBroadcast(changeIntent);
                activity.finish();
                break;
            case 102:
                Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
                break;
            case 103:
                Toast.makeText(activity, msg.obj + "", Toast.LENGTH_SHORT).show();
                break;
            case 120:
                TwoButtonAlertDialog reLoginDialog = new TwoButtonAlertDialog(activity
                        , activity.getString(R.string.login_unused), BindPhoneNumberResultHandler.this, 121, 122, activity.getString(R.string.login_again), activity.getString(R.string.exit_app));
                reLoginDialog.setCancelable(false);
                reLoginDialog.setCanceledOnTouchOutside(false);
                if (!activity.isFinishing())
                    reLoginDialog.show();
                break;
            case 121:
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.sendBroadcast(new Intent("exit_app_action"));
                break;
            case 122:
                activity.sendBroadcast(new Intent("exit_app_action"));
                break;
            default:
                break;
        }
        if (activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
    }
}
