/*
 * Stand-in for the Umeng social SDK's QQ handler (com.umeng.socialize.sso.h), which no registry serves.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class h extends SsoHandler {

	public h(Activity activity, String appId, String appKey) {
		super(appId, appKey);
	}

	@Override
	protected SHARE_MEDIA platform() {
		return SHARE_MEDIA.QQ;
	}
}
