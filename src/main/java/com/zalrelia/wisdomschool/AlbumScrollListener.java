package com.zalrelia.wisdomschool;

import android.widget.AbsListView;
import android.widget.Toast;

final class AlbumScrollListener implements AbsListView.OnScrollListener {
    final CLassAlbum albumActivity;

    AlbumScrollListener(CLassAlbum classalbum) {
        albumActivity = classalbum;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        if (state == SCROLL_STATE_IDLE) {
            // getCount includes any footer, so this fires only at the very end of the list. While
            // footerAdded is false the next page is requested, unless isLoading says one is still
            // on its way; once it is true, a last-page toast is shown.
            if (view.getLastVisiblePosition() == view.getCount() - 1)
            {
                if (!albumActivity.footerAdded)
                {
                    if (!albumActivity.isLoading) {
                        albumActivity.isLoading = true;
                        albumActivity.page = albumActivity.page + 1;
                        new Thread(albumActivity.loadRunnable).start();
                    }
                }
                else
                {
                    Toast.makeText(albumActivity, albumActivity.getResources().getString(R.string.already_lastpage), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
