/*
 * Finishes the PhotoDetails screen it was built with when a broadcast with action exit_app_action
 * arrives; any other action is ignored.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PhotoDetailsExitReceiver extends BroadcastReceiver {
	
	//宿主
	final PhotoDetails details;
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param photoDetails
	 */
	PhotoDetailsExitReceiver(PhotoDetails photoDetails){
		this.details = photoDetails;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if ("exit_app_action".equals(intent.getAction())) {
			details.finish();
		}
	}

}
