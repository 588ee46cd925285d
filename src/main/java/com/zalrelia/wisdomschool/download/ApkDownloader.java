/*
 * Downloads an update APK on its own thread into a versioned file on external storage, reporting
 * to a caller-supplied Handler with bare codes: 123 carries a percentage in arg1, 113 follows a
 * complete or already present file, 114 follows unmounted storage or an exception, and 119 follows
 * cancellation. run decides whether to download, downloadUpdataFile streams the bytes, and a
 * ProgressTask on a Timer samples the latest percentage once a second. The static cancelled flag
 * is read by both the loop and the task.
 */
package com.zalrelia.wisdomschool.download;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.TabActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public final class ApkDownloader extends Thread {

	private Activity activity;
	private String url;
	private long fileSize;
	private File apkFile;
	private File downloadDir;
	/**
	 * Shared by all instances; any thread can set it true to stop the read loop after its current
	 * chunk, and each construction resets it.
	 */
	public static boolean cancelled = false;
	private Handler handler;
	private Timer timer;
	private String fileName;

	private ProgressTask progressTask;

	public ApkDownloader(Activity activity, String url, long fileSize,
			Handler changeProgressHandler) {
		super();
		this.activity = activity;
		this.url = url;
		this.fileSize = fileSize;
		this.handler = changeProgressHandler;
		ApkDownloader.cancelled = false;
		// The version name loses its dots, so 1.2.3 yields the app name followed by 123.apk.
		this.fileName = this.activity.getString(R.string.app_name)
				+ TabActivity.newVersionName.replace(".", "") + ".apk";
		// apkFile stays null when storage is not mounted, which run checks first and reports as
		// 114.
		if (Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			this.downloadDir = new File(Environment
					.getExternalStorageDirectory(), "/wisdommschool/file");
			if (!this.downloadDir.exists()) {
				this.downloadDir.mkdirs();
			}
			this.apkFile = new File(this.downloadDir.getPath(), this.fileName);
		}
	}

	@Override
	public final void run() {
		super.run();
		if (this.apkFile == null) { // external storage was not mounted when this was built
			this.handler.sendEmptyMessage(114);
		} else if (!this.apkFile.exists()) {
			try {
				this.apkFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			this.downloadUpdataFile(this.url, this.apkFile);
		} else if (this.apkFile.length() == this.fileSize) {
			this.handler.sendEmptyMessage(113);
		} else {
			try {
				this.apkFile.delete();
				this.apkFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

			this.downloadUpdataFile(this.url, this.apkFile);
		}

	}

	public final void downloadUpdataFile(String downLoadUrl, File saveFile) {
		int currentSize = 0;
		int totalSize = 0;
		int updateTotalSize = 0;
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL myURL = new URL(downLoadUrl);
			httpConnection = (HttpURLConnection) myURL.openConnection();
			httpConnection.connect();
			fos = new FileOutputStream(this.apkFile);
			is = httpConnection.getInputStream();
			byte[] buffer = new byte[1024];
			this.progressTask = new ProgressTask();
			this.timer = new Timer();
			// First sample after one second, then every second, so a download that ends sooner may
			// send no 123 message at all.
			this.timer.schedule(this.progressTask, 1000, 1000);
			do {
				currentSize = is.read(buffer);
				totalSize += currentSize;
				// fileSize is the caller's expected byte count, not a server header; 512000 of
				// 1024000 bytes gives 0.5 * 100 = 50.
				float percent = (float) totalSize / this.fileSize;
				percent *= 100;
				updateTotalSize = (int) percent;
				this.progressTask.setProgress(updateTotalSize);
				// read returns -1 at end of stream; the timer is stopped before 113 so no further
				// progress is scheduled after completion.
				if (currentSize <= 0) {
					if (this.timer != null) {
						this.timer.cancel();
						this.timer = null;
					}
					if (this.progressTask != null) {
						this.progressTask.cancel();
						this.progressTask = null;
					}
					handler.sendEmptyMessage(113);
					break;
				}
				fos.write(buffer, 0, currentSize);
			} while (!cancelled);
			// A cancelled download leaves a partial file, so it is deleted before 119 is sent.
			if (cancelled) {
				this.apkFile.delete();
				if (this.timer != null) {
					this.timer.cancel();
					this.timer = null;
				}
				if (this.progressTask != null) {
					this.progressTask.cancel();
					this.progressTask = null;
				}
				handler.sendEmptyMessage(119);
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			if (this.timer != null) {
				this.timer.cancel();
				this.timer = null;
			}
			if (this.progressTask != null) {
				this.progressTask.cancel();
				this.progressTask = null;
			}
			handler.sendEmptyMessage(114);
		} catch (IOException e2) {
			e2.printStackTrace();
			if (this.timer != null) {
				this.timer.cancel();
				this.timer = null;
			}
			if (this.progressTask != null) {
				this.progressTask.cancel();
				this.progressTask = null;
			}
			handler.sendEmptyMessage(114);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
	}

	final class ProgressTask extends TimerTask {
		int progress;

		public ProgressTask() {
			this.progress = 0;
		}

		public final void setProgress(int progress) {
			this.progress = progress;
		}

		@Override
		public final void run() {
			// Stays quiet after cancellation even if the timer fires once more before it is
			// stopped.
			if (!ApkDownloader.cancelled) {
				Message msg = new Message();
				msg.what = 123;
				msg.arg1 = this.progress;
				ApkDownloader.this.handler.sendMessage(msg);
			}
		}
	}
}
