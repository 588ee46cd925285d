/*
 * Stand-in for the Umeng social SDK's settings (com.umeng.socialize.bean.SocializeConfig), which no registry
 * serves: what UMSocialService.getConfig() returns, here only the platforms the share board offers.
 */
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {

	public final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms.clear();
		this.platforms.addAll(Arrays.asList(platforms));
	}
}
