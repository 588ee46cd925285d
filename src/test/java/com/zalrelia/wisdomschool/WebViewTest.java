/*
 * Tests WebViewActivity, which loads the url extra and shows the title extra. Back first leaves a
 * page's full-screen view, then steps back through the WebView history, and finishes the activity
 * only when no history is left. The WebView is paused and resumed along with the activity.
 * Robolectric's WebView loads nothing, so the test pushes history entries by hand.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebViewTest extends ScreenTest {

	private static void pressBack(WebViewActivity a) {
		// A full press sends down and then up, as a device does, so the test does not depend on
		// which of the two events the activity handles.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void opensTheUrlWithItsTitleAndBackWalksHistoryThenCloses() {
		Intent intent = new Intent(app(), WebViewActivity.class).putExtra("url", "http://school.example/weike/1.html")
				.putExtra("title", "扫一扫");
		WebViewActivity a = start(WebViewActivity.class, intent);
		WebView web = a.findViewById(R.id.wap_webView);
		assertEquals("扫一扫", text(a, R.id.webview_title_textview));
		assertEquals("http://school.example/weike/1.html", shadowOf(web).getLastLoadedUrl());
		// the history the page and a link followed on it leave (Robolectric's WebView loads nothing)
		shadowOf(web).pushEntryToHistory("http://school.example/weike/1.html");
		// Two entries leave one step of history for Back to walk.
		shadowOf(web).pushEntryToHistory("http://school.example/weike/2.html");
		// a page's video in full screen: Back leaves full screen and keeps the page
		View video = new View(a);
		// Shows a view as a page's full-screen video; the empty callback stands for the page's
		// hide request.
		shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> {});
		pressBack(a);
		assertNull(video.getParent());
		assertEquals(web, a.findViewById(R.id.wap_webView));
		// Leaving full screen puts the WebView back without going back in history.
		assertEquals("http://school.example/weike/2.html", web.getUrl());
		pressBack(a);
		assertEquals("http://school.example/weike/1.html", web.getUrl());
		assertFalse(a.isFinishing());
		// With no history left, this third Back finishes the activity.
		pressBack(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void thePageResumesWhenTheScreenComesBack() {
		Intent intent = new Intent(app(), WebViewActivity.class).putExtra("url", "http://school.example/weike/1.html");
		// Runs the activity through setup, then a pause, then a resume, so both calls reach the
		// WebView.
		WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().pause().resume().get();
		WebView web = a.findViewById(R.id.wap_webView);
		assertTrue(shadowOf(web).wasOnPauseCalled());
		assertTrue(shadowOf(web).wasOnResumeCalled());
	}
}
