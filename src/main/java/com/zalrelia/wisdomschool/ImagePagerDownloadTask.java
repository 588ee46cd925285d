/*
 * A background job that saves the image now shown in the pager to external storage and reports to
 * downloadHandler. It checks that storage is mounted, creates the images folder if needed, and
 * names the file from the current millisecond count. It then streams the URL at
 * imagePaths[shownIndex] into the file and sends 113 with the file name. A failure sends 114, and
 * unmounted storage sends 112.
 */
package com.zalrelia.wisdomschool;

import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ImagePagerDownloadTask implements Runnable {
	final ImagePagerActivity activity;

	ImagePagerDownloadTask(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		HttpURLConnection connection = null;
		// The name is the millisecond count followed by ".JPG", so two downloads get distinct
		// names unless they start in the same millisecond.
		String jpegName = System.currentTimeMillis() + ".JPG";
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState() )) {
			File imageFile;
			File imageDir = new File(Environment.getExternalStorageDirectory(),
					"/wisdommschool/images");
			if (!imageDir.exists()) {
				imageDir.mkdirs();
			}
			imageFile = new File(imageDir.getPath(), jpegName);
			try {
				URL url = new URL(activity.imagePaths.get(activity.shownIndex));
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();
				try (FileOutputStream fileOutputStream = new FileOutputStream(
						imageFile);
						InputStream inputStream = connection.getInputStream()) {
					byte[] bs = new byte[1024];
					int count = 0;
					// Copies up to 1024 bytes per pass until read returns -1 at end of stream.
					while ((count = inputStream.read(bs)) > 0) {
						fileOutputStream.write(bs, 0, count);
					}
				}
				Message msg = new Message();
				msg.what = 113;
				// Only the bare file name is sent; the handler rebuilds the full path from the
				// same folder.
				msg.obj = jpegName;
				activity.downloadHandler.sendMessage(msg);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// A malformed URL fails before the file is opened, so nothing is written and
				// nothing needs deleting.
				activity.downloadHandler.sendEmptyMessage(114);
			} catch (IOException e) {
				e.printStackTrace();
				// 下载失败不留下不完整的图片
				imageFile.delete();
				activity.downloadHandler.sendEmptyMessage(114);
			} finally {
				// Runs on success and on both failure paths, so the connection is always released
				// once opened.
				if (connection != null)
					connection.disconnect();
			}
		} else {
			activity.downloadHandler.sendEmptyMessage(112);
		}
	}
}
