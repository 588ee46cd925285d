/*
 * Toggles the course video between a portrait layout, with the title and details shown, and
 * full-screen landscape. backBlocked records which mode is active, true meaning full screen.
 */
package com.zalrelia.wisdomschool;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout.LayoutParams;

import com.zalrelia.wisdomschool.utils.DisplayUtils;

final class FullscreenClickListener implements OnClickListener {
	
	final CourseContentActivity activity;
	
	FullscreenClickListener(CourseContentActivity activity) {
    	this.activity = activity;
    }
	
	@SuppressLint("NewApi")
	@Override
	public final void onClick(View v) {
		// Any tap on the button resets the idle counter.
		activity.idleSeconds = 0;
		if (activity.backBlocked) {
			activity.backBlocked = false;
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// Restores the title and scroll areas and a 200dp video height, converted to pixels
			// for this screen.
			activity.videoLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			activity.titleLayout.setVisibility(View.VISIBLE);
			activity.scrollView.setVisibility(View.VISIBLE);
			activity.videoLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					DisplayUtils.dipToPx(activity, 200)));
		}
		else {
			// Landscape hides the status and navigation bars and lets the video fill its parent.
			activity.backBlocked = true;
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			activity.videoLayout.setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			activity.titleLayout.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.GONE);
			activity.videoLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}
	}
	
}
