package com.zalrelia.wisdomschool;

import android.widget.AbsListView;
import android.widget.Toast;

final class ScanAlbumScrollListener implements AbsListView.OnScrollListener {

	// 宿主
	public final ScanAlbum album;

	/**
	 * 小构造方法参数赋值并去初始化
	 * @param scanAlbum
	 */
	ScanAlbumScrollListener(ScanAlbum scanAlbum){
		this.album = scanAlbum;
	}

	@Override
	public final void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		//判断是否滑动到底部
		if((scrollState == SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == view.getCount() - 1))
		{
			if (!album.footerAdded) {
				// The next page starts where the previous one ended, and none while one is on its way.
				if (!album.isLoading) {
					album.isLoading = true;
					album.pageStart = album.pageEnd;
					//刷新
					new Thread(album.loadPhotosRunnable).start();
				}
			}else {
				// footerAdded marks the last page, so the user only sees a notice.
				Toast.makeText(album, 
						album.getResources().getString(R.string.already_lastpage), Toast.LENGTH_SHORT).show();
			}
		}
	}

	

}
