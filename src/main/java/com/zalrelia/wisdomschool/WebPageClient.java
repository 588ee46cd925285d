/*
 * Passes page-load events from a WebView to the activity's messageHandler: a finished page posts
 * 101 and a load error posts 103. onPageStarted does nothing, so no message marks the start of a
 * load.
 */
package com.zalrelia.wisdomschool;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient
{

	WebPageClient(WebViewActivity webViewActivity)
	{
		this.webViewActivity = webViewActivity;
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{

	}

	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		webViewActivity.messageHandler.sendEmptyMessage(103); // 发送消息
	}

	public final void onPageFinished(WebView view, String url)
	{
		webViewActivity.messageHandler.sendEmptyMessage(101); // 发送消息
	}

	private final WebViewActivity webViewActivity;
	
}
