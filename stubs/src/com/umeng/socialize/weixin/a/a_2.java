/*
 * Stand-in for the Umeng social SDK's WeChat handler (com.umeng.socialize.weixin.a.a_2), which no registry
 * serves. setToCircle(true) would make it the WeChat moments (WEIXIN_CIRCLE) handler; here it changes nothing.
 */
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.sso.SsoHandler;

public class a_2 extends SsoHandler {

	public a_2(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean circle) {
	}
}
