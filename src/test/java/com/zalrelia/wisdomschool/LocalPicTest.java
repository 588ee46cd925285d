/*
 * Tests picking local pictures: folders are grouped from the media store, pictures are chosen in a
 * folder, and the chosen paths are collected in the static BitmapSampler.paths for
 * PublishedActivity. The Before step creates three picture files in two folders and clears the
 * shared list, so each test starts with nothing chosen. The second test fills the list to eight
 * and goes through the folders twice, checking the nine-picture cap and that finishing returns to
 * the open compose screen. The third test reuses one grid cell for two positions while loads are
 * in flight.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalrelia.wisdomschool.utils.BitmapSampler;
import com.zalrelia.wisdomschool.utils.LocalPicture;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LocalPicTest extends ScreenTest {
	/**
	 * a and b share the Camera folder, and c is the only picture in Screenshots.
	 */
	File a, b, c;

	@Before
	public void devicePictures() throws Exception {
		a = picture("DCIM/Camera/a.jpg");
		b = picture("DCIM/Camera/b.jpg");
		c = picture("Pictures/Screenshots/c.jpg");
		mediaStore(a, b, c);
		// The list is static and keeps entries from earlier tests, so it is emptied here.
		BitmapSampler.paths.clear();
	}

	@Test
	public void foldersListedPicturesPickedAndPublishOpens() {
		// as ScanAlbum's upload menu (pick from the phone) starts it
		Intent pick = new Intent(app(), LocalPicFolderActivity.class).putExtra("albumName", "我的作品")
				.putExtra("albumId", "3").putExtra("className", "三年级二班");
		LocalPicFolderActivity folders = start(LocalPicFolderActivity.class, pick);
		GridView grid = folders.findViewById(R.id.local_picture_folder_gridview);
		waitFor(() -> grid.getAdapter() != null);
		// Three files in two directories give two folders; Camera holds 2.
		assertEquals(2, grid.getAdapter().getCount());
		View camera = grid.getAdapter().getView(0, null, grid);
		assertEquals("Camera", text(camera, R.id.local_picture_folder_list_item_name_textview));
		assertEquals("2", text(camera, R.id.local_picture_folder_list_item_count_textview));
		grid.performItemClick(camera, 0, 0);

		LocalPicActivity pictures = start(LocalPicActivity.class, nextStarted());
		tap(pictures, 0);
		tap(pictures, 1);
		pictures.findViewById(R.id.local_picture_list_finish_textview).performClick();
		Intent publish = nextStarted();
		assertEquals(PublishedActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals("3", publish.getStringExtra("albumId"));
		assertEquals("我的作品", publish.getStringExtra("albumName"));
		// The test compares sets, so the order in which the two pictures were tapped does not
		// matter.
		assertEquals(new HashSet<String>(Arrays.asList(a.getPath(), b.getPath())), new HashSet<String>(BitmapSampler.paths));
	}

	@Test
	public void addingFromPublishKeepsOneComposeScreenAndNineAtMost() {
		for (int i = 0; i < 8; i++) {
			BitmapSampler.paths.add(c.getPath());
		}
		PublishedActivity publish = start(PublishedActivity.class, new Intent().putExtra("albumId", "3"));
		// With 8 photos in the grid, position 8 is the cell after them, whose tap opens the
		// photo-source popup.
		publish.photoGridView.performItemClick(null, 8, 0);
		publish.photoSourcePopup.getContentView().findViewById(R.id.pickPhotoBtn).performClick();
		LocalPicFolderActivity folders = start(LocalPicFolderActivity.class, nextStarted());
		waitFor(() -> folders.gridView != null);
		folders.gridView.performItemClick(null, 0, 0);
		// back to the folders and in again: still adding to the open compose screen
		LocalPicActivity pictures = start(LocalPicActivity.class, nextStarted());
		pictures.findViewById(R.id.local_picture_list_back_imageview).performClick();
		LocalPicFolderActivity again = start(LocalPicFolderActivity.class, nextStarted());
		waitFor(() -> again.gridView != null);
		again.gridView.performItemClick(null, 0, 0);
		LocalPicActivity pictures2 = start(LocalPicActivity.class, nextStarted());
		tap(pictures2, 0);
		tap(pictures2, 1);
		// Eight pictures were already chosen, so the first tap makes 9 and the second is refused
		// with the cap message.
		assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
		pictures2.findViewById(R.id.local_picture_list_finish_textview).performClick();
		// Finishing starts no new screen, because picking began from an open PublishedActivity;
		// the list then holds 8 + 1 = 9.
		assertNull(nextStarted());
		assertEquals(9, BitmapSampler.paths.size());
	}

	@Test
	public void aRecycledCellKeepsItsPictureWhenAnEarlierLoadEnds() throws Exception {
		ArrayList<LocalPicture> items = new ArrayList<LocalPicture>();
		// 20 pictures ensure the grid must reuse cells.
		for (int i = 0; i < 20; i++) { // more than the screen shows
			items.add(new LocalPicture());
			items.get(i).imagePath = picture("DCIM/Camera/p" + i + ".jpg").getPath();
		}
		LocalPicActivity pictures = start(LocalPicActivity.class, new Intent().putExtra("imagelist", items));
		GridView grid = pictures.gridView;
		View cell = grid.getAdapter().getView(0, null, grid);
		ImageView image = cell.findViewById(R.id.local_picture_list_item_imageview);
		waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
		// The same cell is reused for position 19 and then for position 0 at once, so the load for
		// position 19 is still running when position 0 is shown again.
		grid.getAdapter().getView(19, cell, grid); // scrolled down: the cell shows the last picture, which loads
		grid.getAdapter().getView(0, cell, grid); // and back up: the first is at hand
		// A condition that is already true lets pending background work and posted callbacks run
		// before the check.
		waitFor(() -> true); // the last one's load ends
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
	}

	/**
	 * Builds a fresh cell for the position and taps its image, then idles the main looper so the
	 * selection's effects, such as a refusal toast, are done before the caller checks them.
	 */
	private static void tap(LocalPicActivity pictures, int position) {
		GridView grid = pictures.findViewById(R.id.local_picture_list_gridview);
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.local_picture_list_item_imageview).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
