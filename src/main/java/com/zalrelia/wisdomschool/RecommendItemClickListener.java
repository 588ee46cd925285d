/*
 * Opens a new course screen for the tapped recommended course, passing its id, its name as the
 * title and the current isweike flag. It then finishes the current screen so the new one replaces
 * it.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class RecommendItemClickListener implements OnItemClickListener {
	
	final CourseContentActivity activity;
	
	RecommendItemClickListener(CourseContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, CourseContentActivity.class);
		// position is used directly as an index, so recommendList must be in the same order as the
		// list adapter.
		intent.putExtra("id", activity.recommendList.get(position).getId());
		intent.putExtra("title", activity.recommendList.get(position).getName());
		intent.putExtra("isweike", activity.isMicroLesson);
		activity.startActivity(intent);
		activity.finish();
	}
}
