package com.zalrelia.wisdomschool;

import android.view.View;

/**
 * Click handler for the SMS button. It shows the loading dialog and runs phoneCheckRunnable on a
 * new thread. Nothing here blocks repeat taps, so each tap starts another thread.
 */
final class SendSmsClickListener implements View.OnClickListener {
	final NotifyPhone phone;

	SendSmsClickListener(NotifyPhone notifyPhone) {
		this.phone = notifyPhone;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		// The dialog is shown on the UI thread before the work starts, so it is already up when
		// the background thread begins.
		this.phone.loadingDialog.show();
		new Thread(this.phone.phoneCheckRunnable).start();
	}
}
