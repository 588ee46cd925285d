/*
 * Shows a fixed toast for message 0, the nine-picture limit notice; other codes do nothing.
 */
package com.zalrelia.wisdomschool;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LocalPicHandler extends Handler {
	final LocalPicActivity activity;

	LocalPicHandler(LocalPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "最多选择9张图片", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
