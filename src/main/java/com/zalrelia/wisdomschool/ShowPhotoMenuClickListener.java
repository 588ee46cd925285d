package com.zalrelia.wisdomschool;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalrelia.wisdomschool.views.ActionPopupWindow;

/** 显示添加照片的菜单 */
final class ShowPhotoMenuClickListener implements OnClickListener {
    final NoPhotoMine activity;
	ShowPhotoMenuClickListener(NoPhotoMine activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.albumDialog == null) {
			activity.albumDialog = new ActionPopupWindow(activity, activity.manageClickListener);
		}
		activity.albumDialog.showAtLocation(activity.updateButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
}
