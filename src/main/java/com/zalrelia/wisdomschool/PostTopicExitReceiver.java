/*
 * Finishes the PostTopic screen it was built with when a broadcast with action exit_app_action
 * arrives; other actions are ignored.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PostTopicExitReceiver extends BroadcastReceiver {

	//宿主
	final PostTopic topic;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param postTopic
	 */
	PostTopicExitReceiver(PostTopic postTopic){
		this.topic = postTopic;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if ("exit_app_action".equals(intent.getAction())) {
			topic.finish();
		}
	}

}
