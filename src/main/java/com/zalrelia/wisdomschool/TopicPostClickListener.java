/*
 * Closes the topic list and opens the PostTopic screen, so leaving PostTopic does not return to
 * this list instance.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;

final class TopicPostClickListener implements View.OnClickListener {

	final ClassTopic topic;
	
	TopicPostClickListener(ClassTopic topic){
		this.topic = topic;
	}
	
	@Override
	public final void onClick(View v) {
		topic.finish();
		topic.startActivity(new Intent(topic, PostTopic.class));
	}

};
