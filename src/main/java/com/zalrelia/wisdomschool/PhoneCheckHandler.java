/*
 * Receives the phone-check codes. On 101 the check passed, and sendCodeRunnable is started on a
 * new thread with the loading dialog left up for that request. On 102 and 103 the dialog is
 * dismissed and a network-failure toast or the server's message is shown.
 */
package com.zalrelia.wisdomschool;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 输入手机号后验证手机号，验证通过后发送验证码
 * @ClassName: PhoneCheckHandler
 */
final class PhoneCheckHandler extends Handler {

	final NotifyPhone activity;
	PhoneCheckHandler(NotifyPhone activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 101: { // 接收到验证手机号接口回调
				
				// The loading dialog is deliberately not dismissed here, because the SMS request
				// that follows is still pending.
				new Thread(activity.sendCodeRunnable).start();

				break;
			}
			case 102: {
				if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
				break;
			}
			case 103: {
				if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				Toast.makeText(activity, String.valueOf(msg.obj),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

}
