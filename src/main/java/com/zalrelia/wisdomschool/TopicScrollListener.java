/*
 * Marks topic.isLoading while the list is moving and, once it rests on its last row, starts the
 * next topic page unless the footer flag or a running load stops it.
 */
package com.zalrelia.wisdomschool;

import android.widget.AbsListView;
import android.widget.Toast;

final class TopicScrollListener implements AbsListView.OnScrollListener {

	final ClassTopic topic;
	
	TopicScrollListener(ClassTopic topic){
		this.topic = topic;
	}
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
		topic.isLoading = true;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			topic.isLoading = false;
			/**
			 * 已经拉到最底部
			 */
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				if (!topic.footerAdded && !topic.refreshing) {// 当前没有加上“加载更多”的视图
					// 加载更多
					ClassTopic.markRefreshing(topic);
					topic.maxId = topic.minId;
					new Thread(topic.loadRunnable).start();
				} else {
					// This toast also shows while a load is still running, since refreshing is
					// checked together with the footer flag.
					Toast.makeText(topic, topic.getResources().getString(R.string.already_lastpage), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
}
