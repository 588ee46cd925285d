/*
 * Cancel button of NotUseWifiDialog: closes the dialog, then queues the dialog's cancelMessage
 * code on its Handler.
 */
package com.zalrelia.wisdomschool.views;

import android.view.View;

final class NotUseWifiCancelListener implements View.OnClickListener {
	final NotUseWifiDialog dialog;

	NotUseWifiCancelListener(NotUseWifiDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		dialog.handler.sendEmptyMessage(dialog.cancelMessage);
	}
}
