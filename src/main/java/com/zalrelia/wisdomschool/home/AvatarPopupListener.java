/*
 * Closes the avatar popup, then starts either the camera, which writes to a fixed headImage.jpg in
 * the app's images folder, or the system image picker.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.zalrelia.wisdomschool.R;

import java.io.File;

/**
 * 头像弹窗的点击：拍照（请求码 2）或从相册选（请求码 3），结果在 TabActivity.onActivityResult 里裁剪。
 */
final class AvatarPopupListener implements View.OnClickListener {
	AvatarPopupListener(MineLayout host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		host.avatarPopup.dismiss();
		switch (v.getId()) {
		case R.id.camere_textview:
			// TabActivity reads the shot back from this same file.
			File dir = new File(Environment.getExternalStorageDirectory() + "/wisdommschool/images");
			// The folder is created first so the camera has somewhere to write; the result is
			// ignored because an existing folder also returns false.
			dir.mkdirs();
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The fixed file name means each new shot overwrites the last one.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "headImage.jpg")));
			host.activity.startActivityForResult(camera, 2);
			break;
		case R.id.album_textview:
			Intent pick = new Intent(Intent.ACTION_PICK);
			pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			host.activity.startActivityForResult(pick, 3);
			break;
		}
	}

	final MineLayout host;
}
