/*
 * Reports download results on the handler's thread: 112 when there is nowhere to save, 113 when
 * the file is written and 114 on failure. Each code dismisses the progress dialog first.
 */
package com.zalrelia.wisdomschool;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

final class ImagePagerDownloadHandler extends Handler {
	final ImagePagerActivity activity;

	ImagePagerDownloadHandler(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 112:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "获取保存路径失败", Toast.LENGTH_SHORT).show();
			break;

		case 113:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "图片下载完成", Toast.LENGTH_SHORT).show();
			// The folder and the new file, whose name arrives in msg.obj, are passed to the
			// activity's scan methods; this path must match the one ImagePagerDownloadTask writes
			// to.
			activity.scanDirAsync(Environment.getExternalStorageDirectory()
					+ "/wisdommschool/images");
			activity.scanFileAsync(Environment.getExternalStorageDirectory()
					+ "/wisdommschool/images" + File.separator + msg.obj);
			break;
		case 114:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "图片下载失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
