/*
 * Closes the ClassTopic screen when the exit_app_action broadcast arrives, as TopicHandler sends
 * for messages 121 and 122; other actions are ignored.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TopicExitReceiver extends BroadcastReceiver {
	
	final ClassTopic topic;
	
	TopicExitReceiver(ClassTopic topic){
		this.topic = topic;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("exit_app_action".equals(intent.getAction())) {
			topic.finish();
		}
	}
}
