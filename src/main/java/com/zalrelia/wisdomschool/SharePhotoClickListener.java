/*
 * Opens the share panel of the social sharing service held by PhotoDetails, limiting it to WeChat
 * and QQ on every tap before it is shown.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

final class SharePhotoClickListener implements View.OnClickListener {
	final PhotoDetails details;

	SharePhotoClickListener(PhotoDetails photoDetails) {
		this.details = photoDetails;
	}

	@Override
	public final void onClick(View view) {
		this.details.shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ);
		this.details.shareService.openShare(this.details, false);
	}
}
