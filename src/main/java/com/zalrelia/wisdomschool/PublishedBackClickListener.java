/*
 * Finishes the host PublishedActivity on any click, with no check or confirmation.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class PublishedBackClickListener implements View.OnClickListener {
	
	// 宿主
	public final PublishedActivity activity;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param publishedActivity
	 */
	PublishedBackClickListener(PublishedActivity publishedActivity){
		this.activity = publishedActivity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}

}
