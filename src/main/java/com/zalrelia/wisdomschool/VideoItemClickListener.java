/*
 * Opens the tapped video as a new course screen, passing the id and title from contentsList plus
 * the current isweike flag. It then finishes this screen so the new one replaces it.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class VideoItemClickListener implements OnItemClickListener {

	final CourseContentActivity activity;
	
	VideoItemClickListener(CourseContentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, CourseContentActivity.class);
		// position is used directly as an index, so contentsList must be in the same order as the
		// list adapter.
		intent.putExtra("id", activity.contentsList.get(position).get("id"));
		intent.putExtra("title", activity.contentsList.get(position).get("title"));
		intent.putExtra("isweike", activity.isMicroLesson);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
