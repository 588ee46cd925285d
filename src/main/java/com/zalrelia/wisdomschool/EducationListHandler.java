/*
 * Receives course list results and dialog choices on the main thread for the classification
 * screen. Code 101 appends a page. While paging (isLoading), it refreshes the adapter and shows
 * the footer only while fewer than totalCount courses are held; otherwise it treats the page as
 * the first load and reveals the condition views. Codes 102, 103 and 120 open dialogs whose
 * buttons send 104 to 106, or 121 and 122, back to this same handler.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import com.zalrelia.wisdomschool.model.CourseInfo;

import com.zalrelia.wisdomschool.views.ConfirmDialog;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class EducationListHandler extends Handler {
	
	final CourseClassificationActivity activity;
	
	EducationListHandler(CourseClassificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 101:
			activity.courseList.addAll((List<CourseInfo>) msg.obj);
			// With totalCount 25, holding 20 courses keeps or adds the footer; reaching 25 removes
			// it.
			if (activity.isLoading) {
				activity.isLoading = false;
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				if (activity.courseList.size() >= activity.totalCount) {
					if (activity.listView.getFooterViewsCount() > 0) {
						activity.listView.removeFooterView(activity.footView);
					}
				}
				else {
					if (activity.listView.getFooterViewsCount() == 0) {
						activity.listView.addFooterView(activity.footView);
					}
				}
			}
			else {
				if (!activity.isFinishing()) {
					activity.showConditionViews();
				}
				activity.loadingImageView.setVisibility(View.GONE);
				activity.loadingDialog.dismiss();
			}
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
		// Retry from the network failure dialog: shows the loading dialog again and reruns
		// courseListRunnable on a new thread.
		case 104:
			if (!activity.isFinishing()) {
				activity.loadingDialog.show();
			}
			new Thread(activity.courseListRunnable).start();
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
			// The status 2 dialog can't be dismissed without choosing a button, since it is
			// neither cancelable nor closed by touches outside it.
			dialog3.setCancelable(false);
			dialog3.setCanceledOnTouchOutside(false);
			if (!activity.isFinishing()) {
				dialog3.show();
			}
			break;
		case 121:
			activity.startActivity(new Intent(activity, LoginActivity.class));
			// ExitReceiver finishes its activity when it receives this action.
			activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		case 122:
			activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		}
	}
	
}
