/*
 * Handles the buttons of the support phone popup, closing the popup on any tap.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalrelia.wisdomschool.R;

/**
 * 客服电话弹窗：拨号打开拨号盘（不直接呼出），取消只关闭弹窗
 */
final class CallItemClickListener implements View.OnClickListener {
	CallItemClickListener(SettingsView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		// Any button other than call_textview only closes the popup.
		host.callPopup.dismiss();
		if (v.getId() == R.id.call_textview) {
			// ACTION_DIAL only fills in the dialer, so no call permission is needed.
			host.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + host.activity.getString(R.string.phone_number))));
		}
	}

	final SettingsView host;
}
