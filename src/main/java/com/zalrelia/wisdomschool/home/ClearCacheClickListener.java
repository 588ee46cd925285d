/*
 * Clears two folders under external storage through SettingsView.cleanApplicationData, then
 * refreshes the cache size label and shows a success toast.
 */
package com.zalrelia.wisdomschool.home;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.zalrelia.wisdomschool.utils.CommonUtils;

import java.io.File;

final class ClearCacheClickListener implements View.OnClickListener {
	ClearCacheClickListener(SettingsView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		// Both the cache and file folders are handed over, but only the cache folder is measured
		// afterwards.
		SettingsView
				.cleanApplicationData(
						host.activity,
						(new String[] {
								Environment.getExternalStorageDirectory() + "/wisdommschool/cache",
								Environment.getExternalStorageDirectory() + "/wisdommschool/file" }));
		File file = new File(Environment.getExternalStorageDirectory() + "/wisdommschool/cache");
		// If the cache folder still exists, its remaining size is formatted into the label; if it
		// is gone, the label falls back to "0". The same toast follows either way, except when
		// measuring throws, which prints the trace and skips both the label and the toast.
		if (file.exists())
			try {
				long size = SettingsView.getFolderSize(file);
				host.bufferSizeText.setText(CommonUtils.formatFileSize(size));
				Toast.makeText(host.activity, "\u606D\u559C\u60A8\uFF0C\u6210\u529F\u6E05\u9664\u7F13\u5B58", Toast.LENGTH_LONG).show();
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		host.bufferSizeText.setText("0");
		Toast.makeText(host.activity, "\u606D\u559C\u60A8\uFF0C\u6210\u529F\u6E05\u9664\u7F13\u5B58", Toast.LENGTH_LONG).show();
	}

	final SettingsView host;
}
