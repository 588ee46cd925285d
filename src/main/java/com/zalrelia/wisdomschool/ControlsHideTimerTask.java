/*
 * Ticks once a second on the Timer thread, counting the activity's idle seconds and sending
 * message 1 to seekHandler when the count reaches exactly hideDelaySeconds.
 */
package com.zalrelia.wisdomschool;

import java.util.TimerTask;

final class ControlsHideTimerTask extends TimerTask {
	final PlayClickListener owner;
	ControlsHideTimerTask(PlayClickListener owner) {
		this.owner=owner;
	}
	
	public final void run() {
		owner.activity.idleSeconds++;
		if(owner.activity.idleSeconds==owner.activity.hideDelaySeconds) {
			owner.activity.seekHandler.sendEmptyMessage(1);
		}
	}
}
