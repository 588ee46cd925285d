/*
 * Requests the next page when the list stops scrolling at its last item, guarded by MyMessege's
 * loading and refreshing flags.
 */
package com.zalrelia.wisdomschool;

import android.widget.AbsListView;
import android.widget.Toast;

final class MessageScrollListener implements AbsListView.OnScrollListener {

    final MyMessege messege;

    MessageScrollListener(MyMessege messege) {
        this.messege = messege;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 判断滚动到底部
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                // With totalCount 25 and 20 loaded, a new load starts only if neither a page load
                // nor a refresh is running; with all 25 loaded, a last-page toast appears instead.
                if (messege.messages.size() < messege.totalCount) {
                    if (!messege.isLoading && !messege.isRefreshing) {
                        messege.isLoading = true;
                        new Thread(messege.loadRunnable).start();
                    }
                } else {
                    Toast.makeText(messege, R.string.last_page, Toast.LENGTH_SHORT).show();
                }

            }
        }

    }
}
