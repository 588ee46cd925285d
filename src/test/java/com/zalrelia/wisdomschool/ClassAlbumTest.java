/*
 * Tests CLassAlbum's paged album list, whose "class_my" extra selects either all class albums or
 * only the member's own. open waits for the loading dialog to close. names renders each adapter
 * row to read album names, and tap clicks a position and returns the started screen's short class
 * name with its "name" extra, or null. Pages hold ten albums, and scrolling to the end loads the
 * next page. The screen an album opens depends on its photos and its owner.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Test;

public class ClassAlbumTest extends ScreenTest {

	static CLassAlbum open(String classMy) {
		CLassAlbum a = start(CLassAlbum.class, new Intent().putExtra("class_my", classMy));
		waitFor(() -> !a.loadingDialog.isShowing());
		return a;
	}

	/** The album names the list shows, newest first. */
	static String names(CLassAlbum a) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < a.adapter.getCount(); i++)
			s.append(i == 0 ? "" : ",").append(text(a.adapter.getView(i, null, a.albumList), R.id.class_album_item_name_textview));
		return s.toString();
	}

	static String tap(CLassAlbum a, int position) {
		shadowOf(a.albumList).performItemClick(position);
		Intent next = nextStarted();
		// Null means the click started nothing, as for the footer row.
		return next == null ? null : next.getComponent().getShortClassName() + " " + next.getStringExtra("name");
	}

	/** Taps the album in the list; returns the intent that opens it. */
	static Intent tapAlbum(CLassAlbum a, String albumId) {
		int i = 0;
		while (!albumId.equals(a.albums.get(i).get("album_id")))
			i++;
		shadowOf(a.albumList).performItemClick(i);
		return nextStarted();
	}

	@Test
	public void classAlbumsPageByTenAndOpenByPhotoCountAndAccess() {
		signIn("20150001");
		CLassAlbum a = open("班级相册");
		ListView list = a.albumList;
		assertEquals("班级相册", text(a, R.id.class_my_textview));
		assertEquals("班级日常,毕业照,社会实践,元旦联欢,科技节,读书节,六一儿童节,手工课,校园风景,我的作品", names(a));
		assertNull(tap(a, 10)); // the footer
		scrollToLast(list);
		// The second page adds two albums, taking the count from ten to twelve; position 10, where
		// the footer was, now holds the first new album.
		waitFor(() -> a.adapter.getCount() == 12);
		assertEquals("运动会", text(a.adapter.getView(10, null, list), R.id.class_album_item_name_textview));
		// Empty albums open NoPhotoNotMine or NoPhotoMine depending on the owner, and albums with
		// photos open ScanAlbum.
		assertEquals(".NoPhotoNotMine 班级日常", tap(a, 0));
		assertEquals(".NoPhotoMine 毕业照", tap(a, 1));
		assertEquals(".ScanAlbum 校园风景", tap(a, 8));
		assertEquals(".ScanAlbum 春游", tap(a, 11));
		a.findViewById(R.id.add_album_layout).performClick();
		assertEquals(".NewAlbum", nextStarted().getComponent().getShortClassName());
	}

	@Test
	public void myAlbumsListOnlyOnesOwn() {
		signIn("20150001");
		CLassAlbum a = open("我的相册");
		assertEquals("毕业照,元旦联欢,读书节,手工课,我的作品,春游", names(a));
	}

	@Test
	public void aPageReachesTheListOnTheMainThread() throws InterruptedException {
		signIn("20150001");
		CLassAlbum a = open("班级相册");
		ListView list = a.albumList;
		scrollToLast(list);
		// Polls for up to ten seconds until the page's message is queued on the handler but not
		// yet handled.
		for (long end = System.currentTimeMillis() + 10000; !a.handler.hasMessages(101) && System.currentTimeMillis() < end;)
			Thread.sleep(20);
		View row = list.getChildAt(0); // the member taps a row before the page's message is handled
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0));
		waitFor(() -> a.adapter.getCount() == 12);
	}

	@Test
	public void aSecondStopBeforeThePageLandedLoadsNothing() {
		signIn("20150001");
		CLassAlbum a = open("班级相册");
		scrollToLast(a.albumList);
		// A second idle event arrives while the first page request may still be pending; page must
		// end at 2, and the new albums must appear once each.
		shadowOf(a.albumList).getOnScrollListener().onScrollStateChanged(a.albumList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> a.adapter.getCount() == 12);
		assertEquals(2, a.page);
		// Drops everything up to and including "我的作品,", the first page's last name plus comma
		// (five characters), leaving only the second page's names.
		assertEquals("运动会,春游", names(a).substring(names(a).lastIndexOf("我的作品,") + 5));
	}
}
