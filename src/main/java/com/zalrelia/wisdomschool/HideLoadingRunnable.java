/*
 * Starts the progress polling loop with message 2, hides the buffering bar and percentage, and
 * clears showProgress so pause taps are accepted again.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class HideLoadingRunnable implements Runnable {
	final CourseContentActivity activity;
	HideLoadingRunnable(CourseContentActivity activity) {
		this.activity=activity;
	}
	
	public final void run() {
		activity.seekHandler.sendEmptyMessage(2);
		activity.videoProgressBar.setVisibility(View.GONE);
		activity.videoProgressText.setVisibility(View.GONE);
    	activity.showProgress=false;
	}
}
