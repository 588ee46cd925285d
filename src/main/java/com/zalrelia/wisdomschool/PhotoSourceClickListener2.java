package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

final class PhotoSourceClickListener2 implements View.OnClickListener {
	final ScanAlbum activity;

	PhotoSourceClickListener2(ScanAlbum activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.progressDialog.dismiss();
		switch (view.getId()) {
		case R.id.pickPhotoBtn:
			Intent pickIntent = new Intent(activity, LocalPicFolderActivity.class);
			pickIntent.putExtra("albumName", ScanAlbum.albumName);
			pickIntent.putExtra("albumId", activity.albumId);
			pickIntent.putExtra("className", activity.className);
			activity.startActivity(pickIntent);
			activity.progressDialog.dismiss();
			break;
		case R.id.takePhotoBtn:
			Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			StringBuilder fileNameBuilder = new StringBuilder(String.valueOf(System.currentTimeMillis()));
			activity.cacheFileName = (fileNameBuilder + ".jpg");
			captureIntent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory()
									+ "/wisdommschool/cache", activity.cacheFileName)));
			activity.startActivityForResult(captureIntent, 1001);
			activity.progressDialog.dismiss();
		}

	}
}
