/*
 * Timer task that posts message 1 to the welcome page's handler, one of the two signals it counts
 * before opening the main tabs.
 */
package com.zalrelia.wisdomschool;

import java.util.TimerTask;

final class WelcomeReadyTask extends TimerTask
{

	WelcomeReadyTask(WelcomePageActivity welcomePageActivity)
	{
		this.welcomePageActivity = welcomePageActivity;
	}

	public final void run()
	{
		welcomePageActivity.handler.sendEmptyMessage(1);
	}

	private final WelcomePageActivity welcomePageActivity;
	
}
