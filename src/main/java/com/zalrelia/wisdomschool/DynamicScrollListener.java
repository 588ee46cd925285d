/*
 * Starts the next class-dynamic load when the list comes to rest at its last row, unless the
 * footer flag marks the end of the data, in which case a last-page toast is shown.
 */
package com.zalrelia.wisdomschool;

import android.widget.AbsListView;
import android.widget.Toast;

final class DynamicScrollListener implements AbsListView.OnScrollListener {
	
	final ClassDynamic dynamic;

	DynamicScrollListener(ClassDynamic dynamic){
		this.dynamic = dynamic;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
			/**
			 * 已经拉到最底部
			 */
			if (!dynamic.footerAdded) {// 当前没有加上“加载更多”的视图
				// 加载更多
				if(!dynamic.isLoading){
					dynamic.isLoading = true;
					// maxId takes minId before the thread starts, so loadRunnable reads the new
					// start point; isLoading keeps a second thread from starting while one runs.
					dynamic.maxId = dynamic.minId;
					new Thread(dynamic.loadRunnable).start();
				}
			} else {
				Toast.makeText(dynamic, dynamic.getResources().getString(R.string.already_lastpage), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
}
