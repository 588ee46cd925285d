/*
 * Runs on each Timer tick and sends message 1 to the bind-phone screen's sendCodeHandler, which
 * does the countdown work on that handler's thread.
 */
package com.zalrelia.wisdomschool;

import java.util.TimerTask;

final class BindPhoneCountdownTask extends TimerTask
{

	BindPhoneCountdownTask(CountdownHandler countdownHandler)
	{
		this.handler = countdownHandler;
	}

	public final void run()
	{
		handler.bindPhoneNumber.sendCodeHandler.sendEmptyMessage(1);
	}

	private final CountdownHandler handler;
}
