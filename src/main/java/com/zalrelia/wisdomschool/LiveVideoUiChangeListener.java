/*
 * Switches the player between a 200 dp inline strip under a visible title bar in portrait and a
 * full-screen landscape view with the title hidden. The branch follows the frame's current
 * isFullScreen state, so each call moves to the opposite mode.
 */
package com.zalrelia.wisdomschool;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout.LayoutParams;

import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.zalrelia.wisdomschool.utils.DisplayUtils;

final class LiveVideoUiChangeListener implements UiChangeInterface {
	final LiveVideoActivity activity;

	LiveVideoUiChangeListener(LiveVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void OnChange() {
		if (activity.videoFrame.isFullScreen()) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// The width fills the parent and the height is a fixed 200 dp, converted to pixels by
			// DisplayUtils.
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					DisplayUtils.dipToPx(activity, 200.0F));
			activity.videoFrame.setLayoutParams(layoutParams);
			activity.titleLayout.setVisibility(View.VISIBLE);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// Both dimensions fill the parent, so the frame takes the whole landscape screen once
			// the title bar is gone.
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			activity.videoFrame.setLayoutParams(layoutParams);
			activity.titleLayout.setVisibility(View.GONE);
		}
	}

}
