/*
 * Handles a tap on a keyword in the course filter. It stores the keyword string, recolours the
 * keyword views, clears the course list and paging state, and starts courseListRunnable on a new
 * thread.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

/**
 * Selects the keyword at position, compared as a whole string, and reloads the course list. A
 * repeated tap does nothing.
 */
final class CourseKeywordClickListener implements View.OnClickListener {

	private final int position;
	final CourseClassificationActivity activity;
	
	CourseKeywordClickListener(CourseClassificationActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void onClick(View arg0) {
			// A null selectedKeyword counts as different, so the first tap always loads.
			if (!activity.keywordList.get(position).equals(activity.selectedKeyword)) {
				// The stored value is the string itself, not an id as in the other filters.
				activity.selectedKeyword = activity.keywordList.get(position);
				// keywordViews must match keywordList by index, since position picks from both.
				for (int i = 0; i < activity.keywordViews.size(); i++) {
					if (i == position) {
						activity.keywordViews.get(i).setTextColor(
								activity.getResources().getColor(R.color.text_color_blue));
					} else {
						activity.keywordViews.get(i)
								.setTextColor(
										activity.getResources().getColor(R.color.text_color_grey));
					}
				}
				activity.loadingDialog.show();
				// Clearing and notifying together keep the adapter and its data in step.
				activity.courseList.clear();
				if(activity.adapter != null){
					activity.adapter.notifyDataSetChanged();
				}
				// Resetting the cursor to "" makes the next request fetch the first page.
				activity.lastCourseId = "";
				// A totalCount of 0 stops CourseScrollListener from paging until the reload sets
				// the new total.
				activity.totalCount = 0;
				// The footer is removed only when the list actually has one.
				if(activity.listView.getFooterViewsCount() > 0){
					activity.listView.removeFooterView(activity.footView);
				}
				// The load starts after every reset above, so it always reads a clean state.
				new Thread(activity.courseListRunnable).start();
			}
		}
		
};
