/*
 * Keeps decoded bitmaps in memory, keyed by file path, for showing in ImageViews. displayBmp picks
 * a key, giving the thumbnail path priority over the image path, and serves a cached bitmap if one
 * is still reachable. Otherwise it blanks the view and starts a BitmapLoadThread, which decodes
 * the file, stores the result through put and posts the listener callback through handler.
 */
package com.zalrelia.wisdomschool.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {
	/**
	 * Soft references let the garbage collector reclaim bitmaps, so a key can remain while get()
	 * returns null; displayBmp treats that as a miss.
	 */
	private HashMap<String, SoftReference<Bitmap>> softBitmaps = new HashMap<String, SoftReference<Bitmap>>();
	public interface ImageLoadListener {
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}
	/**
	 * Bound to the thread that creates this object; BitmapLoadThread posts listener callbacks
	 * here.
	 */
	public Handler handler = new Handler();

	public void put(String key, Bitmap bmp) {
		// Empty keys and null bitmaps are never stored.
		if (!TextUtils.isEmpty(key) && bmp != null) {
			softBitmaps.put(key, new SoftReference<Bitmap>(bmp));
		}
	}

	public void displayBmp(ImageView imageView, String thumbPath,
			String imagePath, ImageLoadListener imageLoadListener) {

		if (!TextUtils.isEmpty(thumbPath)
				|| !TextUtils.isEmpty(imagePath)) {
			String key;
			// thumbPath takes priority over imagePath
			boolean hasThumb = !TextUtils.isEmpty(thumbPath);
			if (hasThumb) {
				key = thumbPath;
			} else if (!TextUtils.isEmpty(imagePath)) {
				key = imagePath;
			} else {
				return;
			}

			if (softBitmaps.containsKey(key)) {
				Bitmap bitmap = softBitmaps.get(key).get();
				if (bitmap != null) {
					if (imageLoadListener != null) {
						imageLoadListener
								.imageLoad(imageView, bitmap, imagePath);
					}
					imageView.setImageBitmap(bitmap);
					return;
				}
			}
			// On a miss the view is shown empty, and the loader only reports through the listener,
			// so without one the view stays blank.
			imageView.setImageBitmap(null);
			BitmapLoadThread imageLoadThread = new BitmapLoadThread(this,
					hasThumb, thumbPath, imagePath, key, imageLoadListener,
					imageView);
			imageLoadThread.start();
		}
	}
	
	
	public Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		// Finds the smallest power-of-two shrink with both sides at most 256; for 1000x600, i=2
		// gives 250x150 and inSampleSize 4.
		for (;;) {
			if ((options.outWidth >> i <= 256)
					&& (options.outHeight >> i <= 256)) {
				in = new BufferedInputStream(
						new FileInputStream(new File(path)));
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				Bitmap bmp;
				try {
					bmp = BitmapFactory.decodeStream(in, null, options);
				} finally {
					in.close();
				}
				return bmp;
			}
			i += 1;
		}
	}
	

}
