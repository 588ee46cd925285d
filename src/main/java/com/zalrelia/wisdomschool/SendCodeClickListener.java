/*
 * Checks the trimmed phone field before starting phoneCheckRunnable on a new thread behind the
 * loading dialog. Empty input and any length but 11 each get their own toast.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.Toast;

final class SendCodeClickListener implements View.OnClickListener {
    final BindPhoneNumber activity;

    SendCodeClickListener(BindPhoneNumber activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Trimming first means an entry of 11 digits with spaces around it still passes.
        if (activity.phoneEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(activity, R.string.please_enter_phonenum, Toast.LENGTH_SHORT).show();
        } else if (activity.phoneEdit.getText().toString().trim().length() != 11) {
            Toast.makeText(activity, R.string.please_enter_true_phonenum, Toast.LENGTH_SHORT).show();
        } else {
            activity.loadingDialog.show();
            new Thread(activity.phoneCheckRunnable).start();
        }
    }
}
