/*
 * Switches CourseClassificationActivity's course list to newest-first order and reloads it from
 * the start. PopularSortClickListener mirrors it for the other tab, and both write sortKey,
 * lastCourseId and the list state on the same activity.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class NewestSortClickListener implements View.OnClickListener {

	final CourseClassificationActivity activity;
	
	NewestSortClickListener(CourseClassificationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
			// A tap does nothing while sortKey already holds "update_time\t". Otherwise it
			// restyles the two order tabs, empties the list, drops the footer and reloads through
			// courseListRunnable.
			if (!activity.updateTimeKey.equals(activity.sortKey)) {
				activity.orderPopularTextView.setTextColor(activity.getResources().getColor(R.color.text_color_blue));
				activity.orderPopularTextView.setBackgroundResource(R.drawable.blue_right_half_corners_hollow_rect_shape);
				activity.orderNewestTextView.setTextColor(activity.getResources().getColor(R.color.white));
				activity.orderNewestTextView.setBackgroundResource(R.drawable.blue_left_half_corners_rect_shape);
				activity.sortKey = activity.updateTimeKey;
				activity.loadingDialog.show();
				// The list is cleared and the adapter notified before the reload, so stale rows
				// are not shown while loading.
				activity.courseList.clear();
				if(activity.adapter != null){
					activity.adapter.notifyDataSetChanged();
				}
				// lastCourseId is reset together with the list, so paging state from the old order
				// is not carried into the new one.
				activity.lastCourseId = "";
				// The footer is removed only when the list has one, so a tap never acts on a
				// footer that was not added.
				if(activity.listView.getFooterViewsCount() > 0){
					activity.listView.removeFooterView(activity.footView);
				}
				new Thread(activity.courseListRunnable).start();
			}
	}
		
};
