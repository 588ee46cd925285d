/*
 * Handles album-load results on the main thread. Code 101 appends a page and builds or refreshes
 * the list, 102 offers a retry dialog, 103 toasts a server message and 104 restarts the load.
 * Codes 120 to 122 run the expired-session flow of relogin or exit. After any code but 104 the
 * loading dialog is dismissed.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

import java.util.HashMap;
import java.util.List;

final class AlbumResultHandler extends Handler {
    final CLassAlbum activity;

    AlbumResultHandler(CLassAlbum activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // a page's load ends here, unless 104 retries it
        activity.isLoading = msg.what == 104;
        switch (msg.what) {
            case 101:
                activity.albums.addAll((List<HashMap<String, Object>>) msg.obj);
                // Page 1 builds the list from albums; later pages refresh the existing list, since
                // albums already holds the earlier pages.
                if (activity.page == 1)
                    CLassAlbum.initList(activity);
                else
                    CLassAlbum.refreshList(activity);
                break;
            case 102:
                // The dialog is given activity.handler and code 104, the code this handler treats
                // as a retry.
                TwoButtonAlertDialog dialog1 = new TwoButtonAlertDialog(activity
                        , activity.getResources().getString(R.string.http_fail_message),
                        activity.handler, 104, 0, "", "");
                if (!activity.isFinishing()) {
                    dialog1.show();
                }
                break;
            case 103:
                Toast.makeText(activity, msg.obj + "", Toast.LENGTH_SHORT).show();
                break;
            case 104:
                if (!activity.loadingDialog.isShowing())
                    activity.loadingDialog.show();
                // Reruns the same loader with the unchanged activity.page, so a retry repeats the
                // failed page; the loading dialog stays up until that result arrives.
                new Thread(activity.loadRunnable).start();
                break;
            case 120:
                TwoButtonAlertDialog dialog4 = new TwoButtonAlertDialog(activity
                        , activity.getString(R.string.login_unused), AlbumResultHandler.this, 121, 122, activity.getString(R.string.login_again), activity.getString(R.string.exit_app));
                dialog4.setCancelable(false);
                dialog4.setCanceledOnTouchOutside(false);
                if (!activity.isFinishing())
                    dialog4.show();
                break;
            case 121:
                activity.startActivity(new Intent(activity, LoginActivity.class));
                // Broadcasting exit_app_action makes the screens listening for it finish
                // themselves after the login screen is started.
                activity.sendBroadcast(new Intent("exit_app_action"));
                break;
            case 122:
                activity.sendBroadcast(new Intent("exit_app_action"));
                break;
            default:
                break;
        }
        if (msg.what != 104 && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
    }
}
