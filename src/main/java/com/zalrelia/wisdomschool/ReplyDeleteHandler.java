/*
 * Drives comment deletion on the main thread for TopicDetails. Code 104 starts the delete request.
 * The result codes from ReplyDeleteTask show toasts, drop the deleted row or prompt a re-login
 * when the token is rejected.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class ReplyDeleteHandler extends Handler {
	private final TopicDetails topicDetails;

	ReplyDeleteHandler(final TopicDetails topicDetails) {
		this.topicDetails = topicDetails;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 101:// 删除成功
			Toast toast = Toast.makeText(topicDetails, "删除成功", Toast.LENGTH_SHORT);
			toast.show();
			if (!topicDetails.loadingDialog.isShowing()) {
				topicDetails.loadingDialog.show();
			} 			
            // deletePosition was recorded by the long-click listener. Removing that row and
            // notifying the adapter redraws the list without reloading it.
            topicDetails.commentData.remove(topicDetails.deletePosition);
            topicDetails.commentAdapter.notifyDataSetChanged();
            
			break;
		case 102:// 服务器网络出错
			toast = Toast.makeText(topicDetails, "网络连接失败，请重试", Toast.LENGTH_SHORT);
			toast.show();
			break;
		case 103:// 删除失败
			toast = Toast.makeText(topicDetails, "删除失败", Toast.LENGTH_SHORT);
			toast.show();
			break;
		case 104:// 确认删除，提交删除请求
			// The request starts only if the loading dialog is not already shown, which keeps a
			// repeated confirm from sending it twice.
			if (!topicDetails.loadingDialog.isShowing()) {
				topicDetails.loadingDialog.show();
				Thread thread = new Thread(topicDetails.deleteReplyRunnable);
				thread.start();
			} 
			break;
		case 120:
			// Codes 121 and 122 come back to this handler to open login or to exit the app.
			TwoButtonAlertDialog loginDialog = new TwoButtonAlertDialog(
					topicDetails, topicDetails.getString(R.string.login_unused), this, 121, 122,
					topicDetails.getString(R.string.login_again), topicDetails.getString(R.string.exit_app));
			loginDialog.setCancelable(false);
			loginDialog.setCanceledOnTouchOutside(false);
			if (!topicDetails.isFinishing()) {
				loginDialog.show();
			}
			break;
		case 121:
			Intent it = new Intent(topicDetails, LoginActivity.class);
			topicDetails.startActivity(it);
			// 退出APP
			Intent intent = new Intent("exit_app_action");
			topicDetails.sendBroadcast(intent);
			break;
		case 122:
			// 退出APP
			Intent intentFront = new Intent("exit_app_action");
			topicDetails.sendBroadcast(intentFront);
			break;
		}
		// For 104 the loading dialog stays up while the request runs. Every other code ends with
		// it dismissed.
		if (msg.what != 104 && topicDetails.loadingDialog.isShowing()) {
			topicDetails.loadingDialog.dismiss();

		}
	}
}
