/*
 * Receives DecodeTask's single result message on the main thread and applies it to the activity.
 */
package com.zalrelia.wisdomschool.zxing.activity;

import android.os.Handler;
import android.os.Message;

import com.zalrelia.wisdomschool.R;

/**
 * UI side of DecodeTask: a success returns the text, a failure lets the next frame be decoded.
 */
final class CaptureHandler extends Handler {
	final CaptureActivity activity;

	CaptureHandler(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.decode_succeeded:
			// decoding is left true, so no further frame is decoded while the activity finishes.
			activity.handleDecode((String) msg.obj);
			break;
		case R.id.decode_failed:
			// Clearing the flag lets onPreviewFrame start a decode with the next frame.
			activity.decoding = false;
			break;
		}
	}
}
