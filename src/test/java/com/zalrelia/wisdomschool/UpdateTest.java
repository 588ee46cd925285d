/*
 * Tests the update flow, using a server whose apk record is newer than the app. When TabActivity
 * starts it checks for an update and opens a dialog. The dialog's buttons depend on the mustupdate
 * flag, and its confirm starts a download into external storage. An optional update ends in a
 * notification whose tap installs the apk. A forced update ends with an install button in the
 * progress dialog. Failures come from an unreachable port or unmounted storage. The update service
 * is also run alone, and its last broadcast tells success from error.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.zalrelia.wisdomschool.service.UpdataService;
import com.zalrelia.wisdomschool.views.UpdateProgressDialog;
import com.zalrelia.wisdomschool.views.UpdateVersionDialog;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends ScreenTest {

	private static final String APK_URL = "http://upload.example/apk/wisdomschool.apk";

	@Before
	public void newerVersionOnServer() {
		// Storage counts as mounted for every test, so the download has somewhere to write; one
		// test unmounts it afterwards.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// As the dialog assertions show, the start-up check treats version 2 as an update worth
		// offering.
		server.data.apk.version = 2;
		server.data.apk.textversion = "2.0";
		server.data.apk.filepath = APK_URL;
		signIn("20150001");
	}

	/** TabActivity after its start-up check has opened the update dialog. */
	private static Dialog updateDialogOnStart(int mustupdate) {
		// A value of 0 makes the update optional, with a cancel labelled 以后再说; 1 makes it forced,
		// with a cancel labelled 退出.
		server.data.apk.mustupdate = mustupdate;
		TabActivity tab = start(TabActivity.class, new Intent());
		// TabActivity's progress dialog closes once the check has answered, so the update dialog
		// is the latest one by then.
		waitFor(() -> !tab.progressDialog.isShowing());
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof UpdateVersionDialog && d.isShowing());
		return d;
	}

	/** Confirms the forced update, whose download fails, and checks that the screen says so. */
	private static void forcedDownloadFails() {
		Dialog d = updateDialogOnStart(1);
		d.findViewById(R.id.update_version_dialog_confirm_textview).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateProgressDialog);
		Dialog progress = ShadowDialog.getLatestDialog();
		// The failure shows both as a toast and as text in the progress dialog.
		waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("下载出错", text(progress, R.id.update_version_progress_dialog_textview));
	}

	/** Starts the update service on url and waits until it stops itself; returns its last broadcast. */
	private static String runService(String url) {
		Intent intent = new Intent(app(), UpdataService.class).putExtra("titleId", R.string.app_name)
				.putExtra("downLoadUrl", url).putExtra("apkSize", server.data.apk.size);
		// The service is built and its start command is run directly, with flags 0 and start id 1,
		// rather than started through the system.
		UpdataService service = Robolectric.buildService(UpdataService.class, intent).create().startCommand(0, 1).get();
		// The service stops itself at the end of both a successful and a failed download, so this
		// wait ends in either case.
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		// The action of the last broadcast is the outcome: download_success_action or
		// download_error_action.
		return sent.get(sent.size() - 1).getAction();
	}

	private static File apkFile(String name) {
		return new File(Environment.getExternalStorageDirectory(), "wisdommschool/file/" + name);
	}

	private static Notification notification() {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The download notification is looked up by the id R.layout.notification_download.
		return shadowOf(nm).getNotification(R.layout.notification_download);
	}

	@Test
	public void optionalUpdateDownloadsTheApkAndOffersToInstallIt() {
		Dialog d = updateDialogOnStart(0);
		assertEquals("以后再说", text(d, R.id.update_version_dialog_cancel_textview));
		d.findViewById(R.id.update_version_dialog_confirm_textview).performClick();
		waitFor(() -> notification() != null && notification().contentIntent != null);
		// The download started from the dialog writes a file named with a "20" suffix, while the
		// bare service run writes the name without it.
		File apk = apkFile(app().getString(R.string.app_name) + "20.apk");
		// A file length equal to apk.size shows the whole apk was written.
		assertEquals(server.data.apk.size, apk.length());
		// The notification's content intent views the downloaded file, which is how tapping it
		// installs the apk.
		Intent install = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
	}

	@Test
	public void forcedUpdateOffersExitOrInstallsAfterTheDownload() {
		Dialog d = updateDialogOnStart(1);
		assertEquals("退出", text(d, R.id.update_version_dialog_cancel_textview));
		d.findViewById(R.id.update_version_dialog_confirm_textview).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateProgressDialog);
		Dialog progress = ShadowDialog.getLatestDialog();
		// When the download is done, the progress dialog's cancel button turns into an install
		// button.
		waitFor(() -> "安装".equals(text(progress, R.id.update_version_progress_dialog_cancel_textview)));
		progress.findViewById(R.id.update_version_progress_dialog_cancel_textview).performClick();
		// Running the looper lets work posted by the click start the install activity before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = nextStarted();
		File apk = apkFile(app().getString(R.string.app_name) + "20.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals(server.data.apk.size, apk.length());
	}

	@Test
	public void failedDownloadSaysSo() {
		// The same host on another port, where the download cannot connect.
		server.data.apk.filepath = "http://upload.example:9/apk/wisdomschool.apk";
		forcedDownloadFails();
	}

	@Test
	public void downloadsWithoutExternalStorageFailAndSaySo() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		forcedDownloadFails();
		// Without storage, the service fails the same way when run on its own with a reachable
		// URL.
		assertEquals("download_error_action", runService(APK_URL));
	}

	@Test
	public void updateServiceDownloadsTheApkAndStopsEvenOnFailure() {
		assertEquals("download_success_action", runService(APK_URL));
		File apk = apkFile(app().getString(R.string.app_name) + ".apk");
		assertEquals(server.data.apk.size, apk.length());

		// Deleting the file makes the failing run start from the same state as the first run, with
		// no apk on disk.
		apk.delete();
		assertEquals("download_error_action", runService("http://upload.example:9/apk/wisdomschool.apk"));
	}
}
