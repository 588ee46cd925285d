/*
 * Sends the dialog's confirmWhat to its handler, then dismisses the dialog; the handler decides
 * what confirming does.
 */
package com.zalrelia.wisdomschool.views;

import android.view.View;

final class TwoButtonConfirmListener implements View.OnClickListener{
	
	final TwoButtonAlertDialog dialog;
	TwoButtonConfirmListener(TwoButtonAlertDialog dialog){
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.handler.sendEmptyMessage(dialog.confirmWhat);
		dialog.dismiss();
	}
	
}
