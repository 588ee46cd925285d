package com.zalrelia.wisdomschool;

import android.widget.AbsListView;
import android.widget.Toast;

final class AlbumScrollListener implements AbsListView.OnScrollListener {
    final CLassAlbum albumActivity;

    AlbumScrollListener(CLassAlbum classalbum) {
        albumActivity = classalbum;
    }

    @Override
    public final void onScroll(AbsListView view, int index0, int index1, int index2) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        if (state == 0) {
            // getCount includes any footer, so this fires only at the very end of the list. While
            // footerAdded is false the next page is requested, unless isLoading says one is still
            // on its way; once it is true, a last-page toast is shown.
            if (view.getLastVisiblePosition() == -1 + view.getCount())
            {
                if (!albumActivity.footerAdded)
                {
                    if (!albumActivity.isLoading) {
                        albumActivity.isLoading = true;
                        CLassAlbum classalbum = albumActivity;
                        classalbum.page = 1 + classalbum.page;
                        new Thread(albumActivity.loadRunnable).start();
                    }
                }
                else
                {
                    Toast.makeText(albumActivity, albumActivity.getResources().getString(R.string.already_lastpage), 0).show();
                }
            }
        }
    }
}
