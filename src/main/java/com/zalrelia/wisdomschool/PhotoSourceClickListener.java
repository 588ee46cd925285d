package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.File;

/** 添加照片操作 */
final class PhotoSourceClickListener implements OnClickListener {
    final NoPhotoMine activity;
	PhotoSourceClickListener(NoPhotoMine activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.albumDialog.dismiss();
		switch (v.getId()) {
			case R.id.takePhotoBtn: {// 拍照获取图片
				Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
				activity.photoFileName = System.currentTimeMillis() + ".jpg";
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
								Environment.getExternalStorageDirectory() + "/wisdommschool/cache",activity.photoFileName)));
				activity.startActivityForResult(getImageByCamera, 1001);
				activity.albumDialog.dismiss();
				break;
			}
			case R.id.pickPhotoBtn: {// 获取手机相册中的图片
				Intent intent = new Intent(activity, LocalPicFolderActivity.class);
				intent.putExtra("albumName", NoPhotoMine.albumName);
				intent.putExtra("albumId", activity.albumId);
				intent.putExtra("className", activity.className);
				activity.startActivity(intent);
				activity.albumDialog.dismiss();
				break;
			}	
		}
	}
	
}
