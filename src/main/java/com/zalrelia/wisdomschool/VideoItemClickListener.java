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
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(activity, CourseContentActivity.class);
		intent.putExtra("id", activity.contentsList.get(arg2).get("id"));
		intent.putExtra("title", activity.contentsList.get(arg2).get("title"));
		intent.putExtra("isweike", activity.isMicroLesson);
		activity.startActivity(intent);
		activity.finish();
	}
	
}
