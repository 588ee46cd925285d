/*
 * Opens the photo-source popup when the grid cell just past the last chosen photo is tapped; taps
 * on photo cells do nothing.
 */
package com.zalrelia.wisdomschool;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.zalrelia.wisdomschool.utils.BitmapSampler;
import com.zalrelia.wisdomschool.views.ActionPopupWindow;

final class PublishedItemClickListener implements AdapterView.OnItemClickListener {

	// 宿主
	public final PublishedActivity activity;
	
	/**
	 * 小构造方法参数爱赋值并初始化
	 * @param publishedActivity
	 */
	PublishedItemClickListener(PublishedActivity publishedActivity){
		this.activity =publishedActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id)
	{
		//上传图片
		if (position == BitmapSampler.paths.size()) {
			// That cell's position equals paths.size(), so with 3 paths it is position 3. The
			// popup is built once and reused.
			if (activity.photoSourcePopup == null) {
				activity.photoSourcePopup = new ActionPopupWindow(activity, activity.photoSourceClickListener);
			}
			activity.photoSourcePopup.showAtLocation(activity.photoGridView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

}
