package com.zalrelia.wisdomschool.utils;

import android.graphics.Bitmap;

/**
 * 图片缓存容器
 *
 */
final class BitmapLruCache extends android.support.v4.c.c {

	final ImageLoader imageLoader;

	BitmapLruCache(ImageLoader loader, int maxSize) {
		super(maxSize);
		imageLoader = loader;
	}

	/**
	 * 获取图片所占字节数
	 */
	@Override
	protected final int a(Object obj) {
		Bitmap bm = (Bitmap) obj;
		return bm.getRowBytes() * bm.getHeight();
	}
}
