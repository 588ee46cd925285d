/*
 * Turns the live-room check results into UI on the handler's thread. 101 starts the player, and
 * 102 offers retry (104) or cancel (105). 103 shows the server text in a confirm dialog whose
 * button sends 106. Codes 105 and 106 both close the screen.
 */
package com.zalrelia.wisdomschool;

import android.os.Handler;
import android.os.Message;

import com.zalrelia.wisdomschool.views.ConfirmDialog;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class LiveVideoHandler extends Handler {
	final LiveVideoActivity activity;

	LiveVideoHandler(LiveVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 101:
			LiveVideoActivity.initVideoPlayer(activity);
			// The loading dialog is dismissed only after the player is set up.
			activity.loadingDialog.dismiss();
			break;
		case 102:
			activity.loadingDialog.dismiss();
			TwoButtonAlertDialog twoButtonAlertDialog = new TwoButtonAlertDialog(
					activity, activity.getString(R.string.http_fail_message),
					this, 104, 105, "", "");
			if (!activity.isFinishing()) {
				twoButtonAlertDialog.show();
			}
			break;
		case 103:
			activity.loadingDialog.dismiss();
			String failString = String.valueOf(msg.obj);
			ConfirmDialog confirmDialog = new ConfirmDialog(activity,
					failString, activity.getString(R.string.confirm), this, 106);
			if (!activity.isFinishing()) {
				confirmDialog.show();
			}
			break;
		case 104://重新加载
			// There is no check that a load is already running, so each 104 starts another thread
			// running loadRunnable.
			activity.loadingDialog.show();
			new Thread(activity.loadRunnable).start();
			break;
		case 105://取消加载
			activity.finish();
			break;
		case 106://关闭页面
			activity.finish();
			break;
		default:
			break;
		}
	}

}
