/*
 * Checks ClassDynamic's paged feed. The first page holds ten dynamics plus a loading footer that
 * opens nothing, and scrolling loads the other four and removes the footer. Tapping an item opens
 * the album it names (ScanAlbum, NoPhotoMine or NoPhotoNotMine by photos and owner), shows a toast
 * for a deleted album, or opens MyMessege for a notice. tap uses the ListView's own item click and
 * returns the next started intent.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ClassDynamicTest extends ScreenTest {

	private static Intent tap(ListView list, int position) {
		list.performItemClick(null, position, position);
		return nextStarted();
	}

	@Test
	public void pagesDynamicsAndOpensTheirAlbumsOrMessages() {
		signIn("20150001");
		ClassDynamic d = start(ClassDynamic.class, new Intent());
		waitFor(() -> !d.loadingDialog.isShowing());
		ListView list = d.dynamicList;
		assertEquals(10, d.dynamics.size());
		// row 1 is dynamic "13", a notice
		assertEquals(server.data.dynamics.get(12).createTime.substring(0, 16),
				text(list.getAdapter().getView(1, null, list), R.id.time_textview));
		assertNull("the loading footer opens nothing", tap(list, 10));

		scrollToLast(list);
		assertListUntouchedOncePosted(d.handler, 101, list);
		// The four remaining dynamics arrive, and the footer goes once no page is left.
		waitFor(() -> d.dynamics.size() == 14 && list.getFooterViewsCount() == 0);
		Intent album = tap(list, 0); // dynamic "14": 李小红's album "2" with 2 photos
		assertEquals(ScanAlbum.class.getName(), album.getComponent().getClassName());
		assertEquals("2", album.getStringExtra("album_id"));
		assertEquals("0", album.getStringExtra("access"));
		assertEquals("运动会", album.getStringExtra("name"));
		Intent empty = tap(list, 3); // dynamic "11": own empty album "5"
		assertEquals(NoPhotoMine.class.getName(), empty.getComponent().getClassName());
		assertEquals("5", empty.getStringExtra("album_id"));
		assertNull(tap(list, 12)); // dynamic "2": deleted album
		assertEquals("该相册已被删除", ShadowToast.getTextOfLatestToast());
		assertEquals(MyMessege.class.getName(), tap(list, 1).getComponent().getClassName());
	}

	@Test
	public void anotherMembersEmptyAlbumOpensNoPhotoNotMine() {
		signIn("20150002");
		ClassDynamic d = start(ClassDynamic.class, new Intent());
		waitFor(() -> !d.loadingDialog.isShowing());
		// For member 20150002 the same row is someone else's empty album, so NoPhotoNotMine opens.
		Intent empty = tap(d.dynamicList, 3);
		assertEquals(NoPhotoNotMine.class.getName(), empty.getComponent().getClassName());
		assertEquals("手工课", empty.getStringExtra("name"));
	}
}
