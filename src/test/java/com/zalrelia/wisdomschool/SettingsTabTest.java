/*
 * Tests the settings tab of TabActivity: about, cache clearing, version check, call popup, sharing
 * and logout. Tests change server.data (the apk version, banners) before calling settings(), which
 * signs in, starts the tab screen, waits for its start-up update check to end and then taps the
 * settings tab.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;
import com.zalrelia.wisdomschool.views.UpdateVersionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class SettingsTabTest extends ScreenTest {

	/** TabActivity after its update check, showing the settings tab. */
	private static TabActivity settings() {
		signIn("20150001");
		TabActivity tab = start(TabActivity.class, new Intent());
		// The start-up update check shows progressDialog. Waiting for it to close keeps that check
		// from overlapping the test's own taps and dialogs.
		waitFor(() -> !tab.progressDialog.isShowing());
		tab.findViewById(R.id.tab_setting_linearlayout).performClick();
		return tab;
	}

	@Test
	public void aboutShowsTheProductText() {
		settings().findViewById(R.id.about_product_layout).performClick();
		AboutProduction about = start(AboutProduction.class, nextStarted());
		waitFor(() -> !about.loadingDialog.isShowing());
		assertEquals(server.data.product, text(about, R.id.product_textview));
	}

	@Test
	public void clearCacheEmptiesTheCacheFoldersButKeepsTheLogin() throws IOException {
		File cached = write("wisdommschool/cache/a.cache", 1536);
		File apk = write("wisdommschool/file/old.apk", 100);
		server.data.banners.clear(); // no banner images land in the cache meanwhile
		TabActivity tab = settings();
		// 1536 bytes over 1024 is 1.50 KB. The 100-byte file under file/ is not part of this
		// figure, although clearing deletes it too.
		assertEquals("1.50KB", text(tab, R.id.buffer_size_textview));
		String token = PhoneInfoUtils.getShareData(tab, "usertoken");
		tab.findViewById(R.id.clear_buffer_layout).performClick();
		assertFalse(cached.exists());
		assertFalse(apk.exists());
		assertEquals("0B", text(tab, R.id.buffer_size_textview));
		// An unchanged token shows that clearing the cache leaves shared preferences alone.
		assertEquals(token, PhoneInfoUtils.getShareData(tab, "usertoken"));
	}

	@Test
	public void checkVersionSaysUpToDate() {
		// A server version of 1 gives the up-to-date toast.
		server.data.apk.version = 1;
		settings().findViewById(R.id.change_version_layout).performClick();
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkVersionOpensTheUpdateDialogWhenTheServerHasANewerOne() {
		server.data.apk.version = 2;
		server.data.apk.mustupdate = 0;
		TabActivity tab = settings();
		// Because the server version is newer, the start-up check has already shown an update
		// dialog. It is cancelled here so that the next dialog can be told apart from it.
		Dialog first = ShadowDialog.getLatestDialog();
		first.findViewById(R.id.update_version_dialog_cancel_textview).performClick();
		assertEquals("发现新版本", text(tab, R.id.new_version_textview));
		tab.findViewById(R.id.change_version_layout).performClick();
		// The check runs off the main thread, so the test waits for a new latest dialog and for
		// the progress dialog to close.
		waitFor(() -> ShadowDialog.getLatestDialog() != first && !tab.progressDialog.isShowing());
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update instanceof UpdateVersionDialog && update.isShowing());
		assertEquals(server.data.apk.updatatext, text(update, R.id.update_version_dialog_message_textview));
	}

	@Test
	public void callOpensThePopupWhoseCallItemDials() {
		TabActivity tab = settings();
		tab.findViewById(R.id.call_layout).performClick();
		// The call popup is added as its own window, so it is the last view the window manager
		// holds.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(tab.getWindowManager())).getViews();
		windows.get(windows.size() - 1).findViewById(R.id.call_textview).performClick();
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + tab.getString(R.string.phone_number), dial.getDataString());
	}

	@Test
	public void shareOpensTheShareBoard() {
		settings().findViewById(R.id.share_app_layout).performClick();
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(board).getItems();
		// The share board lists four targets, with WEIXIN first and share_content in the last
		// item.
		assertEquals(4, items.length);
		assertTrue(items[0].toString().startsWith("WEIXIN"));
		assertTrue(items[3].toString().contains(app().getString(R.string.share_content)));
	}

	@Test
	public void logoutAsksThenClearsTheTokenAndOpensLogin() {
		TabActivity tab = settings();
		tab.findViewById(R.id.exit_layout).performClick();
		confirm();
		// Logout finishes its work in posted messages, which the idle runs before the checks.
		shadowOf(tab.getMainLooper()).idle();
		assertEquals("", PhoneInfoUtils.getShareData(tab, "usertoken"));
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(tab.isFinishing());
	}

	/**
	 * Writes a zero-filled file of exactly the given size under external storage, creating its
	 * folders.
	 */
	private static File write(String path, int bytes) throws IOException {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[bytes]);
		}
		return f;
	}
}
