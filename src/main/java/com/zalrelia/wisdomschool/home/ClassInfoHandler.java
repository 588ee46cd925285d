/*
 * Applies class-info results on the thread that built HomeLayout. Code 101 shows the class and
 * teacher names that ClassInfoTask stored, separated by a tab. Code 120 shows a non-cancellable
 * dialog for a rejected token and hands it this handler with codes 121 and 122. Code 121 opens
 * login and broadcasts the exit action, and 122 only broadcasts it.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalrelia.wisdomschool.LoginActivity;
import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class ClassInfoHandler extends Handler {

    final HomeLayout homeView;

    ClassInfoHandler(HomeLayout homeLayout) {
        super();
        homeView = homeLayout;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 101:
                // When the teacher is empty the text ends in a bare tab, e.g. "Class 3\t".
                homeView.classTextView.setText(homeView.className + "\t" + homeView.teacherName);
                break;
            case 120:
                TwoButtonAlertDialog dialog = new TwoButtonAlertDialog(homeView.activity,
                        homeView.activity.getString(R.string.login_unused), this,
                        121, 122, homeView.activity.getString(R.string.login_again),
                        homeView.activity.getString(R.string.exit_app));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // Skipped while the activity is finishing, so no dialog window is opened for an
                // activity that is going away.
                if (!homeView.activity.isFinishing()) {
                    dialog.show();
                }
                break;
            case 121:
                homeView.activity.startActivity(new Intent(homeView.activity, LoginActivity.class));
                homeView.activity.sendBroadcast(new Intent("exit_app_action"));
                break;
            case 122:
                homeView.activity.sendBroadcast(new Intent("exit_app_action"));
                break;
            default:
                break;
        }

    }
}
