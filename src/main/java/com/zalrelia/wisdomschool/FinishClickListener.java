/*
 * Closes CourseContentActivity when the view it is attached to is clicked.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
	final CourseContentActivity activity;
	FinishClickListener(CourseContentActivity activity) {
		this.activity=activity;
	}
	
	public final void onClick(View v) {
		activity.finish();
	}
}
