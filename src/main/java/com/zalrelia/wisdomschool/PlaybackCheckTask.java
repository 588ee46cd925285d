/*
 * Once the video is playing, cancels pending seekHandler messages with what 2. It then shows the
 * progress bar and text starting at 0% and sets showProgress.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class PlaybackCheckTask implements Runnable {
	
	final CourseContentActivity activity;
	
	PlaybackCheckTask(CourseContentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Does nothing if the video view is missing or not yet playing.
		if (activity.videoView!=null && activity.videoView.isPlaying()) {
			activity.seekHandler.removeMessages(2);
    		activity.videoProgressBar.setVisibility(View.VISIBLE);
    		activity.videoProgressText.setText("0%");
    		activity.videoProgressText.setVisibility(View.VISIBLE);
    		activity.showProgress = true;
		}
	}
	
}
