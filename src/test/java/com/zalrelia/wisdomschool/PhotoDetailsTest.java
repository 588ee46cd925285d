/*
 * Tests the photo details screen for photos of album 1. details builds the intent that screen
 * expects, with the access extras set as for the member's own album. The first case pages
 * comments, sends one through the comment popup and sees it on top, and checks that every share
 * item carries the photo path. The second deletes a photo after confirming and opens the album
 * without it. The third writes a bitmap to the disk cache, reads it back and counts the files left
 * open under the cache directory.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalrelia.wisdomschool.utils.DiskBitmapCache;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Data;

public class PhotoDetailsTest extends ScreenTest {

	@Before
	public void signedIn() {
		signIn("20150001");
	}

	@Test
	public void commentsPagedSentAndShared() {
		PhotoDetails details = start(PhotoDetails.class, details("18"));
		ListView list = details.findViewById(R.id.comment_listview);
		waitFor(() -> list.getAdapter() != null);
		// ListView.getAdapter returns the wrapping adapter, so the count includes the footer row:
		// six comments plus the footer here, and eight comments with no footer after the last
		// page.
		assertEquals(6 + 1, list.getAdapter().getCount());
		Data.Comment newest = server.data.comments.get(7);
		assertEquals(newest.createTime, text(list.getAdapter().getView(0, null, list), R.id.time_textview));
		// scrolled to the end: the last 2 comments, no more footer
		scrollToLast(list);
		// An idle scroll state is delivered straight to the list's own listener, as a stop would
		// be.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertListUntouchedOncePosted(details.loadCommentsHandler, 101, list);
		waitFor(() -> list.getAdapter().getCount() == 8); // a second stop before the page landed loads nothing

		details.findViewById(R.id.comment_imageview).performClick();
		details.commentPopup.commentEditText.setText("拍得真好");
		details.commentPopup.sendTextView.performClick();
		// Sending a comment reloads the first page, so the count is back to six comments plus the
		// footer, with the new comment in row 0.
		waitFor(() -> list.getAdapter().getCount() == 6 + 1
				&& "拍得真好".equals(text(list.getAdapter().getView(0, null, list), R.id.comment_conetnt_textview)));
		assertEquals("张小明", text(list.getAdapter().getView(0, null, list), R.id.name_textview));

		details.findViewById(R.id.share_imageview).performClick();
		for (CharSequence item : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) {
			assertTrue(item.toString().contains(server.data.photo("18").path));
		}
	}

	@Test
	public void ownerDeletesThePhotoAndTheAlbumOpensWithoutIt() {
		PhotoDetails details = start(PhotoDetails.class, details("17"));
		waitFor(() -> !details.loadingDialog.isShowing());
		details.findViewById(R.id.delete_imageview).performClick();
		confirm();
		waitFor(() -> details.isFinishing());
		assertNull(server.data.photo("17"));
		ScanAlbum album = start(ScanAlbum.class, nextStarted());
		waitFor(() -> album.photoAdapter != null);
		// With 17 gone, the album lists 18 and then 16.
		assertEquals("18", album.photos.get(0).getAlbumPhotoId());
		assertEquals("16", album.photos.get(1).getAlbumPhotoId());
	}

	@Test
	public void aPhotoReadBackFromTheDiskCacheLeavesNoFileOpen() throws Exception {
		// the cache ImageLoader keeps the photos it downloads in
		File thumbnails = DiskBitmapCache.getDiskCacheDir(app(), "thumbnails");
		DiskBitmapCache cache = DiskBitmapCache.openCache(app(), thumbnails, 1024 * 1024 * 20);
		String path = server.data.photo("18").path;
		cache.put(path, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		// Reading twice means a file left open by either read would show in the count below.
		assertNotNull(cache.get(path));
		assertNotNull(cache.get(path));
		assertEquals(0, PublishTest.openFilesUnder(thumbnails));
	}

	/** The intent ImagePagerActivity's details button sends for a photo of album 1 (own). */
	private static Intent details(String photoId) {
		Data.Album album = server.data.album("1");
		Data.Photo p = server.data.photo(photoId);
		return new Intent().putExtra("name", album.name).putExtra("access", "1").putExtra("time", p.createTime)
				.putExtra("album_id", "1").putExtra("path", p.path).putExtra("photo_id", photoId)
				.putExtra("cover", "").putExtra("access_", "1").putExtra("time_", album.lastTime);
	}
}
