/*
 * Stand-in for the Umeng social SDK's WeChat handler (com.umeng.socialize.weixin.a.a_2), which no registry
 * serves. setToCircle(true) makes it the WeChat moments (WEIXIN_CIRCLE) handler.
 */
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.SsoHandler;

public class a_2 extends SsoHandler {

	private boolean circle;

	public a_2(Context context, String appId, String appSecret) {
		super(appId, appSecret);
	}

	public void setToCircle(boolean circle) {
		this.circle = circle;
	}

	@Override
	protected SHARE_MEDIA platform() {
		return circle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
	}
}
