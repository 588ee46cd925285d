/*
 * Part of the stand-in for the Umeng social SDK (com.umeng.socialize.*), which no registry serves: the
 * common base of the platform handlers. addToSocialSDK() changes nothing here; nothing logs in.
 */
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {

	public void addToSocialSDK() {
	}
}
