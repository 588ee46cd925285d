/*
 * Finishes WebViewActivity when exit_app_action arrives, so the app-wide exit broadcast also
 * closes any open web page.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WebViewExitReceiver extends BroadcastReceiver
{
	WebViewExitReceiver(WebViewActivity webViewActivity)
	{
		this.webViewActivity = webViewActivity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		if ("exit_app_action".equals(intent.getAction())) {
			webViewActivity.finish(); // 退出Activity
		}
	}

	private final WebViewActivity webViewActivity;

}
