/*
 * Handles the two buttons of the photo-source popup. One opens LocalPicFolderActivity with the
 * album details so local pictures can be added. The other starts the camera, writing to a file
 * under the external cache folder.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

final class PublishedPhotoSourceClickListener implements View.OnClickListener {
	
	// 宿主
	public final PublishedActivity activity;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param publishedActivity
	 */
	PublishedPhotoSourceClickListener(PublishedActivity publishedActivity){
		this.activity = publishedActivity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.photoSourcePopup.dismiss();
		switch (v.getId())
		{
		case R.id.pickPhotoBtn:
			//本地图片
			Intent intent = new Intent(activity, LocalPicFolderActivity.class);
			// SINGLE_TOP reuses the folder screen if it is already on top instead of stacking
			// another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("IsAdd", true);
			intent.putExtra("albumName", activity.albumName);
			intent.putExtra("albumId", activity.albumId);
			intent.putExtra("className", activity.className);
			activity.startActivity(intent);
			activity.photoSourcePopup.dismiss();
			break;
		case R.id.takePhotoBtn:
			//拍照
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The millisecond-based name is stored on the host, and the capture output file is
			// built from it.
			activity.cacheFileName = System.currentTimeMillis() + ".jpg";
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/wisdommschool/cache", activity.cacheFileName)));
			// Request code 1001 marks the camera result when it returns to the activity.
			activity.startActivityForResult(captureIntent, 1001);
			activity.photoSourcePopup.dismiss();
			break;
		}
	}

}
