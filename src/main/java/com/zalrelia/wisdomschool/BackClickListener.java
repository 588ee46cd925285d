/*
 * Closes the course classification screen when the bound view is tapped, by finishing the activity
 * it holds.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener implements OnClickListener {
	
	final CourseClassificationActivity activity;
	
	BackClickListener(CourseClassificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
	
}
