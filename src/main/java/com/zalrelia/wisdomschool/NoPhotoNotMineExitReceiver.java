/*
 * Closes the NoPhotoNotMine activity when an "exit_app_action" broadcast arrives; every other
 * action is ignored, and the activity comes from the constructor.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 非自己创建的空相册activity的广播接收类
 * @ClassName: NoPhotoNotMineExitReceiver
 */
final class NoPhotoNotMineExitReceiver extends BroadcastReceiver {

	final NoPhotoNotMine activity;
	NoPhotoNotMineExitReceiver(NoPhotoNotMine activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("exit_app_action".equals(intent.getAction())) { // 接收到退出程序广播
			activity.finish();
		}
	}
	
}
