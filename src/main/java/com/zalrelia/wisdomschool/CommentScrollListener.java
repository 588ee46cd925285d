package com.zalrelia.wisdomschool;

import android.widget.AbsListView;
import android.widget.Toast;

/**
 * Loads the next page of comments when scrolling stops at the last row.
 */
final class CommentScrollListener implements AbsListView.OnScrollListener {
	final PhotoDetails details;

	CommentScrollListener(PhotoDetails photoDetails) {
		this.details = photoDetails;
	}

	@Override // android.widget.AbsListView.OnScrollListener
	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override // android.widget.AbsListView.OnScrollListener
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// With an empty list, count - 1 and the last visible position are both -1, so it also fires.
		if (scrollState == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
			if (!this.details.lastPageLoaded) {
				// lastCommentId holds the id of the last loaded comment, which becomes page_id for the
				// next request. None starts while one is on its way.
				if (!this.details.isLoading) {
					this.details.isLoading = true;
					this.details.commentPageId = this.details.lastCommentId;
					new Thread(this.details.loadCommentsRunnable).start();
				}
				return;
			}
			Toast.makeText(this.details, this.details.getResources().getString(R.string.already_lastpage), Toast.LENGTH_SHORT).show();
		}
	}
}
