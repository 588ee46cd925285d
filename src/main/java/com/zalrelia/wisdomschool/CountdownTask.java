/*
 * Each Timer tick posts message 1 to the activity's sendCodeHandler, so the countdown itself
 * advances on that handler's thread.
 */
package com.zalrelia.wisdomschool;

import java.util.TimerTask;

/** 倒计时任务 */
final class CountdownTask extends TimerTask {

	final VerificationCodeHandler handler;
	CountdownTask(VerificationCodeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final  void run() {
		handler.activity.sendCodeHandler.sendEmptyMessage(1);

	}

}
