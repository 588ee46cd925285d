/*
 * Stand-in for the Umeng social SDK's QZone handler (com.umeng.socialize.sso.a_2), which no registry serves.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class a_2 extends SsoHandler {

	public a_2(Activity activity, String appId, String appKey) {
		super(appId, appKey);
	}

	@Override
	protected SHARE_MEDIA platform() {
		return SHARE_MEDIA.QZONE;
	}
}
