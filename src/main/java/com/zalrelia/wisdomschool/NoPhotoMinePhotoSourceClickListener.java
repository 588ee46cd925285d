/*
 * Handles the two buttons of NoPhotoMine's photo-source popup. The camera button starts the system
 * camera with an output file in the app's cache folder. The pick button opens
 * LocalPicFolderActivity for the album. The popup is dismissed first on every click.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.File;

/** 添加照片操作 */
final class NoPhotoMinePhotoSourceClickListener implements OnClickListener {
    final NoPhotoMine activity;
	NoPhotoMinePhotoSourceClickListener(NoPhotoMine activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.photoSourcePopup.dismiss();
		switch (v.getId()) {
			case R.id.takePhotoBtn: {// 拍照获取图片
				Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The current time in milliseconds names the shot. The name is kept on the
				// activity so onActivityResult can rebuild the same path.
				activity.photoFileName = System.currentTimeMillis() + ".jpg";
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
								Environment.getExternalStorageDirectory() + "/wisdommschool/cache",activity.photoFileName)));
				activity.startActivityForResult(getImageByCamera, 1001);
				activity.photoSourcePopup.dismiss();
				break;
			}
			case R.id.pickPhotoBtn: {// 获取手机相册中的图片
				Intent intent = new Intent(activity, LocalPicFolderActivity.class);
				intent.putExtra("albumName", NoPhotoMine.albumName);
				intent.putExtra("albumId", activity.albumId);
				intent.putExtra("className", activity.className);
				activity.startActivity(intent);
				activity.photoSourcePopup.dismiss();
				break;
			}	
		}
	}
	
}
