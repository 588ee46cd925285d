/*
 * Shows a full-screen splash image, then after 2000 ms runs one of two timer tasks.
 * WelcomeTimeoutTask runs when no user token is saved. WelcomeReadyTask runs when a token is
 * saved, and in that case CheckTokenTask also starts right away on a new thread. onDestroy cancels
 * the timer and its task and recycles the splash bitmap.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomePageActivity extends Activity {

	int readyCount = 0;
	private Timer timer;
	private TimerTask timerTask;

	// Background task started when a token is saved
	private Runnable checkTokenRunnable = new CheckTokenTask(this);

	// Handler for the background task
	Handler handler = new WelcomeHandler(this);

	private Bitmap splashBitmap;

	/**
	 * Covers the deprecated FILL_PARENT constants used below.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);

		ImageView splashImg = new ImageView(this);
		splashImg.setLayoutParams(layoutParams);
		splashImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		splashBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.start);
		splashImg.setImageBitmap(splashBitmap);
		setContentView(splashImg);

		// Check saved user token
		if ("".equals(PhoneInfoUtils.getShareData(this, "usertoken"))) {
			// No saved token
			timer = new Timer();
			// Used when getShareData returns an empty string for "usertoken".
			timerTask = new WelcomeTimeoutTask(this);
			// A one-shot run 2000 ms from now on the Timer's own thread, not the UI thread.
			timer.schedule(timerTask, 2000);
		} else {
			// Saved token present
			timer = new Timer();
			timerTask = new WelcomeReadyTask(this);
			timer.schedule(timerTask, 2000);

			// The token check runs at the same time as the 2000 ms wait rather than after it.
			new Thread(checkTokenRunnable).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancelling here stops a task that is still pending from running against the destroyed
		// activity.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}

		// The isRecycled check skips a second recycle of the same bitmap.
		if (splashBitmap != null && !splashBitmap.isRecycled()) {
			splashBitmap.recycle();
		}
	}

}
