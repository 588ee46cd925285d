/*
 * Handles a tap on an edition in the course filter. It stores the new edition id, recolours the
 * row of views, clears the shown courses and paging state, and starts courseListRunnable on a new
 * thread to load page one under the new filter.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

/**
 * Selects the edition at position by id and reloads the course list. A tap on the edition already
 * selected does nothing.
 */
final class CourseEditionClickListener implements View.OnClickListener {

	private final int position;
	final CourseClassificationActivity activity;
	
	CourseEditionClickListener(CourseClassificationActivity activity,int position){
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void onClick(View arg0) {
			// equals is called on the list value, so every entry needs an "id" or the tap throws.
			if (!activity.editionList.get(position).get("id")
					.equals(activity.selectedEditionId)) {
				// Saved before loading so courseListRunnable reads the new edition as the filter.
				activity.selectedEditionId = activity.editionList.get(position)
						.get("id");
				// editionViews must match editionList by index, since position picks from both.
				for (int i = 0; i < activity.editionViews.size(); i++) {
					if (i == position) {
						activity.editionViews.get(i).setTextColor(
								activity.getResources().getColor(R.color.text_color_blue));
					} else {
						activity.editionViews.get(i)
								.setTextColor(
										activity.getResources().getColor(R.color.text_color_grey));
					}
				}
				activity.loadingDialog.show();
				// The adapter is told right away, so the old courses disappear while the loading
				// dialog is up.
				activity.courseList.clear();
				if(activity.adapter != null){
					activity.adapter.notifyDataSetChanged();
				}
				// An empty lastCourseId makes the loader request the first page.
				activity.lastCourseId = "";
				// A totalCount of 0 stops CourseScrollListener from paging until the reload sets
				// the new total.
				activity.totalCount = 0;
				// The footer is removed only if present, because the list may have had no further
				// pages before.
				if(activity.listView.getFooterViewsCount() > 0){
					activity.listView.removeFooterView(activity.footView);
				}
				// The request runs off the UI thread; the load handlers dismiss the dialog.
				new Thread(activity.courseListRunnable).start();
			}
	}
		
};
