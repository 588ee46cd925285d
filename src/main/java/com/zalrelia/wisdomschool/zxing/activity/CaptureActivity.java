/*
 * Runs the scan screen. The camera opens once the activity is resumed and the preview surface
 * exists. Each preview frame is offered to a background decode, and the decoding flag lets only
 * one run at a time. DecodeTask posts its outcome to CaptureHandler on the main thread, which
 * either finishes with the text or clears the flag so the next frame is tried. onPause always
 * releases the camera, and openCamera is guarded so both onResume and the surface callback can
 * call it.
 */
package com.zalrelia.wisdomschool.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.zalrelia.wisdomschool.R;

/**
 * 扫一扫：相机预览帧交给zxing解码，成功后提示音并以RESULT_OK返回，extra "result"为扫描到的文字
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback,
		MediaPlayer.OnCompletionListener {
	Camera camera;
	private SurfaceHolder surfaceHolder;
	/**
	 * Records whether the surface exists, so onResume knows whether the camera can attach now or
	 * must wait for surfaceCreated.
	 */
	private boolean hasSurface = false;
	// true while a frame is being decoded, and after a success so later frames are ignored
	boolean decoding = false;
	/**
	 * Created during construction on the main thread, so messages sent from the decode thread are
	 * handled there.
	 */
	Handler handler = new CaptureHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera);
		surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasSurface) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	private void openCamera() {
		// A second call while the camera is open does nothing, since onResume and the surface
		// callbacks can both arrive.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(surfaceHolder);
			// 竖屏预览
			camera.setDisplayOrientation(90);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
			// Releases a camera that opened but failed to start, so a later onResume can open it
			// again.
			closeCamera();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared before release so no frame is delivered for a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	// Frames arrive on the main thread; one at a time is decoded on a worker thread.
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (decoding) {
			return;
		}
		// Set before the thread starts, so frames that arrive while it runs are dropped.
		decoding = true;
		// The frame's size comes from the current camera parameters, which DecodeTask needs to
		// read the byte array.
		Camera.Size size = camera.getParameters().getPreviewSize();
		new Thread(new DecodeTask(this, data, size.width, size.height)).start();
	}

	// 解码成功
	void handleDecode(String text) {
		// MediaPlayer.create returns null when the sound cannot be prepared, and the scan result
		// is still returned in that case.
		MediaPlayer beepPlayer = MediaPlayer.create(this, R.raw.beep);
		if (beepPlayer != null) {
			beepPlayer.setOnCompletionListener(this);
			beepPlayer.start();
		}
		// decoding stays true here, so frames that arrive before the activity closes are ignored.
		setResult(RESULT_OK, new Intent().putExtra("result", text));
		finish();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Each beep gets its own player, which is released when it finishes playing.
		mp.release();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			openCamera();
		}
	}

	// A host may report only the change (Robolectric's holder does), so it counts as created too.
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		surfaceCreated(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is not closed here; onPause does that.
		hasSurface = false;
	}

	/**
	 * Public with a single View parameter, the form a layout onClick attribute calls.
	 */
	public void onBack(View view) {
		finish();
	}
}
