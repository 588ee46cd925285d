/*
 * Tests the QR scan entry points. It builds a synthetic NV21 camera frame that holds a
 * ZXing-encoded QR code, feeds it to CaptureActivity's camera preview callback, copies the capture
 * result back to the screen that asked for it, and checks that a WebViewActivity opens with the
 * decoded text.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalrelia.wisdomschool.zxing.activity.CaptureActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class ScanTest extends ScreenTest {

	/** A 640x480 NV21 preview frame showing a QR code of text. */
	private static byte[] frame(String text) throws Exception {
		// NV21 stores a full-size luma plane followed by half as many interleaved chroma bytes.
		// For 640x480 that is 307200 + 153600 = 460800 bytes.
		int w = 640, h = 480;
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		byte[] nv21 = new byte[w * h * 3 / 2];
		// 128 is neutral chroma. Only the luma plane is overwritten below, so the frame is
		// greyscale.
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// The 300x300 code is centred: (640-300)/2 = 170 across and (480-300)/2 = 90 down.
				// Pixels outside it stay white (255).
				int qx = x - (w - 300) / 2, qy = y - (h - 300) / 2;
				boolean dark = qx >= 0 && qy >= 0 && qx < 300 && qy < 300 && qr.get(qx, qy);
				nv21[y * w + x] = (byte) (dark ? 0 : 255);
			}
		}
		return nv21;
	}

	/** Starts the scanner the app asked for with request 4, shows it a QR code of text and hands its result back. */
	private static void scan(Activity from, String text) throws Exception {
		// This consumes the app's pending startActivityForResult call, so it must come right after
		// the tap that starts the scan.
		ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(4, asked.requestCode);
		CaptureActivity capture = start(CaptureActivity.class, asked.intent);
		SurfaceView preview = capture.findViewById(R.id.preview_view);
		// Reports a 640x480 surface, the same size as the frame, before any frame is delivered.
		shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.OPAQUE, 640, 480);
		Camera camera = ReflectionHelpers.getField(capture, "camera"); // package-private
		shadowOf(camera).invokePreviewCallback(frame(text));
		waitFor(capture::isFinishing);
		// Passes the capture screen's result code and intent to the requesting activity as if the
		// scanner had returned.
		shadowOf(from).receiveResult(asked.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}

	private static void assertOpensInWebView(String url) {
		Intent web = nextStarted();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(url, web.getStringExtra("url"));
		assertEquals("扫一扫", web.getStringExtra("title"));
	}

	@Test
	public void homeScanDecodesAQrCodeAndOpensItsUrl() throws Exception {
		signIn("20150001");
		TabActivity tab = start(TabActivity.class, new Intent());
		tab.findViewById(R.id.home_new_scan_linearlayout).performClick();
		scan(tab, "http://school.example/weike/1.html");
		assertOpensInWebView("http://school.example/weike/1.html");
	}

	@Test
	public void myClassScanHandsItsResultOnTheSameWay() throws Exception {
		signIn("20150001");
		MyClass c = start(MyClass.class, new Intent());
		c.findViewById(R.id.sao_layout).performClick();
		scan(c, "http://school.example/notice/7.html");
		assertOpensInWebView("http://school.example/notice/7.html");
	}
}
