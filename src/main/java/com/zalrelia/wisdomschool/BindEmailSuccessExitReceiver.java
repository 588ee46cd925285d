/*
 * Closes the bind-success screen when the app-wide exit broadcast arrives.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes the bind-success screen on "exit_app_action". Other actions are ignored.
 */
final class BindEmailSuccessExitReceiver extends BroadcastReceiver {

	//宿主
	final BindEmailSuccess activity;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param bindEmailSuccess
	 */
	BindEmailSuccessExitReceiver(BindEmailSuccess bindEmailSuccess){
		// Keeps the activity so onReceive can finish it.
		this.activity = bindEmailSuccess;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// The constant comes first, so an intent with a null action is ignored instead of
		// throwing.
		if ("exit_app_action".equals(intent.getAction())) {
			activity.finish();
		}
	}

}
