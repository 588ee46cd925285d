package com.zalrelia.wisdomschool;

import android.view.View;

final class ExpandToggleListener implements View.OnClickListener {
	private final TopicDetails topicDetails;
	ExpandToggleListener(final TopicDetails topicDetails) {
		this.topicDetails = topicDetails;
	}


	@Override
	public final void onClick(final View v) {
		if (!topicDetails.isReplying) {
			topicDetails.contentView.setText(topicDetails.lastReplyId);
			topicDetails.moreView.setText("收起");
			topicDetails.isReplying = true;
		} else {
			topicDetails.contentView.setText(topicDetails.ownerName);
			topicDetails.moreView.setText("全文");
			topicDetails.isReplying = false;
		}
	}

}
