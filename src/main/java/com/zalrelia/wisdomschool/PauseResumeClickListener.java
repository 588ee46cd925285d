/*
 * Toggles pausing and resuming of the course video and swaps the button icon, ignoring taps while
 * showProgress is set; each accepted tap resets idleSeconds so the controls stay visible longer.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class PauseResumeClickListener implements android.view.View.OnClickListener {
	final CourseContentActivity activity;
	PauseResumeClickListener(CourseContentActivity activity) {
		this.activity=activity;
	}
	
	public final void onClick(View v) {
		if(!activity.showProgress) {
			activity.idleSeconds=0;
			if(activity.videoView.isPlaying()) {
				activity.pauseImage.setImageResource(R.drawable.video_play);
				activity.videoView.pause();
			}
			else {
				activity.pauseImage.setImageResource(R.drawable.video_pause);
				activity.videoView.resume();
			}
		}
	}
}
