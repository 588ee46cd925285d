/*
 * Confirm button of NotUseWifiDialog: closes the dialog, then queues the dialog's confirmMessage
 * code on its Handler.
 */
package com.zalrelia.wisdomschool.views;

import android.view.View;

final class NotUseWifiConfirmListener implements View.OnClickListener {
	final NotUseWifiDialog dialog;

	NotUseWifiConfirmListener(NotUseWifiDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		dialog.handler.sendEmptyMessage(dialog.confirmMessage);
	}
}
