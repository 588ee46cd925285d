/*
 * Stand-in for the Umeng social SDK's WeChat handler (com.umeng.socialize.weixin.controller.UMWXHandler), which no registry
 * serves. setToCircle(true) would make it the WeChat moments (WEIXIN_CIRCLE) handler; here it changes nothing.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	/**
	 * The context, app ID and secret are dropped here, unlike the SDK's handler, which keeps them
	 * for WeChat login.
	 */
	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean circle) {
	}
}
