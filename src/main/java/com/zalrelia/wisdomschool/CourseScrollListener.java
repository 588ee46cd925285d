/*
 * Loads the next course page when the list comes to rest with its last row, footer included, in
 * view, or shows a last-page toast once courseList holds totalCount courses.
 */
package com.zalrelia.wisdomschool;

import android.widget.AbsListView;
import android.widget.Toast;

final class CourseScrollListener implements AbsListView.OnScrollListener {

	final CourseClassificationActivity activity;
	
	CourseScrollListener(CourseClassificationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
			/**
			 * 已经拉到最底部
			 */
			if (activity.courseList.size() < activity.totalCount) {
				if (!activity.isLoading) {
					// Set before the thread starts so later idle events at the bottom start no
					// second load; e.g. with totalCount 25 and 20 courses loaded one request goes
					// out, with 25 loaded the toast shows.
					activity.isLoading = true;
					new Thread(activity.courseListRunnable).start();
				}
			}else {
				Toast.makeText(activity, R.string.already_lastpage, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
}
