/*
 * Switches CourseClassificationActivity's course list to the order named by clickNoKey and reloads
 * it from the start; a tap while that order is active does nothing. It mirrors
 * NewestSortClickListener with the two tabs' colours and backgrounds swapped.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.view.View.OnClickListener;

final class PopularSortClickListener implements OnClickListener {
	
	final CourseClassificationActivity activity;
	
	PopularSortClickListener(CourseClassificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		if (!activity.clickNoKey.equals(activity.sortKey)) {
			activity.orderPopularTextView.setTextColor(activity.getResources().getColor(R.color.white));
			activity.orderPopularTextView.setBackgroundResource(R.drawable.blue_right_half_corners_rect_shape);
			activity.orderNewestTextView.setTextColor(activity.getResources().getColor(R.color.text_color_blue));
			activity.orderNewestTextView.setBackgroundResource(R.drawable.blue_left_half_corners_hollow_rect_shape);
			activity.sortKey = activity.clickNoKey;
			activity.loadingDialog.show();
			// Clearing courseList and resetting lastCourseId first gives the reload thread an
			// empty starting state.
			activity.courseList.clear();
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			activity.lastCourseId = "";
			if (activity.listView.getFooterViewsCount() > 0) {
				activity.listView.removeFooterView(activity.footView);
			}
			new Thread(activity.courseListRunnable).start();
		}
	}
	
}
