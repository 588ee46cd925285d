/*
 * Shows the result of the avatar profile update on the main thread. That can be a success toast,
 * the server's error text from msg.obj, a retry dialog for a network failure, or a re-login prompt
 * when the token is rejected. The codes match those PhotoUpdateTask posts to
 * activity.photoUpdateHandler.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class PhotoUpdateHandler extends Handler {
	private final TabActivity activity;

	PhotoUpdateHandler(final TabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 101:// 标识修改头像成功
			Toast toast = Toast.makeText(activity, "头像上传成功",
					Toast.LENGTH_SHORT);
			toast.show();
			break;
		case 102:// 服务器网络出错
			// The retry dialog is wired to avatarHandler with 104, not to this handler.
			TwoButtonAlertDialog diag = new TwoButtonAlertDialog(activity,
					activity.getResources().getString(
							R.string.http_fail_message),
					activity.avatarHandler, 104, 0, "", "");
			if (!activity.isFinishing()) {
				diag.show();
			}
			break;
		case 103:
			// 显示服务器返回的错误信息
			Toast toastFail = Toast.makeText(activity,
					String.valueOf(msg.obj), Toast.LENGTH_SHORT);
			toastFail.show();
			break;
		case 104:// 服务接口失败，点击确认，重新提交
			if (!activity.progressDialog.isShowing()) {
				activity.progressDialog.show();
			}
			Thread thread = new Thread(activity.avatarRunnable);
			thread.start();
			break;
		case 120:
			// The login dialog is wired back to this handler with 121 to log in again or 122 to
			// exit. Back and outside taps cannot cancel it.
			TwoButtonAlertDialog authorDialog = new TwoButtonAlertDialog(
					activity, activity.getString(R.string.login_unused), this,
					121, 122, activity.getString(R.string.login_again),
					activity.getString(R.string.exit_app));
			authorDialog.setCancelable(false);
			authorDialog.setCanceledOnTouchOutside(false);
			if (!activity.isFinishing()) {
				authorDialog.show();
			}
			break;
		case 121:
			// LoginActivity is started before the exit broadcast goes out.
			Intent it = new Intent(activity, LoginActivity.class);
			activity.startActivity(it);
			// 退出APP
			Intent intent = new Intent("exit_app_action");
			activity.sendBroadcast(intent);
			break;
		case 122:
			// 退出APP
			Intent intentFront = new Intent("exit_app_action");
			activity.sendBroadcast(intentFront);
			break;
		}
		if (msg.what != 104 && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
