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
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(activity, CourseContentActivity.class);
		// position is used directly as the courseList index, which holds while the list has no header
		// views. The footer sits at courseList.size() and opens nothing.
		if (position >= activity.courseList.size()) {
			return;
		}
		intent.putExtra("id", activity.courseList.get(position).getId());
		intent.putExtra("title", activity.courseList.get(position).getName());
		if ("105".equals(activity.classificationId)) {
			intent.putExtra("isweike", true);
		} else {
			intent.putExtra("isweike", false);
		}
		activity.startActivity(intent);

	}
};
