/*
 * Runs on BitmapCache's handler thread and hands the loader's bitmap, read when run executes, to
 * the listener with the view and path.
 */
package com.zalrelia.wisdomschool.utils;

import android.widget.ImageView;

final class ImageLoadRunnable implements Runnable {
	private final BitmapCache.ImageLoadListener listener;
	ImageLoadRunnable(BitmapLoadThread loadThread, BitmapCache.ImageLoadListener imageLoadListener, ImageView imageView, String imagePath) {
		this.listener = imageLoadListener;
		this.imageView = imageView;
		this.imagePath = imagePath;
		this.loadThread = loadThread;
	}
	final BitmapLoadThread loadThread;
	private final ImageView imageView;
	private final String imagePath;
	
	@Override
	public final void run() {
		listener.imageLoad(imageView, loadThread.bitmap, imagePath);
	}
}
