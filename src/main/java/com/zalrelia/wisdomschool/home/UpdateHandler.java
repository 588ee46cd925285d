/*
 * For code 108, shows the update dialog; for code 111, starts UpdataService to fetch the new
 * package. After any code, the loading dialog is dismissed if it is showing.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.service.UpdataService;
import com.zalrelia.wisdomschool.views.UpdateVersionDialog;

final class UpdateHandler extends Handler {
	UpdateHandler(SettingsView host) {
		this.host = host;
	}

	@Override
	public final void handleMessage(Message msg) {
		UpdateVersionDialog updateDialog;
		super.handleMessage(msg);
		switch (msg.what) {
		case 108:
			// The dialog is given host.updateHandler with codes 111 and 109; only 111 is acted on
			// here.
			updateDialog = new UpdateVersionDialog(host.activity, host.updateText, "", host.updateHandler, 111, 109);
			if (!host.activity.isFinishing()) {
				updateDialog.show();
			}
			break;
		case 111:
			// start downloading the new apk in the background
			Intent intent = new Intent(host.activity, UpdataService.class);
			// The service gets the title resource id plus the download path and size that the host
			// holds in apkPath and apkSize.
			intent.putExtra("titleId", R.string.app_name);
			intent.putExtra("downLoadUrl", host.apkPath);
			intent.putExtra("apkSize", host.apkSize);
			host.activity.startService(intent);
			break;
		}
		if (host.loadingDialog.isShowing())
			host.loadingDialog.dismiss();
	}

	final SettingsView host;
}
