/*
 * Runs on the thread that created it and reacts to ScanAlbum events by message code. 100 flips one
 * photo's selection, 101 appends a loaded page and builds or refreshes the grid, 102 and 103
 * report failures, 104 restarts loading, and 120 to 122 handle an expired login. After every code
 * except 104 the loading dialog is closed, unless the activity is finishing.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import com.zalrelia.wisdomschool.model.PhotoInfo;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class ScanAlbumPhotosHandler extends Handler {
	final ScanAlbum activity;

	ScanAlbumPhotosHandler(ScanAlbum activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 100:
			// arg1 is the photo's index in activity.photos; any value other than "1", null
			// included, counts as unselected and becomes "1".
			if ("1".equals(activity.photos.get(message.arg1).getIsSelect()))
				activity.photos.get(message.arg1).setIsSelect("0");
			else
				activity.photos.get(message.arg1).setIsSelect("1");
			break;
		case 101:
			activity.isLoading = false;
			// obj must be a List of PhotoInfo; the page is appended, so earlier pages stay in the
			// list.
			activity.photos.addAll((List<PhotoInfo>) message.obj);
			// The first page builds the adapter, and later pages only refresh it.
			if (activity.photoAdapter == null){
				ScanAlbum.showPhotoList(activity);
			}else{
				ScanAlbum.refreshPhotoList(activity);
			}
			break;
		case 102:
			activity.isLoading = false;
			TwoButtonAlertDialog failDialog = new TwoButtonAlertDialog(
					activity, activity.getResources().getString(
							R.string.http_fail_message), activity.photosHandler, 104, 0,
					"", "");
			if (!activity.isFinishing()) {
				failDialog.show();
			}
			break;
		case 103:
			activity.isLoading = false;
			Toast.makeText(activity, String.valueOf(message.obj), Toast.LENGTH_SHORT)
					.show();
			break;
		case 104:
			if (!activity.loadingDialog.isShowing())
				activity.loadingDialog.show();
			// Each retry starts a new thread running the same load runnable.
			new Thread(activity.loadPhotosRunnable).start();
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
			// The login screen is started before the exit broadcast, so the receivers that finish
			// on exit_app_action close the old screens behind it.
			activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		case 122:
			activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		}
		if (activity.isFinishing())
			return;
		// 104 is skipped because that case has just shown the dialog for the reload it started.
		if (message.what != 104 && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
	}
}
