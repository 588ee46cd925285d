/*
 * Keeps isScrolling true while the comment list is moving. When the list settles at its bottom, it
 * loads the next page of topic comments.
 */
package com.zalrelia.wisdomschool;

import android.widget.AbsListView;
import android.widget.Toast;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	private final TopicDetails topicDetails;
	LoadMoreScrollListener(final TopicDetails topicDetails) {
		this.topicDetails = topicDetails;
	}
	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
		topicDetails.isScrolling = true;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			topicDetails.isScrolling = false;
			// This fires only when the last adapter row is visible; with 21 rows,
			// getLastVisiblePosition must return 20.
			if (topicDetails.commentList.getLastVisiblePosition() == (view.getCount() - 1)) {
				// 滑动到底部时加载下一页
				if (!topicDetails.isLastPage) {
					// isLoadingMore stops a second load from starting while one is running. The
					// page counter and startId are advanced before loadDataRunnable starts, so it
					// sees the new values.
					if (!topicDetails.isLoadingMore) {
						TopicDetails.setLoadingMore(topicDetails);
						topicDetails.currentPage = topicDetails.currentPage + 1;
						topicDetails.startId = topicDetails.endId;
						Thread thread = new Thread(topicDetails.loadDataRunnable);
						thread.start();
					}
				} else {
					Toast toast = Toast.makeText(topicDetails,
							topicDetails.getResources().getString(R.string.already_lastpage),
							Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		}

	}

}
