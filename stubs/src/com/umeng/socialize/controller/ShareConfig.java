/*
 * Part of the stand-in for the Umeng social SDK (com.umeng.socialize.*), which no registry serves: the
 * settings UMSocialService.getConfig() returns, here only the platforms the share board offers.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareConfig {

	final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms.clear();
		this.platforms.addAll(Arrays.asList(platforms));
	}
}
