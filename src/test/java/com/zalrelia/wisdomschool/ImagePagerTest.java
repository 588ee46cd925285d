/*
 * Covers the full-screen photo pager opened from album 1's grid. The Before step keeps both the
 * started pager and the list of photos passed in the "image_messages" extra, so each test can
 * check that the title, the share items, the cover, the download, the comment and the details all
 * refer to the photo on screen. Further cases remove a photo's picture on the server to shift
 * positions, and recreate the activity as a rotation does. menu opens the function popup and taps
 * one item of it.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.zalrelia.wisdomschool.model.PhotoInfo;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Data;

public class ImagePagerTest extends ScreenTest {
	ImagePagerActivity pager;
	List<PhotoInfo> photos;

	/** Opens album 1 (own, 18 photos, 15 shown) and taps its second photo. */
	@Before
	public void openSecondPhoto() {
		signIn("20150001");
		ScanAlbumTest.cell(ScanAlbumTest.open("1"), 0, 1).performClick();
		Intent intent = nextStarted();
		// These photos are the ones ScanAlbum passed on, in order; later tests index into this
		// list to name the photo they expect.
		photos = (List<PhotoInfo>) intent.getSerializableExtra("image_messages");
		pager = start(ImagePagerActivity.class, intent);
	}

	@Test
	public void pagesAndSharesThePhotoShown() {
		// The title counts from 1 over the photos the pager holds: the second grid cell shows
		// "2/15".
		assertEquals("2/15", text(pager, R.id.image_detail_pager_title_textview));
		((ViewPager) pager.findViewById(R.id.image_detail_pager)).setCurrentItem(2);
		assertEquals("3/15", text(pager, R.id.image_detail_pager_title_textview));
		menu(R.id.image_function_share_textview);
		CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		// Both share items must contain the path of photo 2, the page shown after paging, and not
		// the path of the photo first tapped.
		assertEquals(2, items.length);
		for (CharSequence item : items) {
			assertTrue(item.toString().contains(photos.get(2).getPath()));
		}
	}

	@Test
	public void menuActsOnThePhotoShown() {
		PhotoInfo shown = photos.get(1);
		menu(R.id.image_function_tocover_textview);
		waitFor(() -> "设置封面成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(shown.getAlbumPhotoId(), server.data.album("1").coverPhotoId);

		// The download writes to external storage, which is reported as mounted here so the save
		// can proceed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		menu(R.id.image_function_download_textview);
		waitFor(() -> "图片下载完成".equals(ShadowToast.getTextOfLatestToast()));
		// Exactly one non-empty file must appear in the pictures folder on external storage.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "wisdommschool/images").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);

		pager.findViewById(R.id.image_detail_pager_comment_imageview).performClick();
		type(pager, R.id.comment_edittext, "真好看");
		pager.findViewById(R.id.send_textview).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server writes its comment list from its own thread, so the test reads it while
		// holding the same lock.
		synchronized (server.data) {
			Data.Comment last = server.data.comments.get(server.data.comments.size() - 1);
			assertEquals(shown.getAlbumPhotoId() + " 真好看", last.photoId + " " + last.content);
		}

		pager.findViewById(R.id.image_detail_pager_detail_linearlayout).performClick();
		Intent details = nextStarted();
		assertEquals(PhotoDetails.class.getName(), details.getComponent().getClassName());
		assertEquals(shown.getAlbumPhotoId(), details.getStringExtra("photo_id"));
		assertEquals(shown.getCreateTime(), details.getStringExtra("time"));
	}

	@Test
	public void aPhotoWithoutAPictureKeepsTheOthersInStep() {
		Data.Photo second = server.data.photo(photos.get(1).getAlbumPhotoId());
		synchronized (server.data) {
			// The second photo's picture path is emptied on the server before the album is
			// reopened, so the grid built from it has a photo with no picture.
			second.path = "";
		}
		// Row 4, column 2 is the 15th cell, which is index 14 in the photo list.
		ScanAlbumTest.cell(ScanAlbumTest.open("1"), 4, 2).performClick(); // the last photo of the page
		synchronized (server.data) {
			// The path is restored right after the tap, so other lookups see the photo intact.
			second.path = photos.get(1).getPath();
		}
		pager = start(ImagePagerActivity.class, nextStarted());
		// Only the 14 photos with a picture reach the pager, so the tapped last photo shows as
		// "14/14" while it is still index 14 in the original list.
		assertEquals("14/14", text(pager, R.id.image_detail_pager_title_textview));
		menu(R.id.image_function_share_textview);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString().contains(photos.get(14).getPath()));
		pager.findViewById(R.id.image_detail_pager_detail_linearlayout).performClick();
		assertEquals(photos.get(14).getAlbumPhotoId(), nextStarted().getStringExtra("photo_id"));
	}

	@Test
	public void afterTurningThePhoneTheMenuActsOnThePhotoShown() {
		// A separate controller is built from the same Intent, so recreate can destroy and rebuild
		// the activity as a rotation does.
		ActivityController<ImagePagerActivity> turned = Robolectric.buildActivity(ImagePagerActivity.class, pager.getIntent()).setup();
		((ViewPager) turned.get().findViewById(R.id.image_detail_pager)).setCurrentItem(2);
		// pager now points at the recreated instance, so menu and the lookups act on it; page 2
		// must survive the rebuild.
		pager = turned.recreate().get();
		assertEquals("3/15", text(pager, R.id.image_detail_pager_title_textview));
		pager.findViewById(R.id.image_detail_pager_detail_linearlayout).performClick();
		assertEquals(photos.get(2).getAlbumPhotoId(), nextStarted().getStringExtra("photo_id"));
	}

	private void menu(int item) {
		pager.findViewById(R.id.image_detail_pager_faunction_imageview).performClick();
		pager.functionPopup.getContentView().findViewById(item).performClick();
	}
}
