/*
 * Downloads an APK named after the app into external storage while UpdateHandler keeps a progress
 * notification current. onStartCommand reads the URL and expected size, resolves the target file
 * and posts message 1; the handler then builds the notification and starts DownloadStarter on a
 * new thread, which calls downloadUpdataFile. Progress (2), completion (101), failure (102) and
 * cancellation (119) all travel back as messages to this one handler, which owns the notification
 * fields and the finished flag.
 */
package com.zalrelia.wisdomschool.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.zalrelia.wisdomschool.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class UpdataService extends Service {

	File apkFile;
	private String apkName;
	String downloadUrl;
	long apkSize;
	/**
	 * Set once the handler has shown a result; later progress and result messages are then
	 * ignored.
	 */
	boolean finished = false;
	/**
	 * Static so other components can stop the download; each start command resets it.
	 */
	public static boolean cancelled = false;
	private File downloadDir;
	DownloadProgressTask progressTask;
	Timer timer;
	Notification notification;
	NotificationManager notificationManager;
	PendingIntent pendingIntent;
	Intent intent;

	RemoteViews remoteViews;

	Runnable downloadStarter = new DownloadStarter(this);
	Handler handler = new UpdateHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			this.downloadUrl = intent.getStringExtra("downLoadUrl");
			// Defaults to 0 when absent; it is both the progress denominator and the size
			// DownloadStarter compares an existing file against.
			this.apkSize = intent.getLongExtra("apkSize", 0);
			this.downloadUrl.split(File.separator);
			this.apkName = this.getString(R.string.app_name) + ".apk";
		}

		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			this.downloadDir = new File(Environment
					.getExternalStorageDirectory(), "/wisdommschool/file");
			if (!this.downloadDir.exists()) {
				this.downloadDir.mkdirs();
			}
			this.apkFile = new File(this.downloadDir.getPath(), this.apkName);
		}
		this.finished = false;
		UpdataService.cancelled = false;
		handler.sendEmptyMessage(1);
		// The system will not restart the service after killing it; a new start command is needed.
		return START_NOT_STICKY;
	}

	public void downloadUpdataFile(String downLoadUrl, File saveFile) {
		int current = 0;
		int total = 0;
		int updateTotalSize = 0;
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(downLoadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			fos = new FileOutputStream(this.apkFile);
			is = conn.getInputStream();
			byte[] buffer = new byte[1024];
			progressTask = new DownloadProgressTask();
			timer = new Timer();
			timer.schedule(progressTask, 1000, 1000);
			do {
				current = is.read(buffer);
				total += current;
				// 300000 of 1200000 bytes gives 0.25 * 100 = 25, stored for the timer to send.
				float percent = (float) total / this.apkSize;
				percent *= 100;
				updateTotalSize = (int) percent;
				progressTask.setProgress(updateTotalSize);
				if (current <= 0) {
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					if (progressTask != null) {
						progressTask.cancel();
						progressTask = null;
					}
					handler.sendEmptyMessage(101);
					break;
				}
				fos.write(buffer, 0, current);
			} while (!cancelled);
			// Unlike completion, the timer is left running here for the handler's case 119 to
			// stop.
			if (cancelled) {
				apkFile.delete();
				handler.sendEmptyMessage(119);
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			handler.sendEmptyMessage(102);
		} catch (IOException e2) {
			e2.printStackTrace();
			handler.sendEmptyMessage(102);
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
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 下载进度线程
	 * */
	final class DownloadProgressTask extends TimerTask {
		int progress = 0;

		public final void setProgress(int progress) {
			this.progress = progress;
		}

		@Override
		public final void run() {
			Message msg = new Message();
			msg.what = 2;
			msg.arg1 = this.progress;
			UpdataService.this.handler.sendMessage(msg);
		}
	}
}
