/*
 * Memory cache of bitmaps keyed by string and sized in bytes: each entry weighs its row bytes
 * times its height, so maxSize is a byte limit.
 */
package com.zalrelia.wisdomschool.utils;

import android.graphics.Bitmap;

/**
 * 图片缓存容器
 *
 */
final class BitmapLruCache extends android.support.v4.util.LruCache<String, Bitmap> {

	final ImageLoader imageLoader;

	BitmapLruCache(ImageLoader loader, int maxSize) {
		super(maxSize);
		imageLoader = loader;
	}

	/**
	 * 获取图片所占字节数
	 */
	@Override
	protected final int sizeOf(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight();
	}
}
