/*
 * Listens for two app-wide broadcasts on behalf of ScanAlbum. When an upload finishes, it resets
 * paging and the photo list and reloads from the first page on a new thread. On exit_app_action it
 * finishes the activity.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScanAlbumReceiver extends BroadcastReceiver {
	final ScanAlbum activity;

	ScanAlbumReceiver(ScanAlbum activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context,
			Intent intent) {
		if ("upload_image_finish_action".equals(intent.getAction())) {
			activity.pageStart = "0";
			activity.footerAdded = false;
			// The list is cleared and the adapter notified before reloading, so the grid never
			// shows rows that are no longer in the list.
			activity.photos.clear();
			if (activity.photoAdapter != null)
				activity.photoAdapter.notifyDataSetChanged();
			activity.loadingDialog.show();
			new Thread(activity.loadPhotosRunnable).start();
		} else if ("exit_app_action".equals(intent.getAction()))
			activity.finish();
	}
}
