/*
 * Toggles a topic's text between its full and shortened form on each click. It swaps the label to
 * match and records the new state in isExpanded.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class ExpandToggleListener implements View.OnClickListener {
	private final TopicDetails topicDetails;
	ExpandToggleListener(final TopicDetails topicDetails) {
		this.topicDetails = topicDetails;
	}


	@Override
	public final void onClick(final View v) {
		if (!topicDetails.isExpanded) {
			topicDetails.contentView.setText(topicDetails.topicContent);
			topicDetails.moreView.setText("收起");
			topicDetails.isExpanded = true;
		} else {
			topicDetails.contentView.setText(topicDetails.shortContent);
			topicDetails.moreView.setText("全文");
			topicDetails.isExpanded = false;
		}
	}

}
