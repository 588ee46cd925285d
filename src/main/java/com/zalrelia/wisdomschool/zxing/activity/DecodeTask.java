/*
 * Runs on its own thread with the frame array handed over by onPreviewFrame, and always sends
 * exactly one message to the activity's handler.
 */
package com.zalrelia.wisdomschool.zxing.activity;

import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zalrelia.wisdomschool.R;

/**
 * Decodes one NV21 preview frame (its luminance plane) and reports decode_succeeded with the text,
 * or decode_failed.
 */
final class DecodeTask implements Runnable {
	final CaptureActivity activity;
	final byte[] data;
	final int width, height;

	DecodeTask(CaptureActivity activity, byte[] data, int width, int height) {
		this.activity = activity;
		this.data = data;
		this.width = width;
		this.height = height;
	}

	@Override
	public final void run() {
		// The message starts as a failure, so any exception leaves it that way and it is still
		// sent.
		Message msg = Message.obtain(activity.handler, R.id.decode_failed);
		try {
			// The crop covers the whole frame, width by height from the preview size, and false
			// means no horizontal flip.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			msg.obj = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			// what changes only after getText succeeds, so a thrown decode never marks success.
			msg.what = R.id.decode_succeeded;
		} catch (Exception e) {
			// no code in this frame (or a frame shorter than the preview size)
		}
		msg.sendToTarget();
	}
}
