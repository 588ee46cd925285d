/*
 * Part of the stand-in for the Umeng social SDK (com.umeng.socialize.*), which no registry serves: the
 * common base of the platform handlers. addToSocialSDK() records the platform in ADDED; nothing logs in.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public abstract class SsoHandler {

	/** 已加入的平台 */
	public static final Set<SHARE_MEDIA> ADDED = Collections.synchronizedSet(EnumSet.noneOf(SHARE_MEDIA.class));

	protected final String appId, appKey;

	protected SsoHandler(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	protected abstract SHARE_MEDIA platform();

	public void addToSocialSDK() {
		ADDED.add(platform());
	}
}
