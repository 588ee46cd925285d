/*
 * Finishes the PublishedActivity it was built with when a broadcast with action exit_app_action
 * arrives; other actions are ignored.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PublishedExitReceiver extends BroadcastReceiver{

	// 宿主
	public final PublishedActivity activity;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param publishedActivity
	 */
	PublishedExitReceiver(PublishedActivity publishedActivity){
		this.activity = publishedActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if ("exit_app_action".equals(intent.getAction())) {
				activity.finish();
		}
	}

}
