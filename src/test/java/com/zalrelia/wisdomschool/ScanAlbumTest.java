/*
 * Drives ScanAlbum, the album grid, under Robolectric against the server that ScreenTest starts,
 * with a seeded member signed in. Each test first goes through the album list that ClassAlbumTest
 * opens, then taps the grid, the manage popup or the upload popup, and checks both the screen and
 * server.data. The helpers reach into the activity's package-visible fields, such as photoAdapter,
 * photos and the popups, so they are tied to those members.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.zalrelia.wisdomschool.utils.BitmapSampler;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.SchoolServer;

public class ScanAlbumTest extends ScreenTest {
	/**
	 * Every open call sets this again, and ownerDeletesTheAlbumAndGetsTheListWithoutIt reads it to
	 * check that the list screen closed too.
	 */
	static CLassAlbum list;

	/**
	 * This is also called by hand after a server restart, so that the saved token is issued by the
	 * new server's data.
	 */
	@Before
	public void member() {
		signIn("20150001");
	}

	/** Opens 我的相册 (kept in list) and taps the album there. */
	static ScanAlbum open(String albumId) {
		list = ClassAlbumTest.open("我的相册");
		ScanAlbum s = start(ScanAlbum.class, ClassAlbumTest.tapAlbum(list, albumId));
		// The first page is loaded on a worker thread, and the adapter exists only once that load
		// has been posted back.
		waitFor(() -> s.photoAdapter != null);
		return s;
	}

	/** The photo cell at row, column of the grid. */
	static ImageView cell(ScanAlbum s, int row, int col) {
		// The adapter counts grid rows, not photos. Each row's photo_layout holds one child per
		// column, and the ImageView is that child's first child.
		ViewGroup cells = s.photoAdapter.getView(row, null, s.photoListView).findViewById(R.id.photo_layout);
		return (ImageView) ((ViewGroup) cells.getChildAt(col)).getChildAt(0);
	}

	/** Ticks the photo at row, column in delete mode. */
	static void choose(ScanAlbum s, int row, int col) {
		cell(s, row, col).performClick();
		// Idling the main looper runs the work the click posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the manage popup from manageTextView and then taps the item with the given id inside
	 * it, so the popup has to be showing before the item is looked up.
	 */
	static void menu(ScanAlbum s, int item) {
		s.manageTextView.performClick();
		s.managePopup.getContentView().findViewById(item).performClick();
	}

	@Test
	public void albumShowsItsPhotosFifteenAPageAndOpensOne() {
		ScanAlbum s = open("1");
		assertEquals(server.data.album("1").name, text(s, R.id.album_name));
		assertEquals(server.data.album("1").lastTime.substring(0, 16), text(s, R.id.time_textview));
		// Cells are tagged with the photo path, so an equal tag means the cover shows the first
		// photo.
		assertEquals(cell(s, 0, 0).getTag(), s.coverView.getTag());
		assertEquals(5, s.photoAdapter.getCount());
		cell(s, 0, 1).performClick();
		Intent pager = nextStarted();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		// The tapped cell at row 0, column 1 is photo index 1.
		assertEquals(1, pager.getIntExtra("image_index", -1));
		assertEquals(s.photos.get(1).getPath(), cell(s, 0, 1).getTag());
		scrollToLast(s.photoListView);
		// Scrolling to the last row starts loading the next page. The check runs while message 101
		// is still unhandled, so the adapter must not have changed its count before the list is
		// told. The waitFor that follows lets the message run, and the count goes from 5 to 6.
		assertListUntouchedOncePosted(s.photosHandler, 101, s.photoListView);
		waitFor(() -> s.photoAdapter.getCount() == 6);
	}

	@Test
	public void ownerDeletesChosenPhotosAndTheGridRestartsAtTheTop() {
		ScanAlbum s = open("1");
		scrollToLast(s.photoListView);
		shadowOf(s.photoListView).getOnScrollListener().onScrollStateChanged(s.photoListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> s.photoAdapter.getCount() == 6); // a second stop before the page landed loads nothing
		menu(s, R.id.delete_photo_textview);
		assertEquals(View.VISIBLE, s.deleteTextView.getVisibility());
		String first = s.photos.get(0).getAlbumPhotoId(), second = s.photos.get(1).getAlbumPhotoId();
		choose(s, 0, 0);
		choose(s, 0, 1);
		s.deleteTextView.performClick();
		// After a delete the grid reloads from the top, and a changed first id shows that the
		// reload has landed.
		waitFor(() -> !s.photos.isEmpty() && !first.equals(s.photos.get(0).getAlbumPhotoId()));
		assertNull(server.data.photo(first));
		assertNull(server.data.photo(second));
		assertEquals(5, s.photoAdapter.getCount());
		// Ids run down by one from the top, so after the first two are deleted the new first id is
		// second minus one. For example, if second is "20", the new first id is "19".
		assertEquals(String.valueOf(Integer.parseInt(second) - 1), s.photos.get(0).getAlbumPhotoId());
	}

	@Test
	public void failedPhotoDeleteIsReportedAndRetried() {
		ScanAlbum s = open("1");
		menu(s, R.id.delete_photo_textview);
		String first = s.photos.get(0).getAlbumPhotoId();
		choose(s, 0, 0);
		// With the server stopped, the delete request fails. The finally block restarts it so that
		// later tests and stopServer have a live server even if an assertion fails.
		server.stop();
		try {
			s.deleteTextView.performClick();
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonAlertDialog);
			Dialog failed = ShadowDialog.getLatestDialog();
			assertEquals(s.getString(R.string.http_fail_message), text(failed, R.id.call_alertdialog_message_textview));
		} finally {
			server = SchoolServer.start();
		}
		member();
		// Confirming the failure dialog retries the delete, this time against the restarted
		// server.
		confirm();
		waitFor(() -> server.data.photo(first) == null);
	}

	@Test
	public void ownerRenamesTheAlbum() {
		ScanAlbum s = open("1");
		menu(s, R.id.edit_textview);
		EditAlbum e = start(EditAlbum.class, nextStarted());
		assertEquals(server.data.album("1").name, text(e, R.id.album_name_edittext));
		type(e, R.id.album_name_edittext, "春游记");
		e.findViewById(R.id.save_textview).performClick();
		waitFor(() -> e.isFinishing());
		assertEquals("春游记", server.data.album("1").name);
		assertEquals("春游记", text(s, R.id.album_name));
	}

	@Test
	public void ownerDeletesTheAlbumAndGetsTheListWithoutIt() {
		ScanAlbum s = open("3");
		menu(s, R.id.delete_album_textview);
		confirm();
		waitFor(() -> s.isFinishing());
		assertNull(server.data.album("3"));
		// Deleting the album also finishes the list screen from open, and a fresh CLassAlbum is
		// started in its place.
		assertTrue(list.isFinishing());
		CLassAlbum after = start(CLassAlbum.class, nextStarted());
		waitFor(() -> !after.loadingDialog.isShowing());
		assertEquals("我的相册", text(after, R.id.class_my_textview));
		assertEquals(-1, ClassAlbumTest.names(after).indexOf("我的作品"));
	}

	@Test
	public void uploadOffersLocalPicturesOrTheCamera() {
		ScanAlbum s = open("1");
		s.updateButton.performClick();
		s.photoSourcePopup.getContentView().findViewById(R.id.pickPhotoBtn).performClick();
		Intent pick = nextStarted();
		assertEquals(LocalPicFolderActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("1", pick.getStringExtra("albumId"));
		s.updateButton.performClick();
		// The camera path needs the media provider registered before takePhotoBtn is tapped.
		mediaStore();
		s.photoSourcePopup.getContentView().findViewById(R.id.takePhotoBtn).performClick();
		Intent camera = nextStarted();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// Handing back RESULT_OK for the capture intent makes the screen start PublishedActivity
		// with the cached file.
		shadowOf(s).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent publish = nextStarted();
		assertEquals(PublishedActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals("1", publish.getStringExtra("albumId"));
		// Removing the last sampled path both checks it and keeps the shared static list from
		// carrying over into other tests.
		assertTrue(BitmapSampler.paths.remove(BitmapSampler.paths.size() - 1).endsWith("/cache/" + s.cacheFileName));
	}
}
