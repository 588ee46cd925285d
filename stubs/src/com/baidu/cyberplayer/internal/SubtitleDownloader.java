/*
 * Stand-in for part of the Baidu cyberplayer SDK's subtitle engine (com.baidu.cyberplayer.internal), which
 * no registry serves: downloads a subtitle file over HTTP (GET, HttpURLConnection) on its own thread to a
 * save path, then calls back on the main thread with the path, or with error 3007 and the reason (a
 * partly written file is deleted).
 */
package com.baidu.cyberplayer.internal;

import android.os.Handler;
import android.os.Looper;

import com.baidu.cyberplayer.subtitle.error.Result;
import com.baidu.cyberplayer.subtitle.error.SubtitleError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class SubtitleDownloader {

	private static final int DOWNLOAD_ERROR = 3007;

	public interface DownloadCallback {
		void onSubtitleLoaded(Result<String> result);
	}

	private final DownloadCallback callback;

	public SubtitleDownloader(DownloadCallback callback) {
		this.callback = callback;
	}

	public void download(final String url, final String savePath) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Result<String> result;
				try {
					fetch(url, savePath);
					result = Result.of(savePath);
				} catch (Exception e) {
					LogUtils.warn("Subtitle", "download subtitle failed: " + url, e);
					new File(savePath).delete();
					result = new Result<String>(null, new SubtitleError(DOWNLOAD_ERROR, "download subtitle failed: " + e));
				}
				final Result<String> done = result;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.onSubtitleLoaded(done);
					}
				});
			}
		}, "subtitle download").start();
	}

	static void fetch(String url, String savePath) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(savePath);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
