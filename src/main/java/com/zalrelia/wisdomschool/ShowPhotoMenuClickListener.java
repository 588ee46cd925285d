/*
 * Builds the photo-source popup on the first click and reuses it afterwards. Each click shows it
 * at the bottom centre of the window, using the activity's updateButton for the window.
 */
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
		// The popup is created once and kept on the activity, so it is wired to
		// photoSourceClickListener only once.
		if (activity.photoSourcePopup == null) {
			activity.photoSourcePopup = new ActionPopupWindow(activity, activity.photoSourceClickListener);
		}
		activity.photoSourcePopup.showAtLocation(activity.updateButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
}
