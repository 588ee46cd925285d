/*
 * Stand-in for the Umeng social SDK's QZone handler (com.umeng.socialize.sso.a_2), which no registry serves.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class a_2 extends SsoHandler {

	public a_2(Activity activity, String appId, String appKey) {
	}
}
