/*
 * Sends the update dialog's confirmWhat to its handler, then dismisses it, leaving the upgrade
 * itself to the handler.
 */
package com.zalrelia.wisdomschool.views;

import android.view.View;

final class UpdateConfirmListener implements View.OnClickListener{
	
	final UpdateVersionDialog dialog;
	UpdateConfirmListener(UpdateVersionDialog dialog){
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.handler.sendEmptyMessage(dialog.confirmWhat);
		dialog.dismiss();
	}
}
