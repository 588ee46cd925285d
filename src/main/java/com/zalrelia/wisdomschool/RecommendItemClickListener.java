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
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(activity, CourseContentActivity.class);
		intent.putExtra("id", activity.recommendList.get(arg2).getId());
		intent.putExtra("title", activity.recommendList.get(arg2).getName());
		intent.putExtra("isweike", activity.isMicroLesson);
		activity.startActivity(intent);
		activity.finish();
	}
}
