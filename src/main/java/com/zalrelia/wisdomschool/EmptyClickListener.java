/*
 * Does nothing on click; registering it gives a view a click listener that takes no action.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.view.View.OnClickListener;

final class EmptyClickListener implements OnClickListener {
	
	final CourseContentActivity activity;
	
	EmptyClickListener(CourseContentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		// empty
	}
	
}
