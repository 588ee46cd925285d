/*
 * Limits the share panel to four platforms and opens it; the platform list is set again on each
 * tap, before openShare.
 */
package com.zalrelia.wisdomschool.home;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

final class ShareClickListener implements View.OnClickListener {
	ShareClickListener(SettingsView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		host.shareService.getConfig().setPlatforms(new SHARE_MEDIA[] {
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE });
		host.shareService.openShare(host.activity, false);
	}

	final SettingsView host;
}
