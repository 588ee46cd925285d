/*
 * A player callback that only prints playback errors to the log; state changes trigger no action.
 */
package com.zalrelia.wisdomschool;

import com.tencent.qcload.playersdk.util.PlayerListener;

final class LiveVideoPlayerListener implements PlayerListener {
	final LiveVideoActivity activity;

	LiveVideoPlayerListener(LiveVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Exception e) {
		e.printStackTrace();
	}

	@Override
	public final void onStateChanged(int what) {
	}

}
