/*
 * Closes WebViewActivity when its back button is tapped; it does not step back through the page
 * history.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class WebViewBackClickListener implements View.OnClickListener
{

	WebViewBackClickListener(WebViewActivity webViewActivity)
	{
		this.webViewActivity = webViewActivity;
	}

	public final void onClick(View view)
	{
		webViewActivity.finish();
	}

	private final WebViewActivity webViewActivity;

}
