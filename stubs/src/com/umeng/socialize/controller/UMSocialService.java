/*
 * Stand-in for the Umeng social SDK's share service (com.umeng.socialize.controller.UMSocialService), which
 * no registry serves. openShare() shows a plain AlertDialog as the share board: titled "分享到", one item per
 * platform set in getConfig() (all platforms with a content when none is set), each item telling the
 * platform and the content set for it with setShareMedia(). Picking an item only closes the board.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private final Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

	public SocializeConfig getConfig() {
		return config;
	}

	/** 每个平台保留最后设置的内容 */
	public void setShareMedia(BaseShareContent content) {
		media.put(content.getTargetPlatform(), content);
	}

	/** @param forceLogin 未使用 */
	public void openShare(Activity activity, boolean forceLogin) {
		List<SHARE_MEDIA> platforms = config.platforms.isEmpty()
				? new ArrayList<SHARE_MEDIA>(media.keySet()) : config.platforms;
		String[] items = new String[platforms.size()];
		for (int i = 0; i < items.length; i++) {
			BaseShareContent content = media.get(platforms.get(i));
			items[i] = platforms.get(i).name() + (content == null ? "" : content.toString());
		}
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(items, null).show();
	}
}
