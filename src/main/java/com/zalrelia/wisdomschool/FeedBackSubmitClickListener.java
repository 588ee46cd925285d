/*
 * Checks the feedback text before starting the submission thread: it must be non-empty and shorter
 * than 500 characters, so 499 passes while 500 is rejected with a toast.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.Toast;

final class FeedBackSubmitClickListener implements View.OnClickListener {
	final FeedBack activity;
	FeedBackSubmitClickListener(FeedBack activity) {
		this.activity=activity;
	}
	
	public final void onClick(View v) {
		if(!"".equals(String.valueOf(activity.feedbackEdit.getText()))) {
			if(String.valueOf(activity.feedbackEdit.getText()).length()<500) {
				activity.loadingDialog.show();
				new Thread(activity.loadTask).start();
			}
			else {
				Toast.makeText(activity, "输入字数请在500字以内", Toast.LENGTH_SHORT).show();
			}		
		}
		else {
			Toast.makeText(activity, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
		}
	}
}
