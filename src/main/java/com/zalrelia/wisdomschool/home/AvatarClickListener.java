/*
 * Opens a fresh avatar popup at the bottom centre of the window whenever the profile picture is
 * tapped.
 */
package com.zalrelia.wisdomschool.home;

import android.view.Gravity;
import android.view.View;

import com.zalrelia.wisdomschool.views.AvatarPopupWindow;

final class AvatarClickListener implements View.OnClickListener {
	AvatarClickListener(MineLayout host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		// Each tap replaces host.avatarPopup with a new instance.
		host.avatarPopup = new AvatarPopupWindow(host.activity, host.avatarPopupListener);
		host.avatarPopup.showAtLocation(host.avatarImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	final MineLayout host;
}
