/*
 * Sends the dialog's cancelWhat to its handler, then dismisses the dialog, just as the back key
 * does.
 */
package com.zalrelia.wisdomschool.views;

import android.view.View;

final class TwoButtonCancelListener implements View.OnClickListener{
	
	final TwoButtonAlertDialog dialog;
	TwoButtonCancelListener(TwoButtonAlertDialog dialog){
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.handler.sendEmptyMessage(dialog.cancelWhat);
		dialog.dismiss();
	}

}
