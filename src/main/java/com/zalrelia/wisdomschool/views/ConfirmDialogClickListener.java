/*
 * Button click for ConfirmDialog: sends the dialog's messageCode to its Handler, then dismisses
 * it, the same as the back-key path.
 */
package com.zalrelia.wisdomschool.views;

import android.view.View;

final class ConfirmDialogClickListener implements View.OnClickListener{
	final ConfirmDialog dialog;
	ConfirmDialogClickListener(ConfirmDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public final void onClick(View v) {
		dialog.handler.sendEmptyMessage(dialog.messageCode);
		dialog.dismiss();
	}
}
