/*
 * Validates the binding form before submitting. The phone field must still equal
 * activity.phoneNumber and the code field must not be empty; only then is submitLoader started on
 * a new thread behind the loading dialog.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.Toast;

final class BindSubmitClickListener implements View.OnClickListener {
    final BindPhoneNumber activity;

    BindSubmitClickListener(BindPhoneNumber activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The code is checked by the server when the phone is saved.
        if (String.valueOf(activity.phoneEdit.getText()).equals(activity.phoneNumber)
                && !"".equals(activity.verifyEdit.getText() + "")) {
            activity.loadingDialog.show();
            new Thread(activity.submitLoader).start();
        } else {
            // When both checks fail, only the phone error is shown.
            if (!String.valueOf(activity.phoneEdit.getText()).equals(activity.phoneNumber)) {
                Toast.makeText(activity, "手机号码有误", Toast.LENGTH_SHORT).show();
            } else if ("".equals(activity.verifyEdit.getText() + "")) {
                Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
