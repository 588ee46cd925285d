/*
 * Closes the NotifyPhone activity when an "exit_app_action" broadcast arrives; any other action is
 * ignored, and the activity comes from the constructor.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 验证手机号activity的广播接收类
 * @ClassName: NotifyPhoneExitReceiver
 */
final class NotifyPhoneExitReceiver extends BroadcastReceiver {

	final NotifyPhone activity;
	NotifyPhoneExitReceiver(NotifyPhone activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("exit_app_action".equals(intent.getAction())) { // 接收到退出程序广播
			activity.finish();
		}
	}

}
