/*
 * Runs on the main thread, where ImageLoader creates it, and receives each bitmap the loader
 * thread sends back as message 2. It pairs that bitmap with the oldest in-flight task, shows it if
 * the view still wants that URL, then marks the loader idle and asks for the next pending task.
 */
package com.zalrelia.wisdomschool.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 *
 * 图片加载显示Handler
 *
 *
 */
final class DisplayHandler extends Handler {

	/** 图片加载工具 */
	final ImageLoader imageLoader;

	DisplayHandler(ImageLoader loader) {
		imageLoader = loader;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message != null) {
			switch (message.what) {
				case 2:
					ImageLoader.ImageTask imageTask = imageLoader.inFlightTasks.remove();
					if (imageTask != null && imageTask.view != null && imageTask.view.getTag() != null && imageTask.url != null) {
						Object obj = message.obj;
						if (obj instanceof Bitmap) {
							Bitmap bitmap = (Bitmap) obj;
							String viewUrl = (String) imageTask.view.getTag();
							// A view reused for another URL has a new tag, so a late result for
							// the old URL is dropped.
							if (imageTask.url.equals(viewUrl)) {
								ImageLoader.displayBitmap(imageTask.view, bitmap, imageLoader.crossFadeEnabled, imageTask.scaleType);
								imageLoader.crossFadeEnabled = false;
							}
						}
					}
					break;
			}
		}
		imageLoader.loaderIdle = true;
		if (imageLoader.loaderHandler != null)
			imageLoader.processQueue();
	}

}
