/*
 * Handles a tap on a grade in the course filter. It stores the grade's full_id, highlights the
 * tapped view, resets the list and paging state, and reloads the first page of courses on a new
 * thread.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

/**
 * Selects the grade at position by full_id and reloads the course list. A tap on the grade already
 * selected does nothing.
 */
final class CourseGradeClickListener implements View.OnClickListener {

	private final int position;
	final CourseClassificationActivity activity;
	
	CourseGradeClickListener(CourseClassificationActivity activity,int position){
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void onClick(View arg0) {
			// The match is on "full_id", not "id", so every grade entry needs that key or the tap
			// throws.
			if (!activity.gradeList.get(position).get("full_id")
					.equals(activity.selectedGradeFullId)) {
				// Set before the reload so courseListRunnable filters by the new grade.
				activity.selectedGradeFullId = activity.gradeList.get(position)
						.get("full_id");
				// gradeViews must match gradeList by index, since position picks from both.
				for (int i = 0; i < activity.gradeViews.size(); i++) {
					if (i == position) {
						activity.gradeViews.get(i).setTextColor(
								activity.getResources().getColor(R.color.text_color_blue));
					} else {
						activity.gradeViews.get(i)
								.setTextColor(
										activity.getResources().getColor(R.color.text_color_grey));
					}
				}
				activity.loadingDialog.show();
				// The adapter is notified in the same step, so the list never shows the previous
				// grade's courses.
				activity.courseList.clear();
				if(activity.adapter != null){
					activity.adapter.notifyDataSetChanged();
				}
				// An empty cursor tells the loader to fetch from the first page.
				activity.lastCourseId = "";
				// A totalCount of 0 stops CourseScrollListener from paging until the reload sets
				// the new total.
				activity.totalCount = 0;
				// getFooterViewsCount guards against removing a footer that was never added.
				if(activity.listView.getFooterViewsCount() > 0){
					activity.listView.removeFooterView(activity.footView);
				}
				// The network work runs on its own thread so the UI thread is not blocked.
				new Thread(activity.courseListRunnable).start();
			}
	}
		
};
