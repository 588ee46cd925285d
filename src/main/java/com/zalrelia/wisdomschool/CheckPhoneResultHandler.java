/*
 * Reacts to the phone-check codes on the handler's thread. It first dismisses the loading dialog
 * if the activity is still alive. Then 101 opens GetPassword with the phone number and the typed
 * code and closes this screen, 102 shows a fixed failure toast, and 103 toasts the server's
 * message.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 手机号验证结果
 * @ClassName: CheckPhoneResultHandler
 */
final class CheckPhoneResultHandler extends Handler {

	final NotifyPhone activity;
	CheckPhoneResultHandler(NotifyPhone activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Skipped while the activity is finishing, so the dialog isn't touched once the screen is
		// closing.
		if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
			case 101: { // 验证手机号成功
				Intent intent = new Intent(activity, GetPassword.class);
				intent.putExtra("phone_num", activity.phoneNumber);
				// The code is read from the field when the message is handled, not when the check
				// was sent.
				intent.putExtra("code", String.valueOf(activity.codeEdit.getText()));
				activity.startActivity(intent);
				activity.finish();
				break;
			}
			case 102: { // 手机号验证接口未返回结果
				Toast.makeText(activity, "验证手机号失败", Toast.LENGTH_SHORT).show();
				break;
			}
			case 103: {
				Toast.makeText(activity, String.valueOf(msg.obj),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
