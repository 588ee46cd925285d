/*
 * Handles the results of deleting a forum topic on the UI thread, using the codes sent by
 * DeleteTopicTask. Code 101 shows success, opens ClassTopic and finishes the details screen, and
 * 103 shows a failure toast. Code 102 offers a retry dialog that posts 104 back to this handler;
 * 104 shows the loading dialog and starts the delete runnable again. Code 120 asks the user to log
 * in again: 121 opens LoginActivity and broadcasts "exit_app_action", while 122 only broadcasts
 * it.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

// 删除论坛
final class DeleteTopicHandler extends Handler {
	DeleteTopicHandler(TopicDetails topicDetails) {
		this.topicDetails = topicDetails;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 101:
			Toast.makeText(topicDetails, "删除成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(topicDetails, ClassTopic.class);
			topicDetails.startActivity(intent);
			topicDetails.finish();
			break;
		case 103:
			Toast.makeText(topicDetails, "删除失败", Toast.LENGTH_SHORT).show();
			break;
		case 104:
			// The showing-dialog check keeps a second retry tap from starting another delete
			// thread while one is still running.
			if (!topicDetails.loadingDialog.isShowing()) {
				topicDetails.loadingDialog.show();
				new Thread(topicDetails.deleteTopicRunnable)
						.start();
			}
			break;
		case 102:
			TwoButtonAlertDialog reloadData = new TwoButtonAlertDialog(
					topicDetails,
					topicDetails.getResources().getString(
							R.string.http_fail_message), topicDetails.deleteTopicHandler,
					104, 0, "", "");
			if (!topicDetails.isFinishing()) {
				reloadData.show();
			}
			break;
		case 120:// 登陆失效
			TwoButtonAlertDialog loginDialog = new TwoButtonAlertDialog(
					topicDetails, topicDetails.getString(R.string.login_unused),
					this, 121,
					122,
					topicDetails.getString(R.string.login_again),
					topicDetails.getString(R.string.exit_app));
			loginDialog.setCancelable(false);
			loginDialog.setCanceledOnTouchOutside(false);
			if (!topicDetails.isFinishing()) {
				loginDialog.show(); // 显示对话框
			}
			break;
		case 121: // 重新登陆
			Intent intent1 = new Intent(topicDetails, LoginActivity.class);
			topicDetails.startActivity(intent1);
			topicDetails.sendBroadcast(new Intent("exit_app_action"));
			break;
		case 122:
			topicDetails.sendBroadcast(new Intent("exit_app_action"));
			break;
		}
		// Code 104 is skipped because it has just shown the dialog for a new request; every other
		// code ends a request, so the dialog is closed.
		if (message.what != 104 && topicDetails.loadingDialog.isShowing()) {
			topicDetails.loadingDialog.dismiss();
		}
	}

	private final TopicDetails topicDetails;

}
