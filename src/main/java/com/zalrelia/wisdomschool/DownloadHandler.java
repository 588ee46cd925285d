/*
 * Runs the app-update flow on the handler's thread, choosing what to do from the message code.
 * Dialog codes show an UpdateVersionDialog. Start codes post an ongoing progress notification and
 * launch ApkDownloader on a new thread. Progress codes redraw that notification, and end codes
 * either offer or launch the package installer or cancel the notifications. Every case shares the
 * notification objects and updateDialog held on TabActivity. Case 111 or 117 must therefore run
 * before 113, 114, 119 or 123, which read notification and notificationManager without null
 * checks.
 */
package com.zalrelia.wisdomschool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zalrelia.wisdomschool.download.ApkDownloader;
import com.zalrelia.wisdomschool.views.UpdateProgressDialog;
import com.zalrelia.wisdomschool.views.UpdateVersionDialog;

import java.io.File;

final class DownloadHandler extends Handler {
	private final TabActivity activity;

	DownloadHandler(TabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 111:
			// Each start builds a fresh notification whose id is the notification_download layout
			// id. Later notify calls with that same id replace it instead of adding a second one.
			activity.notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			activity.notification = new Notification(R.drawable.icon, activity.getString(R.string.app_name), System
					.currentTimeMillis());
			activity.notification.flags = Notification.FLAG_ONGOING_EVENT;
			activity.remoteViews = new RemoteViews(activity.getPackageName(), R.layout.notification_download);
			activity.remoteViews.setTextViewText(R.id.noti_view_download_name_text, activity.getString(R.string.app_name));
			activity.remoteViews.setTextViewText(R.id.noti_view_download_progress_text, "0%");
			activity.remoteViews.setProgressBar(R.id.noti_view_progress, 100, 0, false);
			activity.remoteViews.setImageViewResource(R.id.noti_view_download_image, R.drawable.icon);
			activity.notification.contentView = activity.remoteViews;
			activity.pendingIntent = PendingIntent.getActivity(activity, 0, new Intent(), 0);
			activity.notificationManager.notify(R.layout.notification_download, activity.notification);
			// The download runs on its own thread, and ApkDownloader is handed this handler as a
			// way back to the main thread.
			new Thread(new ApkDownloader(activity, activity.apkUrl, activity.apkSize, this)).start();
			break;
		case 108:
			// The dialog is given 111, which is the code this handler answers by starting the
			// download.
			UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(activity, activity.updateText, "", activity.downloadHandler,
					111, 109);
			// Showing a dialog on a finishing activity can fail with a window token error, so the
			// dialog is skipped then.
			if (!activity.isFinishing()) {
				updateVersionDialog.show();
			}
			break;
		case 113:
			// 下载完成后，点击通知安装
			String apkSavePath = Environment.getExternalStorageDirectory() + "/wisdommschool/file";
			// This path and the one in case 124 are built the same way and must stay in step. For
			// a newVersionName of 2.1.0, the file is the app name followed by 210 plus .apk, under
			// wisdommschool/file on external storage.
			String apkFile = activity.getString(R.string.app_name) + TabActivity.newVersionName.replace(".", "");
			Uri apkUri = Uri.fromFile(new File(apkSavePath, apkFile + ".apk"));
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			activity.pendingIntent = PendingIntent.getActivity(activity, 0, installIntent, 0);
			activity.notification.defaults = Notification.DEFAULT_SOUND;
			// setLatestEventInfo swaps the custom progress layout for a plain title and text. The
			// new pending intent makes a tap open the installer.
			activity.notification.setLatestEventInfo(activity, activity.getString(R.string.app_name),
					"下载完成,点击安装。", activity.pendingIntent);
			// Auto-cancel replaces the ongoing flag, so the notification can be dismissed and goes
			// away when tapped.
			activity.notification.flags = Notification.FLAG_AUTO_CANCEL;
			activity.notificationManager.notify(R.layout.notification_download, activity.notification);
			if (activity.updateDialog != null) {
				// The 124 handed over is the code this handler answers by launching the installer
				// directly.
				activity.updateDialog.downloadFinsih(124);
			}
			break;

		case 114:
			activity.notification.flags = Notification.FLAG_AUTO_CANCEL;
			// cancelAll removes every notification this app has posted, not only the download one.
			activity.notificationManager.cancelAll();
			Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
			if (activity.updateDialog != null) {
				activity.updateDialog.downloadError();
			}
			break;
		case 123:
			activity.remoteViews = new RemoteViews(activity.getPackageName(), R.layout.notification_download);
			activity.remoteViews.setTextViewText(R.id.noti_view_download_name_text, activity.getString(R.string.app_name));
			// arg1 is the percentage against a bar maximum of 100. For example, an arg1 of 42
			// shows 42% and fills the bar to 42 of 100.
			activity.remoteViews.setTextViewText(R.id.noti_view_download_progress_text, msg.arg1 + "%");
			activity.remoteViews.setProgressBar(R.id.noti_view_progress, 100, msg.arg1, false);
			activity.remoteViews.setImageViewResource(R.id.noti_view_download_image, R.drawable.icon);
			activity.notification.contentView = activity.remoteViews;
			activity.notificationManager.notify(R.layout.notification_download, activity.notification);
			if (activity.updateDialog != null) {
				activity.updateDialog.updateProgress(msg.arg1);
			}
			break;
		case 124:
			// The progress notification is removed before the installer activity opens for the
			// same file as in case 113.
			activity.notificationManager.cancelAll();

			String savePath = Environment.getExternalStorageDirectory() + "/wisdommschool/file";
			String file = activity.getString(R.string.app_name) + TabActivity.newVersionName.replace(".", "");
			Uri fileUri = Uri.fromFile(new File(savePath, file + ".apk"));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
			activity.startActivity(intent);

			break;

		case 116:
			// The dialog gets 117 and 118, the codes this handler answers by downloading with a
			// progress dialog or by cancelling and finishing the activity.
			UpdateVersionDialog updateDialog = new UpdateVersionDialog(activity, activity.updateText, "退出", activity.downloadHandler,
					117, 118);
			if (!activity.isFinishing()) {
				updateDialog.show();
			}
			break;

		case 117:
			activity.notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			activity.notification = new Notification(R.drawable.icon, activity.getString(R.string.app_name), System
					.currentTimeMillis());
			activity.notification.flags = Notification.FLAG_ONGOING_EVENT;
			activity.remoteViews = new RemoteViews(activity.getPackageName(), R.layout.notification_download);
			activity.remoteViews.setTextViewText(R.id.noti_view_download_name_text, activity.getString(R.string.app_name));
			activity.remoteViews.setTextViewText(R.id.noti_view_download_progress_text, "0%");
			activity.remoteViews.setProgressBar(R.id.noti_view_progress, 100, 0, false);
			activity.remoteViews.setImageViewResource(R.id.noti_view_download_image, R.drawable.icon);
			activity.notification.contentView = activity.remoteViews;
			activity.pendingIntent = PendingIntent.getActivity(activity, 0, new Intent(), 0);
			activity.notificationManager.notify(R.layout.notification_download, activity.notification);
			new Thread(new ApkDownloader(activity, activity.apkUrl, activity.apkSize, this)).start();
			// The progress dialog is kept in updateDialog so the progress, finish and error cases
			// can reach it. It is also handed this handler and 118.
			activity.updateDialog = new UpdateProgressDialog(activity, this, 118);
			activity.updateDialog.show();
			break;

		case 118:
			// cancelled is a static field on ApkDownloader. It is set here before the activity
			// finishes, and nothing in this handler sets it back.
			ApkDownloader.cancelled = true;
			activity.finish();
			break;
		case 1:
			activity.progressDialog.dismiss();
			break;
		case 119:
			activity.notification.flags = Notification.FLAG_AUTO_CANCEL;
			activity.notificationManager.cancelAll();

			break;
		}
	}
}
