/*
 * Writes image bytes to a file and returns its path, or an empty string on any failure. Bitmaps
 * are first compressed to JPEG at quality 100.
 */
package com.zalrelia.wisdomschool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageFileSaver {
	public static String saveFile(Context context, String fileName, Bitmap bmp) {
		// An empty dir makes the byte-array overload use its default folder.
		return saveFile(context,  "", fileName, bmp);
	}

	public static String saveFile(Context context, String dir, String fileName, Bitmap bmp) {
		return saveFile(context, dir, fileName, bitmapToBytes(bmp));
	}
	
	public static byte[] bitmapToBytes(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	public static String saveFile(Context context, String dir, String fileName, byte[] data) {
		FileOutputStream fos = null;
		String absolutePath = "";
		try {
			// A null or blank dir falls back to a folder on external storage.
			if(dir == null || dir.trim().length() == 0) {
				dir = Environment.getExternalStorageDirectory() + "/wisdommschool/images/";
			}
			File directory = new File(dir);
			if (!directory.exists()) {
				directory.mkdirs();
			}
			// The path is set before the write, so the catch must reset it to signal failure.
			absolutePath = new File(dir, fileName + "").getPath();
			File file = new File(dir, fileName + "");
			fos = new FileOutputStream(file);
			fos.write(data);
		} catch (Exception e) {
			absolutePath = "";
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					// a file that could not be closed counts as not saved
					absolutePath = "";
				}
			}
		}
		return absolutePath;
	}
}
