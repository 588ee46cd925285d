/*
 * Marks playback as underway: clears the start overlay's background and the buffering indicators,
 * sets playerReady so taps control the player instead of starting it, and begins the progress
 * polling loop with message 2.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class ResumePlaybackRunnable implements Runnable {
	final CourseContentActivity activity;
	ResumePlaybackRunnable(CourseContentActivity activity) {
		this.activity=activity;
	}
	
	public final void run() {
		activity.videoStartLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
    	activity.videoProgressBar.setVisibility(View.GONE);
    	activity.videoProgressText.setVisibility(View.GONE);
    	activity.showProgress=false;
    	activity.playerReady=true;
    	activity.seekHandler.sendEmptyMessage(2);
	}
}
