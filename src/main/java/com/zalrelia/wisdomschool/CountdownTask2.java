package com.zalrelia.wisdomschool;

import java.util.TimerTask;

final class CountdownTask2 extends TimerTask
{

	CountdownTask2(CountdownHandler countdownHandler)
	{
		this.handler = countdownHandler;
	}

	public final void run()
	{
		handler.bindPhoneNumber.sendCodeHandler.sendEmptyMessage(1);
	}

	private final CountdownHandler handler;
}
