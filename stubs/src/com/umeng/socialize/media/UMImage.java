/*
 * Stand-in for the Umeng social SDK's image (com.umeng.socialize.media.UMImage), which no registry serves.
 * It keeps the image URL or path; nothing is loaded.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return url;
	}
}
