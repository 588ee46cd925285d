/*
 * On upload_image_finish_action, replaces the empty album screen with ScanAlbum, passing the album
 * fields held by NoPhotoMine and the class_my extra this screen was started with. On
 * exit_app_action it only finishes the activity.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 自己创建的空相册activity的广播接收类
 * @ClassName: NoPhotoMineReceiver
 */
final class NoPhotoMineReceiver extends BroadcastReceiver {
	final NoPhotoMine activity;
	NoPhotoMineReceiver(NoPhotoMine activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		if ("upload_image_finish_action".equals(intent.getAction())) { // 接收到图片上传成功广播
			
			Intent intent1 = new Intent(activity, ScanAlbum.class);
			intent1.putExtra("album_id", activity.albumId);
			intent1.putExtra("access", activity.accessLevel);
			intent1.putExtra("cover", activity.coverPath);
			intent1.putExtra("time",activity.timeText);		
			// The name comes from NoPhotoMine's static albumName, not from the instance.
			intent1.putExtra("name", NoPhotoMine.albumName);
			intent1.putExtra("class_name", activity.className);
			intent1.putExtra("class_my", activity.getIntent().getStringExtra("class_my"));
			
			// The new screen is started before this one finishes, so it takes its place.
			activity.startActivity(intent1);
			activity.finish();
		} else if ("exit_app_action".equals(intent.getAction())) { // 接收到退出程序广播
			activity.finish();
		}
	}
}
