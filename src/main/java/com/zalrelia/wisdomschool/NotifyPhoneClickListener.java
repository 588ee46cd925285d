/*
 * Opens the NotifyPhone activity from the login screen on click; the clicked view is not used.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;

final class NotifyPhoneClickListener implements View.OnClickListener {

    final LoginActivity activity;

    NotifyPhoneClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, NotifyPhone.class));
    }

}
