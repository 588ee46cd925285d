package com.zalrelia.wisdomschool;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener
{

	BackClickListener2(WebViewActivity webViewActivity)
	{
		this.webViewActivity = webViewActivity;
	}

	public final void onClick(View view)
	{
		webViewActivity.finish();
	}

	private final WebViewActivity webViewActivity;

}
