/*
 * Sends the what code chosen at construction to the progress dialog's handler, then dismisses the
 * dialog.
 */
package com.zalrelia.wisdomschool.views;

import android.view.View;

final class InstallClickListener implements View.OnClickListener{
	
	final UpdateProgressDialog dialog;
	private final int what;
	InstallClickListener(UpdateProgressDialog dialog, int what){
		this.dialog = dialog;
		this.what = what;
	}

	public final void onClick(View v) {
		dialog.handler.sendEmptyMessage(what);
		dialog.dismiss();
	}

}
