/*
 * Receives the set-cover result on the handler's thread and reports it in the image pager. 101 and
 * 102 show fixed success and failure toasts, 103 shows the server text from msg.obj, and 120 asks
 * the user to log in again or exit. Each result code first dismisses the progress dialog that the
 * menu listener showed before starting the request thread.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class ImagePagerCoverHandler extends Handler {
	final ImagePagerActivity activity;

	ImagePagerCoverHandler(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 101:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "设置封面成功", Toast.LENGTH_SHORT).show();
			break;
		case 102:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "设置封面失败", Toast.LENGTH_SHORT).show();
			break;
		case 103:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT)
					.show();
			break;
		case 120:// 用户过期
			activity.progressDialog.dismiss();
			// The buttons come back to this same handler as 121 and 122, and the dialog can't be
			// cancelled, so one of them is always chosen.
			TwoButtonAlertDialog reLoginDialog = new TwoButtonAlertDialog(
					activity, activity.getString(R.string.login_unused), this,
					121, 122, activity.getString(R.string.login_again),
					activity.getString(R.string.exit_app));
			reLoginDialog.setCancelable(false);
			reLoginDialog.setCanceledOnTouchOutside(false);
			if (!activity.isFinishing()) {
				reLoginDialog.show();
			}
			break;
		case 121://重新登录
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			// The login screen is started before the exit broadcast, so it is already launched
			// when the listening screens close.
			Intent exitIntent = new Intent("exit_app_action");
			activity.sendBroadcast(exitIntent);
			break;
		case 122://退出
			activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		default:
			break;
		}
	}

}
