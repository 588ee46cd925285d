/*
 * Handles the back tap on the local-picture screen. It reopens the folder screen with the same
 * album details and then closes the current screen.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;

final class LocalPicBackClickListener implements View.OnClickListener {
	final LocalPicActivity activity;

	LocalPicBackClickListener(LocalPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, LocalPicFolderActivity.class);
		// SINGLE_TOP reuses an existing folder screen if it is already on top, instead of creating
		// a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// These four extras hand the album context back so the folder screen can continue the same
		// add flow.
		intent.putExtra("IsAdd", activity.isAdd);
		intent.putExtra("albumName", activity.albumName);
		intent.putExtra("albumId", activity.albumId);
		intent.putExtra("className", activity.className);
		activity.startActivity(intent);
		activity.finish();
	}

}
