/*
 * Removes one chosen photo path from the shared BitmapSampler list and asks the adapter's handler
 * to redraw the grid.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

import com.zalrelia.wisdomschool.utils.BitmapSampler;

final class PublishedDeleteClickListener implements View.OnClickListener {
	//要删除的索引位置
	private final int position;
	
	// 宿主
	public final PublishedActivity.PublishPhotoAdapter adapter;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param photoAdapter
	 */
	PublishedDeleteClickListener(PublishedActivity.PublishPhotoAdapter photoAdapter,int position){
		this.adapter = photoAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v)
	{
		// position is fixed when the listener is made; removing by index shifts every later path
		// down by one.
		BitmapSampler.paths.remove(position);
		adapter.loadHandler.sendEmptyMessage(1);
	}

}
