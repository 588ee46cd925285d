/*
 * Handles the NewAlbum screen's message codes on the UI thread. 101 opens ScanAlbum with the album
 * fields that CreateAlbumTask stored. 102 offers a retry dialog, 103 toasts the server error and
 * 104 reruns the create request. 120 asks the user to log in again or quit, which comes back as
 * 121 or 122. After every code except 104 the loading dialog is dismissed, because 104 is the one
 * that starts new work.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

/**
 * 创建相册
 * @ClassName: CreateAlbumHandler
 */
final class CreateAlbumHandler extends Handler {
	final NewAlbum activity;
	CreateAlbumHandler(NewAlbum activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 101: {
				Intent intent = new Intent(activity, ScanAlbum.class);
				intent.putExtra("album_id", activity.albumId);
				intent.putExtra("access", activity.accessLevel);
				intent.putExtra("cover", activity.coverPath);
				intent.putExtra("time", activity.timeText);
				intent.putExtra("name", activity.albumName);
				intent.putExtra("class_name",activity.className);
				intent.putExtra("class_my", activity.getIntent().getStringExtra("class_my").toString());
				activity.startActivity(intent);
				activity.finish();
				// Sent after ScanAlbum is started, telling any receiver of
				// create_album_finish_action that creation is done.
				activity.sendBroadcast(new Intent("create_album_finish_action"));
				break;
			}
			case 102: {				
				// uiHandler and code 104 are handed to the dialog, so confirming a retry arrives
				// here as case 104.
				TwoButtonAlertDialog dialog = new TwoButtonAlertDialog(activity, activity.getResources()
						.getString(R.string.http_fail_message), activity.uiHandler, 104, 0, "", "");
				// Skipped while the activity is finishing, since a dialog can't be shown on a
				// closing window.
				if (!activity.isFinishing()) {
					dialog.show();
				}
				break;
			}
			case 103: {				
				Toast.makeText(activity, String.valueOf(msg.obj),
						Toast.LENGTH_SHORT).show();
				break;
			}
			case 104: {
				// The guard avoids showing the loading dialog twice if it is still up when a retry
				// starts.
				if (!activity.loadingDialog.isShowing()) {
					activity.loadingDialog.show();
				}
				new Thread(activity.createAlbumRunnable).start();
				break;
			}
			case 120:{
			     // This handler itself is given the button codes: 121 to log in again and 122 to
			     // exit.
			     TwoButtonAlertDialog dialog = new TwoButtonAlertDialog(activity, activity
						.getString(R.string.login_unused), this, 121, 122, activity
						.getString(R.string.login_again),
						activity.getString(R.string.exit_app));
				// Not cancelable by back or outside touch, so the user must pick one of the two
				// buttons.
				dialog.setCancelable(false);
			    dialog.setCanceledOnTouchOutside(false);
			    if(!activity.isFinishing()){
					dialog.show();
				}
			    break;
		    }
			case 121:{
				activity.startActivity(new Intent(activity, LoginActivity.class));
		    	// LoginActivity is started first, then the exit broadcast finishes every screen
		    	// whose exit receiver, such as NewAlbumExitReceiver, is registered.
		    	activity.sendBroadcast(new Intent("exit_app_action"));
		    	break;
		    }
			case 122:{
		    	activity.sendBroadcast(new Intent("exit_app_action"));
		    	break;
		    }
		}
		// 104 is excluded because it has just shown the dialog for the request now running.
		if (msg.what != 104 && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

}
