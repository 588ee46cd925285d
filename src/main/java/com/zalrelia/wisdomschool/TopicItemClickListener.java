/*
 * Opens TopicDetails for the tapped topic, passing its bbs_id and self as strings; taps on the
 * footer past the end of topic.topics do nothing.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {

	final ClassTopic topic;
	
	TopicItemClickListener(ClassTopic topic){
		this.topic = topic;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
				// 点到底部的“加载更多”视图
				if (position >= topic.topics.size())
					return;
				Intent intent = new Intent(topic, TopicDetails.class);
				intent.putExtra("bbs_id",
						String.valueOf(topic.topics.get(position).get("bbs_id")));
				// self must be present, since toString on a missing value throws.
				intent.putExtra("self", topic.topics.get(position).get("self").toString());
				topic.startActivity(intent);
	}

};
