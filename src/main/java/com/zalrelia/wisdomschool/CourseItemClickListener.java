package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens CourseContentActivity for the tapped course. isweike is true only under classification
 * "105".
 */
final class CourseItemClickListener implements AdapterView.OnItemClickListener {
	
	final CourseClassificationActivity activity;
	
	CourseItemClickListener(CourseClassificationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

		Intent intent = new Intent(activity, CourseContentActivity.class);
		// arg2 is used directly as the courseList index, which holds while the list has no header
		// views. The footer sits at courseList.size() and opens nothing.
		if (arg2 >= activity.courseList.size()) {
			return;
		}
		intent.putExtra("id", activity.courseList.get(arg2).getId());
		intent.putExtra("title", activity.courseList.get(arg2).getName());
		if ("105".equals(activity.classificationId)) {
			intent.putExtra("isweike", true);
		} else {
			intent.putExtra("isweike", false);
		}
		activity.startActivity(intent);

	}
};
