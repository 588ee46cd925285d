/*
 * Stand-in for the Umeng social SDK's share content base (com.umeng.socialize.media.BaseShareContent),
 * which no registry serves: the common base of the per-platform share contents. toString() tells what
 * would be shared; the share board of UMSocialService lists it.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

	private final SHARE_MEDIA platform;
	private UMImage image;
	private String content, title, targetUrl;

	protected BaseShareContent(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public final SHARE_MEDIA getTargetPlatform() {
		return platform;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (title != null) {
			sb.append("\n标题: ").append(title);
		}
		if (content != null) {
			sb.append("\n内容: ").append(content);
		}
		if (image != null) {
			sb.append("\n图片: ").append(image);
		}
		if (targetUrl != null) {
			sb.append("\n链接: ").append(targetUrl);
		}
		return sb.toString();
	}
}
