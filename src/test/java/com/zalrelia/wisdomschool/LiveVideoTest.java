/*
 * Tests the live-video screen against the server's live URL: playback fills videoFrame with a view
 * showing the stream address and a full-screen button that toggles orientation and layout. The
 * second test empties server.data.liveUrl to get the server's error dialog; the third stops the
 * server to get the retry dialog. Both tests undo their change in a finally block.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.SchoolServer;

public class LiveVideoTest extends ScreenTest {

	@Before
	public void signedIn() {
		signIn("20150001");
	}

	@Test
	public void theLiveStreamPlaysAndFullScreenToggles() {
		LiveVideoActivity a = start(LiveVideoActivity.class, new Intent(app(), LiveVideoActivity.class));
		// videoFrame stays null until the stream address has been fetched, so it signals that
		// loading is done.
		waitFor(() -> a.videoFrame != null);
		// the stand-in frame shows the stream url, then its 全屏 button
		assertEquals("http://campus.example/live/class301.m3u8", ((TextView) a.videoFrame.getChildAt(0)).getText());
		View fullScreen = a.videoFrame.getChildAt(1);
		fullScreen.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		assertEquals(View.GONE, a.titleLayout.getVisibility());
		// In landscape the title bar is hidden and the frame's height becomes MATCH_PARENT; the
		// second tap restores portrait and the title bar.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, a.videoFrame.getLayoutParams().height);
		fullScreen.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertEquals(View.VISIBLE, a.titleLayout.getVisibility());
	}

	@Test
	public void aServerErrorShowsItsMessageThenCloses() {
		String live = server.data.liveUrl;
		// An empty live URL makes the server answer with a message instead of a stream.
		server.data.liveUrl = "";
		try {
			LiveVideoActivity a = start(LiveVideoActivity.class, new Intent(app(), LiveVideoActivity.class));
			// The loading dialog is also a Dialog, so the wait skips it and waits for the server's
			// message dialog.
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& ShadowDialog.getLatestDialog() != a.loadingDialog);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("当前没有直播", text(dialog, R.id.confirm_alertdialog_message_textview));
			dialog.findViewById(R.id.confirm_alertdialog_button_textview).performClick();
			waitFor(() -> a.isFinishing());
			// videoFrame is never created when the server reports an error.
			assertNull(a.videoFrame);
		} finally {
			server.data.liveUrl = live;
		}
	}

	@Test
	public void aTapOutsideTheFailureDialogClosesTheScreenAsCancelDoes() {
		server.stop();
		try {
			LiveVideoActivity a = start(LiveVideoActivity.class, new Intent(app(), LiveVideoActivity.class));
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonAlertDialog);
			Dialog failed = ShadowDialog.getLatestDialog();
			// A touch with ACTION_OUTSIDE simulates tapping outside the dialog; it must dismiss
			// the dialog and finish the screen, as the cancel button does.
			failed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
			waitFor(() -> !failed.isShowing());
			assertTrue(a.isFinishing());
		} finally {
			// The server is started again so that the `server` field is not left stopped after
			// this test.
			server = SchoolServer.start();
		}
	}
}
