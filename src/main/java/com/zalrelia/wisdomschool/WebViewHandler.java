/*
 * Closes the web view activity's loading dialog on the UI thread when a page load ends, whether it
 * succeeded (101) or failed (103); other codes are ignored.
 */
package com.zalrelia.wisdomschool;

import android.os.Handler;
import android.os.Message;

final class WebViewHandler extends Handler
{

	WebViewHandler(WebViewActivity webViewActivity)
	{
		this.webViewActivity = webViewActivity;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 101: // 加载数据成功
			// The isFinishing check leaves the dialog alone once the activity is being closed.
			if (!webViewActivity.isFinishing() && webViewActivity.loadingDialog.isShowing()) {
				webViewActivity.loadingDialog.dismiss(); // 关闭加载对话框
			}
			break;
		case 103: // 加载数据失败
			if (!webViewActivity.isFinishing() && webViewActivity.loadingDialog.isShowing()) {
				webViewActivity.loadingDialog.dismiss(); // 关闭加载对话框
			}

			break;
		}

	}

	private final WebViewActivity webViewActivity;
}
