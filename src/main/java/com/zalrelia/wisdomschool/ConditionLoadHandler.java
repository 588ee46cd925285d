/*
 * Handles the course-list loading messages of the classification screen. It uses the same code
 * scheme as CategoryLoadHandler, but 101 starts courseListRunnable and a retry reruns
 * refreshRunnable. 102 and 103 show failure dialogs whose buttons post 104–106 back here. 120–122
 * handle an expired login by going to LoginActivity or exiting.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalrelia.wisdomschool.views.ConfirmDialog;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class ConditionLoadHandler extends Handler {
	
	final CourseClassificationActivity activity;
	
	ConditionLoadHandler(CourseClassificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 101:
			new Thread(activity.courseListRunnable).start();
			break;
		case 102:
			activity.loadingDialog.dismiss();
			TwoButtonAlertDialog dialog1 = new TwoButtonAlertDialog(activity, activity.getString(R.string.http_fail_message), this,
					104, 105, "", "");
			if (!activity.isFinishing()) {
				dialog1.show();
			}
			break;
		case 103:
			activity.loadingDialog.dismiss();
			String content = String.valueOf(msg.obj);
			ConfirmDialog dialog2 = new ConfirmDialog(
					activity, content, activity.getString(R.string.confirm), this, 106);
			if (!activity.isFinishing()) {
				dialog2.show();
			}
			break;
		case 104:
			if (!activity.isFinishing()) {
				activity.loadingDialog.show();
			}
			// A retry runs refreshRunnable, while the first step of this flow (101) ran
			// courseListRunnable.
			new Thread(activity.refreshRunnable).start();
			break;
		case 105:
			activity.finish();
			break;
		case 106:
			activity.finish();
			break;
		case 120:
			TwoButtonAlertDialog dialog3 = new TwoButtonAlertDialog(activity, activity.getString(R.string.login_unused), this,
					121, 122, activity.getString(R.string.login_again), activity.getString(R.string.exit_app));
			// The dialog cannot be dismissed, so only 121 or 122 ends it.
			dialog3.setCancelable(false);
			dialog3.setCanceledOnTouchOutside(false);
			if (!activity.isFinishing()) {
				dialog3.show();
			}
			break;
		case 121:
			activity.startActivity(new Intent(activity, LoginActivity.class));
			// LoginActivity starts before the exit broadcast so the user lands on the login screen
			// once the other screens finish.
			activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		case 122:
			activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		}
	}
	
}
