/*
 * Stand-in for the Umeng social SDK's QQ handler (com.umeng.socialize.sso.UMQQSsoHandler), which no registry serves.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	/**
	 * The activity, app ID and key are dropped here, unlike the SDK's handler, which keeps them
	 * for QQ login.
	 */
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}
}
