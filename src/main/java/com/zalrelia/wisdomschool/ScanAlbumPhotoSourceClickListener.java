/*
 * Handles the two buttons of the photo-source popup. Picking opens LocalPicFolderActivity with the
 * album name, album id and class name. Taking a photo starts the camera with request code 1001 and
 * a timestamped file in the app's cache folder. The popup is dismissed before either branch runs.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

final class ScanAlbumPhotoSourceClickListener implements View.OnClickListener {
	final ScanAlbum activity;

	ScanAlbumPhotoSourceClickListener(ScanAlbum activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.photoSourcePopup.dismiss();
		switch (view.getId()) {
		case R.id.pickPhotoBtn:
			Intent pickIntent = new Intent(activity, LocalPicFolderActivity.class);
			pickIntent.putExtra("albumName", ScanAlbum.albumName);
			pickIntent.putExtra("albumId", activity.albumId);
			pickIntent.putExtra("className", activity.className);
			activity.startActivity(pickIntent);
			activity.photoSourcePopup.dismiss();
			break;
		case R.id.takePhotoBtn:
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The name is kept on the activity because it is the only record of where the camera
			// writes the image.
			activity.cacheFileName = System.currentTimeMillis() + ".jpg";
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory()
									+ "/wisdommschool/cache", activity.cacheFileName)));
			activity.startActivityForResult(captureIntent, 1001);
			activity.photoSourcePopup.dismiss();
		}

	}
}
