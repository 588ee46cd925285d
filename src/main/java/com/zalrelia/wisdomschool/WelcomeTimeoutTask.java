/*
 * Timer task that posts message 2 to the welcome page's handler, which leaves for the login or
 * guide page without checking readyCount.
 */
package com.zalrelia.wisdomschool;

import java.util.TimerTask;

final class WelcomeTimeoutTask extends TimerTask
{

	WelcomeTimeoutTask(WelcomePageActivity welcomePageActivity)
	{
		this.welcomePageActivity = welcomePageActivity;
	}

	public final void run()
	{
		welcomePageActivity.handler.sendEmptyMessage(2);
	}

	private final WelcomePageActivity welcomePageActivity;	
	
}
