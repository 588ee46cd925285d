/*
 * Drives the video SDK's subtitle manager by hand under Robolectric's paused loopers instead of
 * real clocks. Each case gets a fresh video view, subtitle view and manager whose error listener
 * records codes in errors, and release clears the subtitles afterwards. shownAfter advances the
 * main looper by a playing interval, drains the looper of the engine's own HandlerThread, and
 * reads the view's current item by reflection. The subtitle cases cover local and downloaded SRT
 * files, a seek after release, a missing video view, a failed parse and bad paths. Two more check
 * the share page reader and the manifest version.
 */
package com.zalrelia.wisdomschool;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.baidu.autoupdatesdk.util.AppUtils;
import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.internal.SubtitleItem;
import com.baidu.cyberplayer.subtitle.SubtitleManager;
import com.baidu.cyberplayer.subtitle.SubtitleView;
import com.umeng.socialize.weixin.b.UrlTextReader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedLooper;

/** The bundled video SDK's subtitles, and the update and share helpers. */
public class PlayerSdkTest extends ScreenTest {

	/**
	 * Two cues, at 1–2 s and 3–4 s, each written as an index, a time range and a line of text.
	 */
	private static final String SRT = "1\n00:00:01,000 --> 00:00:02,000\n第一句\n\n2\n00:00:03,000 --> 00:00:04,000\n第二句\n";

	private final List<Integer> errors = new ArrayList<Integer>();
	private final BVideoView video = new BVideoView(app());
	private final SubtitleView view = new SubtitleView(app());
	/**
	 * JUnit builds a new instance for every test method, so these fields start fresh in each case;
	 * errors keeps the reported codes in order.
	 */
	private final SubtitleManager subtitles = new SubtitleManager(app(), video, view, e -> errors.add(e.code));

	/**
	 * getDeclaredField looks only at the object's own class, so the field must be declared there
	 * and not in a superclass.
	 */
	private static Object field(Object o, String name) throws ReflectiveOperationException {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Plays ms further, lets the subtitle thread poll, and gives the text the subtitle view shows then. */
	private String shownAfter(long ms) throws ReflectiveOperationException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		shadowOf(((HandlerThread) field(field(subtitles, "subtitleEngine"), "thread")).getLooper()).idle();
		SubtitleItem item = (SubtitleItem) field(view, "currentItem");
		return item == null ? null : item.getText();
	}

	@After
	public void release() {
		subtitles.releaseSubtitle();
	}

	@Test
	public void srtLinesFollowThePlayerAndClearAfterTheLast() throws Exception {
		File srt = new File(app().getFilesDir(), "lesson.srt");
		Files.write(srt.toPath(), SRT.getBytes(UTF_8));
		video.setVideoPath("http://upload.example/media/course1.mp4");
		video.start();
		subtitles.startSubtitle(srt.getPath());
		// At 1.5 s the first cue (1–2 s) shows. Two seconds later, at 3.5 s, the second shows, and
		// one more second brings 4.5 s, past the last cue, so nothing shows.
		assertEquals("第一句", shownAfter(1500));
		assertEquals("第二句", shownAfter(2000));
		assertEquals(null, shownAfter(1000));
		assertEquals(0, errors.size());
	}

	@Test
	public void downloadedSrtReachesTheListener() throws Exception {
		synchronized (server.data) {
			server.data.uploads.put("lesson.srt", SRT.getBytes(UTF_8));
		}
		String dir = new File(app().getFilesDir(), "subtitles").getPath();
		String[] done = new String[2];
		// This overload takes a directory and a file name; the listener receives a success flag
		// and the saved file's path.
		subtitles.startSubtitle("http://upload.example/uploads/lesson.srt", dir, "lesson.srt", 0, (ok, result) -> {
			done[0] = String.valueOf(ok);
			done[1] = result;
		});
		waitFor(() -> done[1] != null);
		assertEquals("true", done[0]);
		assertEquals(dir + "/lesson.srt", done[1]);
		assertEquals(SRT, new String(Files.readAllBytes(new File(done[1]).toPath()), UTF_8));
	}

	@Test
	public void seekAfterReleaseRestoresTheDownloadsStartOffset() throws Exception {
		synchronized (server.data) {
			server.data.uploads.put("lesson.srt", SRT.getBytes(UTF_8));
		}
		String[] done = new String[1];
		// This overload takes a full file path and 2000, which the check below shows acting as a 2
		// s lead.
		subtitles.startSubtitle("http://upload.example/uploads/lesson.srt", new File(app().getFilesDir(), "subtitles/lesson.srt").getPath(), 2000, (ok, result) -> done[0] = result);
		waitFor(() -> done[0] != null);
		video.setVideoPath("http://upload.example/media/course1.mp4");
		video.start();
		subtitles.releaseSubtitle();
		// Seeking to 0 after release still applies the download's 2000.
		subtitles.seekTo(0);
		assertEquals("第二句", shownAfter(1500)); // 1.5 s played, 2 s ahead
	}

	@Test
	public void withoutAVideoViewTheDownloadAndALaterSeekReportFailure() {
		synchronized (server.data) {
			server.data.uploads.put("lesson.srt", SRT.getBytes(UTF_8));
		}
		SubtitleManager noVideo = new SubtitleManager(app(), null, view, e -> errors.add(e.code));
		String[] done = new String[2];
		noVideo.startSubtitle("http://upload.example/uploads/lesson.srt", new File(app().getFilesDir(), "subtitles/lesson.srt").getPath(), 2000, (ok, result) -> {
			done[0] = String.valueOf(ok);
			done[1] = result;
		});
		waitFor(() -> done[1] != null);
		assertEquals("false", done[0]);
		noVideo.seekTo(1000);
		assertEquals(List.of(3002, 3001, 3002, 3001), errors);
	}

	@Test
	public void aSeekAfterAFailedParseIsDropped() throws Exception {
		File srt = new File(app().getFilesDir(), "empty.srt");
		Files.write(srt.toPath(), new byte[0]);
		subtitles.startSubtitle(srt.getPath());
		Object engine = field(subtitles, "subtitleEngine");
		Looper looper = ((HandlerThread) field(engine, "thread")).getLooper();
		shadowOf(looper).idle(); // parsed; the failure waits on the main looper
		subtitles.seekTo(500);
		Handler handler = (Handler) field(engine, "handler");
		boolean[] queuedAgain = new boolean[1];
		((ShadowPausedLooper) shadowOf(looper)).postSync(() -> queuedAgain[0] = handler.hasMessages(1003));
		// Draining the main looper delivers the parse failure, the single code the errors check
		// then expects.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(queuedAgain[0]);
		assertEquals(List.of(3003), errors);
	}

	@Test
	public void wrongExtensionAndMissingFileReachTheErrorListener() {
		subtitles.startSubtitle(new File(app().getFilesDir(), "lesson.txt").getPath());
		subtitles.startSubtitle(new File(app().getFilesDir(), "missing.srt").getPath());
		waitFor(() -> errors.size() == 2);
		// Each bad path reports one code, in the order the calls were made.
		assertEquals(List.of(3002, 3003), errors);
	}

	@Test
	public void shareHelperGetsThePageOrNothing() {
		assertEquals("<html><body><h1>微课 7</h1></body></html>", UrlTextReader.request("http://upload.example/weike/7"));
		// The same path on another port gives an empty string rather than a page or an exception.
		assertEquals("", UrlTextReader.request("http://upload.example:81/weike/7"));
	}

	@Test
	public void versionFromTheManifest() {
		assertEquals("1.0", AppUtils.getVersionName(app()));
		assertEquals(1, AppUtils.getVersionCode(app()));
	}
}
