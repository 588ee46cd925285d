/*
 * Drives the video controls on the UI thread: message 1 hides the controller bar, re-hides the
 * system bars when backBlocked is set, and stops the hide timer; message 2 refreshes the seek bar
 * and time labels from the player.
 */
package com.zalrelia.wisdomschool;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ProgressHandler extends Handler {
	final CourseContentActivity activity;
	ProgressHandler(CourseContentActivity activity) {
		this.activity=activity;
	}
	
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what==1) {
    		if(activity.backBlocked) {
    			activity.videoLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
    					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    		}	
    		activity.controllerLayout.setVisibility(View.GONE);
    		if(activity.timer!=null) {
	    		activity.timer.cancel();
				// Nulling both fields lets PlayClickListener's null check build a fresh timer next
				// tap; a cancelled Timer cannot be scheduled again.
				activity.timer=null;
    		}	
			if(activity.timerTask!=null) {
				activity.timerTask.cancel();
				activity.timerTask=null;
			}	
    	}
    	else if(msg.what==2) {
    		if(activity.videoView!=null) {   
	    		activity.videoProgressBar.setVisibility(View.GONE);
	    		activity.videoProgressText.setVisibility(View.GONE);
	    		int currentPosition=activity.videoView.getCurrentPosition();
	            int duration=activity.videoView.getDuration();
	            activity.seekBar.setMax(duration);
	            activity.seekBar.setProgress(currentPosition);
	            CourseContentActivity.setTimeText(activity.nowTimeText,currentPosition);
	            CourseContentActivity.setTimeText(activity.allTimeText,duration);
	            // Reposting itself every 200 ms forms a polling loop that runs until message 2 is
	            // removed or videoView becomes null.
	            activity.seekHandler.sendEmptyMessageDelayed(2,200);
			}  
    	}
	}
}
