/*
 * Tests publishing pictures to an album. Pictures are picked by filling BitmapSampler.paths, and
 * signedIn clears it and counter so no case sees another's picks. counter is then waited on until
 * the thumbnails are done. publishNine runs the publish screen through a controller and destroys
 * it afterwards. The cases cover the album showing uploads and paging past its first page, an
 * unreadable picture among good ones, open files after decoding, an upload with no pictures, a
 * host answering with a plain page, and a grid cell reused from the hidden add icon.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.model.PhotoInfo;
import com.zalrelia.wisdomschool.utils.BitmapSampler;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Data;
import server.SchoolServer;

public class PublishTest extends ScreenTest {

	@Before
	public void signedIn() {
		signIn("20150001");
		BitmapSampler.paths.clear();
		BitmapSampler.counter = 0;
	}

	@Test
	public void picturesUploadedAndTheAlbumShowsThem() throws Exception {
		ScanAlbum scan = ScanAlbumTest.open("3");
		// Album 3 starts with two shown photos; nine more make 11, and subList(2, 11) takes just
		// the nine added.
		waitFor(() -> shown(scan) == 2);
		publishNine();
		waitFor(() -> shown(scan) == 11);
		List<Data.Photo> added = photos("3").subList(2, 11);
		for (Data.Photo p : added) {
			assertEquals("春天的画", p.describe);
			// Each upload is stored under the text after the path's last slash.
			assertTrue(server.data.uploads.containsKey(p.path.substring(p.path.lastIndexOf('/') + 1)));
		}
		publishNine(); // 20 now: a full first page again, and the rest on scrolling
		// A first page holds 15, so five of the 20 wait for the scroll.
		waitFor(() -> shown(scan) == 15);
		scrollToLast(scan.photoListView);
		waitFor(() -> shown(scan) == 20);
	}

	/** Publishes nine pictures to album "3" 我的作品 and closes the screen, as the app does. */
	private static void publishNine() throws IOException {
		for (int i = 0; i < 9; i++) {
			BitmapSampler.paths.add(picture("DCIM/Camera/" + i + ".jpg").getPath());
		}
		ActivityController<PublishedActivity> screen = Robolectric.buildActivity(PublishedActivity.class, new Intent()
				.putExtra("albumName", "我的作品").putExtra("albumId", "3").putExtra("className", "三年级二班")).setup();
		PublishedActivity publish = screen.get();
		assertEquals("我的作品", text(publish, R.id.publish_activity_uploadto_textview));
		type(publish, R.id.publist_activity_edittext, "春天的画");
		publish.findViewById(R.id.publish_activity_upload_textview).performClick();
		waitFor(() -> publish.isFinishing());
		screen.destroy();
	}

	@Test
	public void unreadablePictureIsReportedAndTheRestPublished() throws Exception {
		File gone = picture("DCIM/Camera/gone.jpg");
		BitmapSampler.paths.add(gone.getPath());
		BitmapSampler.paths.add(picture("DCIM/Camera/a.jpg").getPath());
		// The file is deleted after its path is picked, so the screen is given a path it cannot
		// read.
		gone.delete();
		PublishedActivity publish = start(PublishedActivity.class, new Intent().putExtra("albumId", "5"));
		// the thumbnail loaders get past the picture they cannot read
		waitFor(() -> BitmapSampler.counter >= 2);
		publish.findViewById(R.id.publish_activity_upload_textview).performClick();
		waitFor(() -> publish.isFinishing());
		// The failure toast is the path followed by the failure text, and the readable picture
		// still becomes album 5's only photo.
		assertTrue(ShadowToast.showedToast(gone.getPath() + "上传失败"));
		assertEquals(1, photos("5").size());
	}

	@Test
	public void thumbnailsDecodedLeaveNoPictureOpen() throws Exception {
		File a = picture("DCIM/Camera/a.jpg");
		BitmapSampler.paths.add(a.getPath());
		start(PublishedActivity.class, new Intent().putExtra("albumId", "5"));
		waitFor(() -> BitmapSampler.counter >= 1);
		assertEquals(0, openFilesUnder(a.getParentFile()));
	}

	/** How many of this process's open files lie under dir. */
	static long openFilesUnder(File dir) throws IOException {
		Path under = dir.getCanonicalFile().toPath();
		// Each entry under Linux's /proc/self/fd is a symbolic link to what that descriptor has
		// open; the canonical path above lets those targets match.
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					// Path.startsWith compares whole name elements, so a sibling directory whose
					// name only begins the same does not match.
					return Files.readSymbolicLink(fd).startsWith(under);
				} catch (IOException e) {
					return false; // the listing's own descriptor, closed by now
				}
			}).count();
		}
	}

	@Test
	public void uploadWithoutPicturesEndsWithTheServersAnswer() {
		PublishedActivity publish = start(PublishedActivity.class, new Intent().putExtra("albumId", "5"));
		publish.findViewById(R.id.publish_activity_upload_textview).performClick();
		waitFor(() -> !publish.progressDialog.isShowing());
		assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());
		assertFalse(publish.isFinishing());
	}

	@Test
	public void uploadAnsweredWithAPageIsReportedAndTheDialogCloses() throws Exception {
		BitmapSampler.paths.add(picture("DCIM/Camera/a.jpg").getPath());
		PublishedActivity publish = start(PublishedActivity.class, new Intent().putExtra("albumId", "5"));
		server.stop(); // the upload host answers 200 with an error page
		// Binds loopback port 80, which the stopped server has left free.
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		page.createContext("/", ex -> {
			// The body is read in full before answering, so the whole upload is taken before the
			// reply.
			ex.getRequestBody().readAllBytes();
			// A length of 0 makes the body chunked with no set length, ended by close.
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write("<html>busy</html>".getBytes());
			ex.close();
		});
		page.start();
		try {
			publish.findViewById(R.id.publish_activity_upload_textview).performClick();
			waitFor(() -> !publish.progressDialog.isShowing());
		} finally {
			page.stop(0);
			server = SchoolServer.start();
		}
		assertTrue(ShadowToast.showedToast(BitmapSampler.paths.get(0) + "上传失败"));
	}

	@Test
	public void aPhotoInTheCellOfTheHiddenAddIconIsShown() throws Exception {
		for (int i = 0; i < 9; i++) {
			BitmapSampler.paths.add(picture("DCIM/Camera/" + i + ".jpg").getPath());
		}
		PublishedActivity publish = start(PublishedActivity.class, new Intent().putExtra("albumId", "5"));
		waitFor(() -> BitmapSampler.counter >= 9);
		// Nine pictures fill the grid, so position 9 is the add cell, built only so that its view
		// can be reused.
		View add = publish.photoAdapter.getView(9, null, publish.photoGridView); // nine: the add icon is hidden
		publish.photoAdapter.getView(0, null, publish.photoGridView).findViewById(R.id.publish_list_item_delete_imageview).performClick();
		waitFor(() -> publish.photoAdapter.getCount() == 9);
		// Passing add as convertView makes the adapter reuse that cell for position 7 after one
		// photo was removed.
		View photo = publish.photoAdapter.getView(7, add, publish.photoGridView); // its cell is reused for a photo
		assertEquals(View.VISIBLE, photo.findViewById(R.id.publish_list_item_imageview).getVisibility());
	}

	private static int shown(ScanAlbum scan) {
		int n = 0;
		// The count iterates over a copy, so the screen's own changes to photos while loading do
		// not disturb it; entries with an empty path are not counted.
		for (PhotoInfo p : new ArrayList<PhotoInfo>(scan.photos)) {
			n += p.getPath().isEmpty() ? 0 : 1;
		}
		return n;
	}

	private static List<Data.Photo> photos(String albumId) {
		List<Data.Photo> list = new ArrayList<Data.Photo>();
		synchronized (server.data) {
			for (Data.Photo p : server.data.photos) {
				if (p.albumId.equals(albumId)) {
					list.add(p);
				}
			}
		}
		return list;
	}
}
