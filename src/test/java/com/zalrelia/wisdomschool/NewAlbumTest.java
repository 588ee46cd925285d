/*
 * Covers creating a class album. openFrom taps the add button on an album list and starts the
 * intent it sent, and save types a name and taps save. The first case checks that saving finishes
 * the screen, opens the new album by name and id, and stores it on the server. The album list then
 * reloads from its first page with the new album first and reaches 13 albums after a scroll. The
 * second case checks the two refusal toasts, and that no screen starts and no album is added.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewAlbumTest extends ScreenTest {

	static NewAlbum openFrom(CLassAlbum list) {
		list.findViewById(R.id.add_album_layout).performClick();
		return start(NewAlbum.class, nextStarted());
	}

	static void save(NewAlbum n, String name) {
		type(n, R.id.album_name_edittext, name);
		n.findViewById(R.id.save_textview).performClick();
	}

	@Test
	public void newAlbumOpensAndTheListReloadsFromItsFirstPage() {
		signIn("20150001");
		CLassAlbum list = ClassAlbumTest.open("班级相册");
		NewAlbum n = openFrom(list);
		assertEquals("三年级二班", text(n, R.id.class_textview));
		save(n, "植树节");
		waitFor(() -> n.isFinishing());
		Intent scan = nextStarted();
		assertEquals(ScanAlbum.class.getName(), scan.getComponent().getClassName());
		assertEquals("植树节", scan.getStringExtra("name"));
		assertEquals("植树节", server.data.album(scan.getStringExtra("album_id")).name);
		waitFor(() -> ClassAlbumTest.names(list).startsWith("植树节,"));
		assertEquals(1, list.albumList.getFooterViewsCount());
		scrollToLast(list.albumList);
		waitFor(() -> list.adapter.getCount() == 13);
		assertEquals("植树节,班级日常,毕业照,社会实践,元旦联欢,科技节,读书节,六一儿童节,手工课,校园风景,我的作品,运动会,春游",
				ClassAlbumTest.names(list));
	}

	@Test
	public void emptyOrLongNamesAreRefused() {
		signIn("20150001");
		NewAlbum n = start(NewAlbum.class, new Intent().putExtra("class_name", "三年级二班").putExtra("class_my", "班级相册"));
		int albums = server.data.albums.size();
		save(n, "");
		assertEquals("相册名不能为空", ShadowToast.getTextOfLatestToast());
		// Eleven characters, one over the limit the toast names.
		save(n, "一二三四五六七八九十个");
		assertEquals("相册名不能超过10个字", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		assertEquals(albums, server.data.albums.size());
	}
}
