/*
 * Main-thread handler for the result of deleting photos in ScanAlbum. Success reloads the album
 * from the first page. A network failure offers a retry dialog that sends 104 back here, and 104
 * restarts deletePhotosRunnable. 103 shows the server's message, and 120 to 122 handle an expired
 * login.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class ScanAlbumDeletePhotosHandler extends Handler {
	final ScanAlbum activity;

	ScanAlbumDeletePhotosHandler(ScanAlbum activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
		case 101:
			// 删除后从第一页重新加载
			activity.pageStart = "0";
			activity.footerAdded = false;
			// removeAll with the list itself empties photos, the same effect as clear.
			activity.photos.removeAll(activity.photos);
			activity.loadingDialog.show();
			new Thread(activity.loadPhotosRunnable).start();
			activity.photoAdapter.notifyDataSetChanged();
			break;
		case 102:
			TwoButtonAlertDialog failDialog = new TwoButtonAlertDialog(
					activity, activity.getResources().getString(
							R.string.http_fail_message), this, 104, 0,
							"", "");
			if (!activity.isFinishing()) {
				failDialog.show();
			}
			break;
		case 103:
			Toast.makeText(activity, String.valueOf(message.obj), Toast.LENGTH_SHORT)
					.show();
			break;
		case 104: // 重试删除
			// The dialog is shown only if it is not already up, since a retry can arrive while it
			// is still showing.
			if (!activity.loadingDialog.isShowing())
				activity.loadingDialog.show();
			new Thread(activity.deletePhotosRunnable).start();
			break;
		case 120:
			TwoButtonAlertDialog loginDialog = new TwoButtonAlertDialog(
					activity, activity.getString(R.string.login_unused), this, 121,
					122, activity.getString(R.string.login_again),
					activity.getString(R.string.exit_app));
			loginDialog.setCancelable(false);
			loginDialog.setCanceledOnTouchOutside(false);
			if (!activity.isFinishing())
				loginDialog.show();
			break;
		case 121:
			activity.startActivity(new Intent(activity,
					LoginActivity.class));
			activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		case 122:
			activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		}
		if (message.what != 104 && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
	}
}
