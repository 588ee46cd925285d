/*
 * A background load for the folder screen that decodes the placeholder bitmap into a static field,
 * reads the image buckets into activity.albums, and then sends 101.
 */
package com.zalrelia.wisdomschool;

import android.graphics.BitmapFactory;

final class LocalPicFolderLoadTask implements Runnable {
	final LocalPicFolderActivity activity;

	LocalPicFolderLoadTask(LocalPicFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		LocalPicFolderActivity.defaultBitmap = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.no_pic);
		activity.albums = activity.imageHelper.getImagesBucketList(true);
		// This is sent last, so the handler builds the grid only after albums is set.
		activity.handler.sendEmptyMessage(101);
	}
}
