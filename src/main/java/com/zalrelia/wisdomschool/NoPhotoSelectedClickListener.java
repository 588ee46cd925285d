/*
 * Click handler that only shows a toast asking the user to pick a photo to upload; it starts no
 * upload and changes no state.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

/** 提示选择要上传的照片 */
final class NoPhotoSelectedClickListener implements OnClickListener {
	final NoPhotoMine activity;
	NoPhotoSelectedClickListener(NoPhotoMine activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Toast.makeText(activity, "请选择上传的照片", Toast.LENGTH_SHORT).show();
	}
	
}
