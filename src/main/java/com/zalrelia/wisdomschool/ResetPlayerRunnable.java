/*
 * Returns the player to its unstarted look: hides the buffering indicators, shows the play button
 * on black, stops the polling loop and clears playerReady so the next tap starts playback; it does
 * nothing without a video view.
 */
package com.zalrelia.wisdomschool;

import android.graphics.Color;
import android.view.View;

final class ResetPlayerRunnable implements Runnable {
	final CourseContentActivity activity;
	ResetPlayerRunnable(CourseContentActivity activity) {
		this.activity=activity;
	}
	
	public final void run() {
		if(activity.videoView!=null) {
			activity.videoProgressBar.setVisibility(View.GONE);
			activity.videoProgressText.setVisibility(View.GONE);
			activity.videoStartLayout.setBackgroundColor(Color.BLACK);
			activity.playImageView.setVisibility(View.VISIBLE);
			activity.seekHandler.removeMessages(2);
    		activity.playerReady=false;
		}  
	}
}
