/*
 * Runs on CourseContentActivity's UI thread and turns message codes into screen changes: 101 shows
 * the loaded content, 102 and 103 swap the loading dialog for an error dialog, 104 reloads on a
 * new thread, 105 and 106 close the screen, and 107 starts the video. The dialogs it builds are
 * handed this handler with codes 104, 105 and 106, so their buttons feed back into this same
 * switch.
 */
package com.zalrelia.wisdomschool;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrelia.wisdomschool.views.ConfirmDialog;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class CourseContentHandler extends Handler {
	final CourseContentActivity activity;
	CourseContentHandler(CourseContentActivity activity) {
		this.activity=activity;
	}
	
	public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
        case 101:
    		CourseContentActivity.showCourseContent(activity);
    		activity.loadingDialog.dismiss();
    		activity.loadingImage.setVisibility(View.GONE);
    		activity.scrollView.smoothScrollTo(0, 0);
        	break;
        case 102: //http fail
        	activity.loadingDialog.dismiss();
        	TwoButtonAlertDialog alertDialog=new TwoButtonAlertDialog(activity, activity.getString(R.string.http_fail_message),this, 104, 105, "", "");
        	// Dialogs are shown only while the activity is not finishing, since its window may
        	// already be going away.
        	if(!activity.isFinishing()) {
        		alertDialog.show();
        	}
        	break;
        case 103:
        	activity.loadingDialog.dismiss();
        	String serverWrong=String.valueOf(msg.obj);
        	ConfirmDialog confirmDialog=new ConfirmDialog(activity, serverWrong,activity.getString(R.string.confirm), this, 106);
        	if(!activity.isFinishing()) {
        		confirmDialog.show();
        	}
        	break;
        case 104: //retry
        	if(!activity.isFinishing()) {
        		activity.loadingDialog.show();
        	}
        	// The loading dialog is skipped on a finishing activity, but the reload thread is
        	// started either way.
        	new Thread(activity.loadRunnable).start();
        	break;
        case 105: //exit
        	activity.finish();
        	break;
        case 106: //exit
        	activity.finish();
        	break;
        case 107: //play
        	// 107 is the code PlayClickListener gives NotUseWifiDialog, so this repeats its Wi-Fi
        	// start path; without a video view nothing happens.
        	if(activity.videoView!=null) {
	    		activity.playImageView.setVisibility(View.GONE);
	    		activity.videoProgressBar.setVisibility(View.VISIBLE);
	    		activity.videoView.setKeepScreenOn(true);
	    		activity.videoProgressText.setVisibility(View.VISIBLE);
	    		activity.videoProgressText.setText("0%");
	    		CourseContentActivity.startVideo(activity);
			}   
        	break;
        default:
        	break;
        }
	}
}
