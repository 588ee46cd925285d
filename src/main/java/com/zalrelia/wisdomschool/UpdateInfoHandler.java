/*
 * Handles UpdateInfoTask's outcome for PersonalInfo. Success broadcasts change_info and closes the
 * screen, a failed request offers a retry, a server message is shown as a toast, and an expired
 * login asks whether to log in again or exit.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class UpdateInfoHandler extends Handler {
	final PersonalInfo info;

	UpdateInfoHandler(PersonalInfo personalInfo) {
		this.info = personalInfo;
	}

	@Override
	public final void handleMessage(Message message) {
		// The dismiss at the end closes the loading dialog after every code but the retry (104),
		// whose request is still running.
		switch (message.what) {
			case 101:
				// Sent before finish, so any receiver registered for change_info learns that the
				// details were saved.
				Intent broad = new Intent("change_info");
				this.info.sendBroadcast(broad);
				Toast.makeText(this.info, "修改信息成功", Toast.LENGTH_SHORT).show();
				this.info.finish();
				break;
			case 102:
				if (!this.info.isFinishing()) {
					// The retry dialog posts 104 to uiHandler, which is the handler UpdateInfoTask
					// reports to, so the retry goes through the same switch.
					new TwoButtonAlertDialog(this.info, this.info.getResources().getString(R.string.http_fail_message),
							this.info.uiHandler, 104, 0, "", "").show();
				}
				break;
			case 103:
				Toast.makeText(this.info, String.valueOf(message.obj), Toast.LENGTH_SHORT).show();
				break;
			case 104:
				if (!this.info.loadingDialog.isShowing()) {
					this.info.loadingDialog.show();
				}
				new Thread(this.info.loadRunnable).start();
				break;
			case 120:
				TwoButtonAlertDialog loginAlert = new TwoButtonAlertDialog(this.info,
						this.info.getString(R.string.login_unused), this, 121, 122,
						this.info.getString(R.string.login_again), this.info.getString(R.string.exit_app));
				loginAlert.setCancelable(false);
				loginAlert.setCanceledOnTouchOutside(false);
				if (!this.info.isFinishing()) {
					loginAlert.show();
				}
				break;
			case 121:
				this.info.startActivity(new Intent(this.info, LoginActivity.class));
				// exit_app_action makes every registered exit receiver finish its screen.
				// LoginActivity is started first so it is left open.
				this.info.sendBroadcast(new Intent("exit_app_action"));
				break;
			case 122:
				this.info.sendBroadcast(new Intent("exit_app_action"));
				break;
		}
		if (message.what != 104 && this.info.loadingDialog.isShowing()) {
			this.info.loadingDialog.dismiss();
		}
	}
}
