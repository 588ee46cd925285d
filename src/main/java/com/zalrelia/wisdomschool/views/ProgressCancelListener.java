/*
 * Sends the dialog's cancelWhat to its handler, then dismisses it; the message is queued before
 * dismissal.
 */
package com.zalrelia.wisdomschool.views;

import android.view.View;

final class ProgressCancelListener implements View.OnClickListener{
	
	final UpdateProgressDialog dialog;
	ProgressCancelListener(UpdateProgressDialog dialog){
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.handler.sendEmptyMessage(dialog.cancelWhat);
		dialog.dismiss();
	}

}
