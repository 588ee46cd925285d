/*
 * Redraws the photo grid on its looper whenever message 1 arrives, so worker threads can ask for a
 * refresh without touching views.
 */
package com.zalrelia.wisdomschool;

import android.os.Handler;
import android.os.Message;

final class PublishedAdapterHandler extends Handler{

	// 宿主
	public final PublishedActivity.PublishPhotoAdapter adapter;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param photoAdapter
	 */
	PublishedAdapterHandler(PublishedActivity.PublishPhotoAdapter photoAdapter){
		this.adapter = photoAdapter;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			adapter.activity.photoAdapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}

}
