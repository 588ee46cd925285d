/*
 * Sends the update dialog's cancelWhat to its handler, then dismisses it; one of the dialog's two
 * ways out.
 */
package com.zalrelia.wisdomschool.views;

import android.view.View;

final class UpdateCancelListener implements View.OnClickListener{
	
	final UpdateVersionDialog dialog;
	UpdateCancelListener(UpdateVersionDialog dialog){
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.handler.sendEmptyMessage(dialog.cancelWhat);
		dialog.dismiss();
	}

}
