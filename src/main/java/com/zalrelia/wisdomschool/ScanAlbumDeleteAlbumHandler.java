/*
 * Main-thread handler for deleting a whole album from ScanAlbum. Its codes match what
 * ScanAlbumDeleteAlbumTask sends: 101 on success, 120 when the login has expired, 103 with the
 * server's message and 102 on failure. Code 104 starts that task. 121 and 122 are the codes given
 * to the login-expired dialog and are handled below.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class ScanAlbumDeleteAlbumHandler extends Handler {
	final ScanAlbum activity;

	ScanAlbumDeleteAlbumHandler(ScanAlbum activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 101:
			Intent deleteIntent = new Intent("delete_success");
			// The delete_success broadcast lets other screens react to the removal before this one
			// opens the class album and finishes.
			activity.sendBroadcast(deleteIntent);
			Intent albumIntent = new Intent(activity, CLassAlbum.class);
			// The class extras are passed on so CLassAlbum opens for the same class; a missing one
			// becomes the text "null".
			albumIntent.putExtra("class_name", String.valueOf(activity.getIntent().getStringExtra("class_name")));
			albumIntent.putExtra("class_my", String.valueOf(activity.getIntent().getStringExtra("class_my")));
			activity.startActivity(albumIntent);
			activity.finish();
			Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT)
					.show();
			break;
		case 102:
			Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT)
					.show();
			break;
		case 103:
			Toast.makeText(activity, String.valueOf(message.obj), Toast.LENGTH_SHORT)
					.show();
			break;
		case 104:
			activity.loadingDialog.show();
			new Thread(activity.deleteAlbumRunnable).start();
			break;
		case 120:
			TwoButtonAlertDialog loginDialog = new TwoButtonAlertDialog(
					activity, activity.getString(R.string.login_unused), this, 121, 122,
					activity.getString(R.string.login_again), activity.getString(R.string.exit_app));
			loginDialog.setCancelable(false);
			loginDialog.setCanceledOnTouchOutside(false);
			if (!activity.isFinishing())
				loginDialog.show();
			break;
		case 121:
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		case 122:
			activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		}
		// Every code except 104 closes the loading dialog. 104 has just started the delete thread,
		// so the dialog stays up until a result arrives.
		if (message.what != 104 && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
	}
}
