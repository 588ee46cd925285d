/*
 * Handles a tap on a subject in the course filter. It saves the subject id, marks the tapped view
 * blue and the rest grey, empties the course list and its paging state, and reloads page one on a
 * new thread.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

/**
 * Selects the subject at position by id and reloads the course list. A tap on the subject already
 * selected does nothing.
 */
final class CourseSubjectClickListener implements View.OnClickListener {

	private final int position;
	final CourseClassificationActivity activity;
	
	CourseSubjectClickListener(CourseClassificationActivity activity,int position){
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void onClick(View arg0) {
		
			// Every subject entry needs an "id", since equals is called on that value.
			if (!activity.subjectList.get(position).get("id")
					.equals(activity.selectedSubjectId)) {
				// Stored first so courseListRunnable picks up the new subject.
				activity.selectedSubjectId = activity.subjectList.get(position).get("id");
				// subjectViews must match subjectList by index, since position picks from both.
				for (int i = 0; i < activity.subjectViews.size(); i++) {
					if (i == position) {
						activity.subjectViews.get(i).setTextColor(
								activity.getResources().getColor(R.color.text_color_blue));
					} else {
						activity.subjectViews.get(i)
								.setTextColor(
										activity.getResources().getColor(R.color.text_color_grey));
					}
				}
				activity.loadingDialog.show();
				// Emptied at once so old results are not shown while the reload runs.
				activity.courseList.clear();
				if(activity.adapter != null){
					activity.adapter.notifyDataSetChanged();
				}
				// "" restarts paging from the first course.
				activity.lastCourseId = "";
				// A totalCount of 0 stops CourseScrollListener from paging until the reload sets
				// the new total.
				activity.totalCount = 0;
				// Removes the footer only if a previous load added one.
				if(activity.listView.getFooterViewsCount() > 0){
					activity.listView.removeFooterView(activity.footView);
				}
				// Loading happens off the UI thread behind the loading dialog.
				new Thread(activity.courseListRunnable).start();
			}
		}
		
};
