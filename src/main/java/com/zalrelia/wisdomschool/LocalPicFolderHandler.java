/*
 * On message 101 from the folder load task, builds the folder grid from the loaded albums, then
 * dismisses the loading dialog; other codes are ignored.
 */
package com.zalrelia.wisdomschool;

import android.os.Handler;
import android.os.Message;

final class LocalPicFolderHandler extends Handler {
	final LocalPicFolderActivity activity;

	LocalPicFolderHandler(LocalPicFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 101:
			LocalPicFolderActivity.initGridView(activity);
			activity.loadingDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
