/*
 * Tests the video player in CourseContentActivity on course 1, after a sign-in in the @Before
 * method. network sets the active connection type through the shadow connectivity manager.
 * openCourse loads the course, and play advances the main looper by a given time so the progress
 * updates run. The tests cover the time labels and seek bar, seeking and pausing, the full-screen
 * toggle, the confirm dialog off Wi-Fi and the error toast for a video with no address.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class CourseVideoTest extends ScreenTest {

	@Before
	public void signedIn() {
		signIn("20150001");
	}

	private static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes a connected network of the given type the active one, which the activity reads
		// when play is tapped.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
				true, NetworkInfo.State.CONNECTED));
	}

	/** Course "1" opened as CourseItemClickListener opens it, loaded. */
	private static CourseContentActivity openCourse() {
		return CourseContentTest.open(CourseContentTest.course("1", "一年级语文第1讲 阅读", false));
	}

	private static void play(long ms) {
		// Runs the main looper's tasks due within ms, so timers tick as if that much time had
		// passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void onWifiTapPlaysTheCourseVideoToItsEnd() {
		network(ConnectivityManager.TYPE_WIFI);
		CourseContentActivity a = openCourse();
		a.findViewById(R.id.video_start_linearlayout).performClick();
		// After 3.1 seconds the label reads 00:03 and the seek bar 3, so progress counts whole
		// seconds of a one-minute video.
		play(3100);
		assertEquals("http://upload.example/media/course1.mp4", a.videoView.getVideoPath());
		assertEquals(View.GONE, a.playImageView.getVisibility());
		assertEquals("00:03", text(a, R.id.video_now_time_textview));
		assertEquals("01:00", text(a, R.id.video_all_time_textview));
		assertEquals(3, a.seekBar.getProgress());
		// Sixty more seconds pass the end, so the play image returns and playerReady turns false.
		play(60000);
		assertEquals(View.VISIBLE, a.playImageView.getVisibility());
		assertFalse(a.playerReady);
	}

	@Test
	public void seekMovesOnAndPauseHoldsUntilResumed() {
		network(ConnectivityManager.TYPE_WIFI);
		CourseContentActivity a = openCourse();
		a.findViewById(R.id.video_start_linearlayout).performClick();
		play(2000);
		// Follows the order a drag produces: start tracking, set progress 40, stop tracking; 1.1
		// seconds later the label reads 00:41.
		a.onStartTrackingTouch(a.seekBar);
		a.seekBar.setProgress(40);
		a.onStopTrackingTouch(a.seekBar);
		play(1100);
		assertEquals("00:41", text(a, R.id.video_now_time_textview));
		a.pauseImage.performClick();
		// Five seconds pass while paused yet the position stays at 41, and after resuming, 2.1
		// seconds bring 00:43.
		play(5000);
		assertFalse(a.videoView.isPlaying());
		assertEquals(41, a.videoView.getCurrentPosition());
		a.pauseImage.performClick();
		play(2100);
		assertEquals("00:43", text(a, R.id.video_now_time_textview));
	}

	@Test
	public void fullScreenTogglesAndGivesTheStatusBarBack() {
		network(ConnectivityManager.TYPE_WIFI);
		CourseContentActivity a = openCourse();
		a.findViewById(R.id.video_start_linearlayout).performClick();
		play(1000);
		View fill = a.findViewById(R.id.video_fill_imageview);
		// The first tap turns landscape, hides the title and blocks back; the second returns to
		// portrait, shows the scroll view and clears the system UI flags.
		fill.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		assertEquals(View.GONE, a.titleLayout.getVisibility());
		assertTrue(a.backBlocked);
		fill.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertEquals(View.VISIBLE, a.scrollView.getVisibility());
		assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, a.videoLayout.getSystemUiVisibility());
	}

	@Test
	public void offWifiTheDialogAsksFirstAndItsConfirmPlays() {
		// On a mobile connection the tap only opens a dialog, and playback waits for its confirm.
		network(ConnectivityManager.TYPE_MOBILE);
		CourseContentActivity a = openCourse();
		a.findViewById(R.id.video_start_linearlayout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(a.videoView.isPlaying());
		dialog.findViewById(R.id.not_use_wifi_dialog_confirm_textview).performClick();
		play(2100);
		assertTrue(a.videoView.isPlaying());
		assertEquals("00:02", text(a, R.id.video_now_time_textview));
		assertEquals(View.GONE, a.playImageView.getVisibility());
	}

	@Test
	public void aVideoThatWillNotPlaySaysSo() {
		network(ConnectivityManager.TYPE_WIFI);
		// courses.get(1) is course 2; an empty url makes playback fail, which must toast and keep
		// the play image visible.
		server.data.courses.get(1).url = "";
		CourseContentActivity a = CourseContentTest.open(CourseContentTest.course("2", "t", false));
		a.findViewById(R.id.video_start_linearlayout).performClick();
		play(1000);
		assertEquals("播放出错", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.playImageView.getVisibility());
	}
}
