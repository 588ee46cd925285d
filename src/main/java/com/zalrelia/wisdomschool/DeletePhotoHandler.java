/*
 * Turns the codes that the delete thread posts into UI actions on PhotoDetails. The messages are
 * handled on the thread whose looper the handler was created with, so this is where the screen's
 * views and dialogs are touched. The confirm dialog's 104 is what starts the delete thread.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

/**
 * UI side of DeletePhotoTask. 104 starts the delete, 101 returns to the album, 120 to 122 handle
 * an expired login, and the loading dialog is closed after every message but 104, whose delete it covers.
 */
final class DeletePhotoHandler extends Handler {
	final PhotoDetails details;

	DeletePhotoHandler(PhotoDetails photoDetails) {
		this.details = photoDetails;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 101:
				Toast.makeText(this.details, "删除成功", Toast.LENGTH_SHORT).show();
				// On success it reopens ScanAlbum for the same album, copying the extras this
				// screen was started with. The source keys access_ and time_ are passed on as
				// access and time. It then finishes this screen.
				Intent intent = new Intent(this.details, ScanAlbum.class);
				intent.putExtra("album_id", this.details.albumId);
				intent.putExtra("access", this.details.getIntent().getStringExtra("access_"));
				intent.putExtra("cover", this.details.getIntent().getStringExtra("cover"));
				intent.putExtra("time", this.details.getIntent().getStringExtra("time_"));
				intent.putExtra("name", this.details.getIntent().getStringExtra("name"));
				this.details.startActivity(intent);
				this.details.finish();
				break;
			case 102:
				Toast.makeText(this.details, "删除失败", Toast.LENGTH_SHORT).show();
				break;
			case 103:
				Toast.makeText(this.details, String.valueOf(message.obj), Toast.LENGTH_SHORT).show();
				break;
			case 104:
				this.details.loadingDialog.show();
				new Thread(this.details.deletePhotoRunnable).start();
				break;
			case 120:
				// The login has expired. This dialog cannot be cancelled, and its two buttons post
				// 121 (log in again) or 122 (exit) back to this same handler.
				TwoButtonAlertDialog loginAlert = new TwoButtonAlertDialog(this.details,
						this.details.getString(R.string.login_unused), this, 121, 122,
						this.details.getString(R.string.login_again), this.details.getString(R.string.exit_app));
				loginAlert.setCancelable(false);
				loginAlert.setCanceledOnTouchOutside(false);
				// Skips showing the dialog for an activity that is already closing.
				if (!this.details.isFinishing()) {
					loginAlert.show();
				}
				break;
			case 121:
				// The login screen is started before the exit broadcast goes out.
				this.details.startActivity(new Intent(this.details, LoginActivity.class));
				this.details.sendBroadcast(new Intent("exit_app_action"));
				break;
			case 122:
				this.details.sendBroadcast(new Intent("exit_app_action"));
				break;
		}
		// 104 is skipped because its request has just started, and the loading dialog it showed
		// must stay up until the task's reply arrives.
		if (message.what != 104 && this.details.loadingDialog.isShowing()) {
			this.details.loadingDialog.dismiss();
		}
	}
}
