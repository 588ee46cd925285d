/*
 * Handles the next-step tap on the bind-email screen: a non-empty email field shows the loading
 * dialog and then runs the screen's loadRunnable on a new thread.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

/**
 * Starts loadRunnable only when the email field is non-empty. An empty field is ignored without a
 * message.
 */
final class BindEmailNextStepListener implements View.OnClickListener {
	final BindEmail email;

	BindEmailNextStepListener(BindEmail bindEmail) {
		this.email = bindEmail;
	}

	@Override
	public final void onClick(View view) {
		// String.valueOf turns a null text into "null", which counts as non-empty.
		if (!"".equals(String.valueOf(this.email.emailEdit.getText()))) {
			// The dialog is shown on the UI thread before the work starts.
			this.email.loadingDialog.show();
			new Thread(this.email.loadRunnable).start();
		}
	}
}
