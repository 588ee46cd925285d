/*
 * Finishes the EditAlbum activity it was built with when an exit_app_action broadcast arrives, so
 * that broadcast also closes this screen.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class EditAlbumExitReceiver extends BroadcastReceiver {
	final EditAlbum activity;
	EditAlbumExitReceiver(EditAlbum activity) {
		this.activity=activity;
	}
	
	public final void onReceive(Context context, Intent intent) {
		if("exit_app_action".equals(intent.getAction())){
			activity.finish();
		}
	}
}
