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
        if (String.valueOf(activity.phoneEdit.getText()).equals(activity.phoneNumber)
                && String.valueOf(activity.verifyEdit.getText()).equals(activity.verifyCode)
                && !"".equals(activity.verifyEdit.getText() + "")) {
            activity.loadingDialog.show();
            new Thread(activity.submitLoader).start();
        } else {
            if (!String.valueOf(activity.phoneEdit.getText()).equals(activity.phoneNumber)) {
                Toast.makeText(activity, "手机号码有误", Toast.LENGTH_SHORT).show();
            } else if (!String.valueOf(activity.verifyEdit.getText()).equals(activity.verifyCode)) {
                Toast.makeText(activity, "验证码有误", Toast.LENGTH_SHORT).show();
            } else if ("".equals(activity.verifyEdit.getText() + "")) {
                Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
