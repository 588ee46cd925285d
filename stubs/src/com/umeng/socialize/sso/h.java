/*
 * Stand-in for the Umeng social SDK's QQ handler (com.umeng.socialize.sso.h), which no registry serves.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class h extends SsoHandler {

	public h(Activity activity, String appId, String appKey) {
	}
}
