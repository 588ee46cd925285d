/*
 * Decodes one image off the UI thread for BitmapCache: the thumbnail if present, else a
 * downsampled full image, else the default bitmap. It caches the result under the key and posts an
 * ImageLoadRunnable for any listener.
 */
package com.zalrelia.wisdomschool.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zalrelia.wisdomschool.LocalPicFolderActivity;

final class BitmapLoadThread extends Thread {
	final BitmapCache cache;
	private final String cacheKey;
	private final boolean hasThumb;
	private final String thumbPath;
	private final String imagePath;
	private final BitmapCache.ImageLoadListener listener;
	private final ImageView imageView;

	BitmapLoadThread(BitmapCache bitmapCache, boolean hasThumb, String thumbPath, String imagePath,
			String cacheKey, BitmapCache.ImageLoadListener imageLoadListener,
			ImageView imageView) {
		this.cache = bitmapCache;
		this.hasThumb = hasThumb;
		this.thumbPath = thumbPath;
		this.imagePath = imagePath;
		this.cacheKey = cacheKey;
		this.listener = imageLoadListener;
		this.imageView = imageView;
	}

	/**
	 * Read later by ImageLoadRunnable on the handler's thread.
	 */
	Bitmap bitmap;

	@Override
	public final void run() {
		try {
			if (hasThumb) {
				bitmap = BitmapFactory.decodeFile(thumbPath);
				if(bitmap == null) {
					bitmap = cache.revitionImageSize(imagePath);
				}
			} else {
				bitmap = cache.revitionImageSize(imagePath);
			}
		} catch (Exception e) {}
		if(bitmap == null) {
			bitmap = LocalPicFolderActivity.defaultBitmap;
		}
		cache.put(cacheKey, bitmap);
		if (listener != null) {
			cache.handler.post(new ImageLoadRunnable(this, listener, imageView, imagePath));
		}
	}
}
