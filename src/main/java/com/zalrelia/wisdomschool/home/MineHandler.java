/*
 * Applies MyInfoTask's results to MineLayout and drives its retry and expired-login dialogs. Code
 * 101 shows name, phone and email; 102 offers a retry; 103 toasts the server's error text; 104
 * reruns the info task; and 120 to 122 handle a rejected token. After every code except 104, the
 * loading dialog is dismissed if it is showing.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.LoginActivity;
import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class MineHandler extends Handler {
	MineHandler(MineLayout host) {
		this.host = host;
	}

	@Override
	public final void handleMessage(Message msg) {
		TwoButtonAlertDialog twoButtonAlertDialog;
		switch (msg.what) {
		case 101:
			host.nameView.setText(host.memberName);
			// Keeps the first three characters and everything from index 7 on; for example,
			// 13812345678 becomes 138****5678.
			if (!"".equals(host.phoneNumber)) {
				// masked as MineLayout shows it
				host.phoneView.setText(host.phoneNumber.substring(0, 3) + "****" + host.phoneNumber.substring(7));
			} else {
				host.phoneView.setText("\u6682\u672A\u7ED1\u5B9A");
			}
			if (!"".equals(host.email)) {
				host.emailView.setText(host.email);
			} else {
				host.emailView.setText("\u6682\u672A\u7ED1\u5B9A");
			}
			break;

		case 102:
			// The dialog gets this layout's handler and code 104, which the case below answers by
			// reloading.
			twoButtonAlertDialog = new TwoButtonAlertDialog(host.activity, host.getResources().getString(R.string.http_fail_message), host.handler, 104, 0, "", "");
			if (!host.activity.isFinishing()) {
				twoButtonAlertDialog.show();
			}
			break;

		case 103:
			Toast.makeText(host.activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;

		case 104:
			// retry loading the user info
			if (!host.progressDialog.isShowing())
				host.progressDialog.show();
			new Thread(host.infoTask).start();
			break;

		case 120:
			// Here the dialog reports to this handler itself, not through host.handler, with codes
			// 121 and 122.
			twoButtonAlertDialog = new TwoButtonAlertDialog(host.activity, host.activity.getString(R.string.login_unused), this, 121, 122,
					host.activity.getString(R.string.login_again), host.activity.getString(R.string.exit_app));
			twoButtonAlertDialog.setCancelable(false);
			twoButtonAlertDialog.setCanceledOnTouchOutside(false);
			if (!host.activity.isFinishing())
				twoButtonAlertDialog.show();
			break;

		case 121:
			host.activity.startActivity(new Intent(host.activity, LoginActivity.class));
			host.activity.sendBroadcast(new Intent("exit_app_action"));

			break;
		case 122:
			host.activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		}
		// 104 is excluded because it has just shown the dialog for the new request.
		if (msg.what != 104 && host.progressDialog.isShowing()) {
			host.progressDialog.dismiss();
		}
	}

	final MineLayout host;
}
