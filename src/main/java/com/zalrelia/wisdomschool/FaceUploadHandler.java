/*
 * Handles avatar image upload results on the main thread. On success it starts photoUpdateRunnable
 * on a new thread, and on failure it shows a toast. The retry code shows the progress dialog and
 * restarts avatarRunnable. Codes 101 and 103 are the ones ImageUploadTask posts to
 * activity.avatarHandler.
 */
package com.zalrelia.wisdomschool;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class FaceUploadHandler extends Handler {
	private final TabActivity activity;

	FaceUploadHandler(final TabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 101:
			// 图片上传成功，开始上传资料
			Thread updatePhotoThread = new Thread(activity.photoUpdateRunnable);
			updatePhotoThread.start();
			break;
		case 102:
			TwoButtonAlertDialog diag = new TwoButtonAlertDialog(activity, activity.getResources().getString(R.string.http_fail_message),
					activity.avatarHandler, 104, 0, "", "");
			if (!activity.isFinishing()) {
				diag.show();
			}
			break;
		case 103:
			// 图片上传失败
			Toast toast = Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT);
			toast.show();
			break;
		case 104:// 服务接口失败，点击确认，重新提交
			if (!activity.progressDialog.isShowing()) {
				activity.progressDialog.show();
			}
			Thread thread = new Thread(activity.avatarRunnable);
			thread.start();
			break;
		}
		// The progress dialog stays up only for 104, where a new upload has just begun. Every
		// other code ends with it dismissed.
		if (msg.what != 104 && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
