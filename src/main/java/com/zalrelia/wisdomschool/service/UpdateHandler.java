/*
 * Runs on the main thread, since UpdataService builds it as a field, and is the only code that
 * touches the service's notification state. Message 1 builds the ongoing progress notification and
 * starts the download thread, so it must be handled before any other message, as they all use what
 * it creates. Message 2 redraws progress and broadcasts it; 101, 102 and 119 each settle the
 * download once, guarded by finished, and only completion and failure reach stopSelf at the end.
 */
package com.zalrelia.wisdomschool.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.TabActivity;

final class UpdateHandler extends Handler {
	final UpdataService service;

	UpdateHandler(UpdataService downloadService) {
		this.service = downloadService;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.service.notificationManager = (NotificationManager) this.service
					.getSystemService(Context.NOTIFICATION_SERVICE);
			this.service.notification = new Notification(R.drawable.icon,
					this.service.getString(R.string.app_name), System
							.currentTimeMillis());
			// Ongoing, so the user cannot swipe it away while downloading.
			this.service.notification.flags = Notification.FLAG_ONGOING_EVENT;

			this.service.remoteViews = new RemoteViews(
					this.service.getPackageName(),
					R.layout.notification_download);
			this.service.remoteViews.setTextViewText(
					R.id.noti_view_download_name_text, this.service
							.getString(R.string.app_name));
			this.service.remoteViews.setTextViewText(
					R.id.noti_view_download_progress_text, "0%");
			this.service.remoteViews.setProgressBar(R.id.noti_view_progress,
					100, 0, false);
			this.service.remoteViews.setImageViewResource(
					R.id.noti_view_download_image, R.drawable.icon);
			this.service.notification.contentView = this.service.remoteViews;

			this.service.intent = new Intent(this.service, TabActivity.class);
			this.service.intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			this.service.pendingIntent = PendingIntent.getActivity(
					this.service, 0, this.service.intent, 0);
			this.service.notification.contentIntent = this.service.pendingIntent;
			// Using R.layout.notification_download as the id lets every later update replace this
			// same notification.
			this.service.notificationManager.notify(
					R.layout.notification_download, this.service.notification);
			// The download starts only after the notification objects exist, because its progress
			// messages use them.
			new Thread(this.service.downloadStarter).start();
			return;
		case 2:
			if (!this.service.finished) {
				// A fresh RemoteViews is built each tick, so text, bar and icon are all set again;
				// an arg1 of 40 shows 40% and a bar at 40 of 100.
				this.service.remoteViews = new RemoteViews(this.service
						.getPackageName(), R.layout.notification_download);
				this.service.remoteViews.setTextViewText(
						R.id.noti_view_download_name_text, this.service
								.getString(R.string.app_name));
				this.service.remoteViews.setTextViewText(
						R.id.noti_view_download_progress_text, msg.arg1 + "%");
				this.service.remoteViews.setProgressBar(
						R.id.noti_view_progress, 100, msg.arg1, false);
				this.service.remoteViews.setImageViewResource(
						R.id.noti_view_download_image, R.drawable.icon);
				this.service.notification.contentView = this.service.remoteViews;
				this.service.notification.contentIntent = this.service.pendingIntent;
				this.service.notificationManager.notify(
						R.layout.notification_download,
						this.service.notification);
				// Listeners get the same percentage under the extra named progress.
				Intent intent = new Intent("downloading_action");
				intent.putExtra("progress", msg.arg1);
				this.service.sendBroadcast(intent);
			}
			return;
		case 101:
			if (!this.service.finished) {
				// The install intent becomes the tap target, and auto-cancel clears the
				// notification once tapped.
				this.service.finished = true;
				Uri uri = Uri.fromFile(this.service.apkFile);
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setDataAndType(uri,
						"application/vnd.android.package-archive");

				this.service.pendingIntent = PendingIntent.getActivity(
						this.service, 0, installIntent, 0);

				this.service.notification.defaults = Notification.DEFAULT_SOUND;
				this.service.notification.setLatestEventInfo(this.service,
						this.service.getString(R.string.app_name), "下载完成,点击安装。",
						this.service.pendingIntent);
				this.service.notification.flags = Notification.FLAG_AUTO_CANCEL;
				this.service.notification.contentIntent = this.service.pendingIntent;
				this.service.notificationManager.notify(
						R.layout.notification_download,
						this.service.notification);
				this.service.sendBroadcast(new Intent("download_success_action"));
				// Only the first completion reaches stopSelf; a repeated 101 returns without
				// stopping.
				break;
			}
			return;
		case 102:
			// The timer may still be running after an exception, so it is stopped before the
			// notification is removed.
			if (this.service.timer != null) {
				this.service.timer.cancel();
				this.service.timer = null;
			}
			if (this.service.progressTask != null) {
				this.service.progressTask.cancel();
				this.service.progressTask = null;
			}
			if (!this.service.finished) {
				this.service.finished = true;
				this.service.sendBroadcast(new Intent("download_error_action"));
				this.service.notification.flags = Notification.FLAG_AUTO_CANCEL;
				// cancelAll removes every notification this app posted, not only the download one.
				this.service.notificationManager.cancelAll();
				Toast.makeText(this.service, "下载失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 119:
			if (this.service.timer != null) {
				this.service.timer.cancel();
				this.service.timer = null;
			}
			if (this.service.progressTask != null) {
				this.service.progressTask.cancel();
				this.service.progressTask = null;
			}
			if (!this.service.finished) {
				this.service.finished = true;
				this.service.notification.flags = Notification.FLAG_AUTO_CANCEL;
				this.service.notificationManager.cancelAll();
			}
			// Cancellation returns instead of breaking, so the service is not stopped here.
			return;
		default:
			// Unknown codes also fall through to stopSelf.
			break;
		}
		this.service.stopSelf();
	}
}
