/*
 * Validates the recovery form before starting verifyRunnable. The typed number must equal
 * phone.phoneNumber, the number recorded when a code was sent. A code sent to one number, with the
 * field then changed to another, gives 手机号码有误. Fields are read through String.valueOf because
 * getText returns an Editable, not a String.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.Toast;

final class NotifyPhoneNextStepListener implements View.OnClickListener {
	final NotifyPhone phone;

	NotifyPhoneNextStepListener(NotifyPhone notifyPhone) {
		// Click handler for the next-step button. It sends the request only when both checks
		// pass. Otherwise it shows a toast for the first check that failed. The code is checked by the server.
		this.phone = notifyPhone;
	}

	@Override
	public final void onClick(View view) {
		// The branches below test the same conditions again in the same order, so exactly one
		// toast matches the first failed check.
		if (String.valueOf(this.phone.phoneEdit.getText()).equals(this.phone.phoneNumber)
				&& !"".equals(String.valueOf(this.phone.codeEdit.getText()))) {
			this.phone.loadingDialog.show();
			new Thread(this.phone.verifyRunnable).start();
		} else if (!String.valueOf(this.phone.phoneEdit.getText()).equals(this.phone.phoneNumber)) {
			Toast.makeText(this.phone, "手机号码有误", Toast.LENGTH_SHORT).show();
		} else if ("".equals(String.valueOf(this.phone.codeEdit.getText()))) {
			Toast.makeText(this.phone, "验证码不能为空", Toast.LENGTH_SHORT).show();
		}
	}
}
