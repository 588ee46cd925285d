/*
 * Shrinks a picture for upload in two decoding passes. The first pass reads only the bounds to
 * choose a power-of-two sample size. The second decodes the pixels at that size and re-encodes
 * them as JPEG into a new temporary file.
 */
package com.zalrelia.wisdomschool.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageCompressor {
	/**
	 * Writes a new JPEG (longer side at most 1280 px, quality 80) to /sdcard/wisdommschool/cache
	 * and returns its path, or "" on failure. Never the original: the caller deletes the result.
	 */
	public static String compress(String path) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int side = Math.max(options.outWidth, options.outHeight);
			options.inSampleSize = 1;
			// The sample size doubles until the longer side fits: a 4000 px side gives 2000 at 2
			// and 1000 at 4, so inSampleSize ends at 4.
			while (side / options.inSampleSize > 1280) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			// An unreadable file leaves the bounds at -1, so the loop never runs and this second
			// decode returns null.
			if (bitmap == null)
				return "";
			File dir = new File(Environment.getExternalStorageDirectory() + "/wisdommschool/cache");
			dir.mkdirs();
			// createTempFile gives each concurrent upload its own file
			File out = File.createTempFile("compress_", ".jpg", dir);
			FileOutputStream os = new FileOutputStream(out);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
			os.close();
			// The bitmap is recycled as soon as its bytes are written, since it is not returned.
			bitmap.recycle();
			if (!ok) {
				out.delete();
				return "";
			}
			return out.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
