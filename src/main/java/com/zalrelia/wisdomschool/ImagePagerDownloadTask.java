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
		String jpegName = System.currentTimeMillis() + ".JPG";
		if ("mounted".equals(Environment.getExternalStorageState() )) {
			File mImageFile;
			File mImageDir = new File(Environment.getExternalStorageDirectory(),
					"/wisdommschool/images");
			if (!mImageDir.exists()) {
				mImageDir.mkdirs();
			}
			mImageFile = new File(mImageDir.getPath(), jpegName);
			try {
				URL url = new URL(
						(String) activity.imagePaths.get(activity.startIndex));
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();
				try (FileOutputStream fileOutputStream = new FileOutputStream(
						mImageFile);
						InputStream inputStream = connection.getInputStream()) {
					byte[] bs = new byte[1024];
					int temp = 0;
					while ((temp = inputStream.read(bs)) > 0) {
						fileOutputStream.write(bs, 0, temp);
					}
				}
				Message msg = new Message();
				msg.what = 113;
				msg.obj = jpegName;
				activity.shareHandler.sendMessage(msg);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				activity.shareHandler.sendEmptyMessage(114);
			} catch (IOException e) {
				e.printStackTrace();
				// 下载失败不留下不完整的图片
				mImageFile.delete();
				activity.shareHandler.sendEmptyMessage(114);
			} finally {
				if (connection != null)
					connection.disconnect();
			}
		} else {
			activity.shareHandler.sendEmptyMessage(112);
		}
	}
}
