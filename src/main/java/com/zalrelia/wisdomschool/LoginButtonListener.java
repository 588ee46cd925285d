/*
 * Starts a login only when both the user name and password fields are non-empty: the loading
 * dialog is shown first and loginRunnable runs on a new thread, whose result LoginHandler
 * receives; otherwise a toast asks for both values.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.Toast;

final class LoginButtonListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        if (!String.valueOf(activity.userNameEditText.getText()).equals("")
                && !String.valueOf(activity.passwordEditText.getText()).equals("")){
            activity.loadingDialog.show();
            new Thread(activity.loginRunnable).start();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.username_passwd_cannot_null), Toast.LENGTH_SHORT).show();
        }
    }

}
