/*
 * Stand-in for the Tencent cloud player SDK's listener (com.tencent.qcload.playersdk.util.PlayerListener),
 * which no registry serves. VideoRootFrame (the stand-in) calls it.
 */
package com.tencent.qcload.playersdk.util;

public interface PlayerListener {
	void onError(Exception e);

	/** state: VideoRootFrame.STATE_* */
	void onStateChanged(int state);
}
