/*
 * Finishes TopicDetails when the app-wide exit_app_action broadcast arrives and ignores every
 * other action.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TopicDetailsExitReceiver extends BroadcastReceiver {
	private final TopicDetails topicDetails;
	TopicDetailsExitReceiver(final TopicDetails topicDetails) {
		this.topicDetails = topicDetails;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// A null action is safe here, because equals is called on the constant.
		String action = intent.getAction();
    	// 关闭当前页面
		if ("exit_app_action".equals(action)) {
			topicDetails.finish();
		}
	}

}
