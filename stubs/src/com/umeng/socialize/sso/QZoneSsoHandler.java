/*
 * Stand-in for the Umeng social SDK's QZone handler (com.umeng.socialize.sso.QZoneSsoHandler), which no registry serves.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

	/**
	 * The activity, app ID and key are dropped here, unlike the SDK's handler, which keeps them
	 * for QZone login.
	 */
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}
}
