/*
 * Drives the own-album and class-album screens for albums that have no photos, against the
 * in-process SchoolServer. Each test starts from the album list built by ClassAlbumTest, turns a
 * list tap into a started screen, and reads results from both the app's views and server.data. The
 * first test depends on order: the rename must land before the upload path runs, because the final
 * ScanAlbum Intent must carry the new name. BitmapSampler.paths is static and outlives a test, so
 * any entry a test adds is removed again.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalrelia.wisdomschool.utils.BitmapSampler;

import org.junit.Before;
import org.junit.Test;

public class EmptyAlbumTest extends ScreenTest {

	@Before
	public void member() {
		// Every test here acts as member 20150001, whose own albums include "5" and "7".
		signIn("20150001");
	}

	@Test
	public void ownEmptyAlbumIsRenamedAndFilledFromItsMenus() {
		// The list tap on album "5" yields the Intent first, so the test can check that it routes
		// to NoPhotoMine before starting that screen.
		Intent open = ClassAlbumTest.tapAlbum(ClassAlbumTest.open("我的相册"), "5");
		assertEquals(NoPhotoMine.class.getName(), open.getComponent().getClassName());
		NoPhotoMine m = start(NoPhotoMine.class, open);
		assertEquals("手工课", text(m, R.id.album_name));
		m.manageButton.performClick();
		m.managePopup.getContentView().findViewById(R.id.edit_textview).performClick();
		EditAlbum e = start(EditAlbum.class, nextStarted());
		type(e, R.id.album_name_edittext, "手工作品");
		e.findViewById(R.id.save_textview).performClick();
		// Saving goes through the server, so the test waits for EditAlbum to finish before it
		// checks both the server record and the still-open NoPhotoMine title, which must update
		// without a restart.
		waitFor(() -> e.isFinishing());
		assertEquals("手工作品", server.data.album("5").name);
		assertEquals("手工作品", text(m, R.id.album_name));
		m.updateButton.performClick();
		m.photoSourcePopup.getContentView().findViewById(R.id.pickPhotoBtn).performClick();
		assertEquals(LocalPicFolderActivity.class.getName(), nextStarted().getComponent().getClassName());
		m.updateButton.performClick();
		// The media store is set up before the camera choice is tapped; the camera result then
		// comes back as RESULT_OK with an empty Intent, so the screen must find its picture
		// through its own photoFileName.
		mediaStore();
		m.photoSourcePopup.getContentView().findViewById(R.id.takePhotoBtn).performClick();
		shadowOf(m).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent());
		Intent publish = nextStarted();
		assertEquals(PublishedActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals("5", publish.getStringExtra("albumId"));
		// The captured path is removed while it is checked, so the shared static list stays clean;
		// it must be the last entry and lie under the cache directory with photoFileName as its
		// name.
		assertTrue(BitmapSampler.paths.remove(BitmapSampler.paths.size() - 1).endsWith("/cache/" + m.photoFileName));
		// Only the upload-finished broadcast closes NoPhotoMine and hands over to ScanAlbum, which
		// carries the renamed album and the own-albums extra.
		m.sendBroadcast(new Intent("upload_image_finish_action"));
		waitFor(() -> m.isFinishing());
		Intent scan = nextStarted();
		assertEquals(ScanAlbum.class.getName(), scan.getComponent().getClassName());
		assertEquals("手工作品", scan.getStringExtra("name"));
		assertEquals("我的相册", scan.getStringExtra("class_my"));
	}

	@Test
	public void ownEmptyAlbumIsDeletedFromItsMenu() {
		CLassAlbum list = ClassAlbumTest.open("我的相册");
		NoPhotoMine m = start(NoPhotoMine.class, ClassAlbumTest.tapAlbum(list, "7"));
		m.manageButton.performClick();
		m.managePopup.getContentView().findViewById(R.id.delete_album_textview).performClick();
		confirm();
		waitFor(() -> m.isFinishing());
		assertNull(server.data.album("7"));
		// Deleting closes the list this screen came from as well, and then starts a fresh
		// CLassAlbum with the same class_my extra, so the list is rebuilt without album "7".
		assertTrue(list.isFinishing());
		Intent after = nextStarted();
		assertEquals(CLassAlbum.class.getName(), after.getComponent().getClassName());
		assertEquals("我的相册", after.getStringExtra("class_my"));
	}

	@Test
	public void othersEmptyAlbumShowsItsNameOnly() {
		// Album "12" belongs to the class list and not to this member, so the tap routes to
		// NoPhotoNotMine, which offers no menus.
		Intent open = ClassAlbumTest.tapAlbum(ClassAlbumTest.open("班级相册"), "12");
		NoPhotoNotMine n = start(NoPhotoNotMine.class, open);
		assertEquals("班级日常", text(n, R.id.album_name_textview));
	}
}
