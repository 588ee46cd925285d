/*
 * Stops the progress polling loop by dropping pending message 2, toasts a playback error, shows
 * the play button on black and clears playerReady so the next tap tries to start the video again.
 */
package com.zalrelia.wisdomschool;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

final class PlayErrorRunnable implements Runnable {
	final CourseContentActivity activity;
	PlayErrorRunnable(CourseContentActivity activity) {
		this.activity=activity;
	}
	
	public final void run() {
		activity.seekHandler.removeMessages(2);
		Toast.makeText(activity, "播放出错", Toast.LENGTH_SHORT).show();
		activity.videoStartLayout.setBackgroundColor(Color.BLACK);
		activity.playImageView.setVisibility(View.VISIBLE);
    	activity.playerReady=false;
	}
}
