/*
 * Handles the delete tap on a topic detail screen by showing the loading dialog and running
 * deleteTopicRunnable on a new thread.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class DeleteTopicClickListener implements View.OnClickListener {
	private final TopicDetails topicDetails;
	DeleteTopicClickListener(final TopicDetails topicDetails) {
		this.topicDetails = topicDetails;
	}


	@Override
	public final void onClick(final View v) {
		  topicDetails.loadingDialog.show();
          // The delete runs off the UI thread; the dialog is shown first so the user sees the
          // wait.
          Thread thread = new Thread(topicDetails.deleteTopicRunnable);
          thread.start();
	}

}
