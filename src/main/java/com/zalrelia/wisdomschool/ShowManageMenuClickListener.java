/*
 * Shows the album management popup of NoPhotoMine at the bottom centre of the screen, creating it
 * on the first tap and reusing it after that.
 */
package com.zalrelia.wisdomschool;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalrelia.wisdomschool.views.ManagerPopupWindow;

/** 显示管理相册的菜单 */
final class ShowManageMenuClickListener implements OnClickListener {
	final NoPhotoMine activity;
	ShowManageMenuClickListener(NoPhotoMine activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.managePopup == null) {
			// Built once, with manageMenuClickListener receiving the menu's taps; later taps show
			// the same instance again.
			activity.managePopup = new ManagerPopupWindow(activity, activity.manageMenuClickListener);
		}
		activity.managePopup.showAtLocation(activity.manageButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
