/*
 * Handles taps on the video area: once playerReady is set, a tap shows the controls and starts a
 * ControlsHideTimerTask that later hides them; before that, a tap starts the video at once on
 * Wi-Fi or first asks through NotUseWifiDialog.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

import java.util.Timer;

import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;
import com.zalrelia.wisdomschool.views.NotUseWifiDialog;

final class PlayClickListener implements android.view.View.OnClickListener {
	final CourseContentActivity activity;
	PlayClickListener(CourseContentActivity activity) {
		this.activity=activity;
	}
	
	public final void onClick(View v) {
		if(activity.playerReady) { //control play, when video is playing
			activity.idleSeconds=0;
			// Timer and task are made only when both are null; ProgressHandler cancels and clears
			// them on hide, so taps while the controls are up just reset the idle count.
			if(activity.timer==null &&activity.timerTask==null) {
				activity.controllerLayout.setVisibility(View.VISIBLE);
				activity.timer=new Timer();
				activity.timerTask=new ControlsHideTimerTask(PlayClickListener.this);
				activity.timer.schedule(activity.timerTask, 1000, 1000);
			}		
		}
		else {
			if(PhoneInfoUtils.isWifi(activity)) {
				if(activity.videoView!=null) {
					activity.playImageView.setVisibility(View.GONE);
		    		activity.videoProgressBar.setVisibility(View.VISIBLE);
		    		activity.videoView.setKeepScreenOn(true);
		    		activity.videoProgressText.setVisibility(View.VISIBLE);
		    		activity.videoProgressText.setText("0%");
		    		CourseContentActivity.startVideo(activity);
				}
				
			}
			else {
				// The dialog gets uiHandler with 107, the code CourseContentHandler treats as
				// play.
				NotUseWifiDialog notUseWifiDialog=new NotUseWifiDialog(activity,activity.uiHandler,107,-1);
		    	if(!activity.isFinishing()) {
		    		notUseWifiDialog.show();
		    	}
			}		
		}
	}
}
