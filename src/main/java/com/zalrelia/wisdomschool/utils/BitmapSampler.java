/*
 * Decodes an image file downsampled so its width lands near 100dp for the given context.
 */
package com.zalrelia.wisdomschool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class BitmapSampler {
	public static int counter = 0;
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public static List<String> paths = new ArrayList<String>();
	
	public static Bitmap revitionImageSize(Context context, String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		in = new BufferedInputStream(new FileInputStream(new File(path)));
		// The sample size is width over the pixel size of 100dp; for example, a 1200px width with
		// 100dp at 300px gives 4. Results below 1 decode at full size.
		options.inSampleSize = options.outWidth / DisplayUtils.dipToPx(context, 100.0F);
		options.inJustDecodeBounds = false;
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		return bmp;
	}
}
