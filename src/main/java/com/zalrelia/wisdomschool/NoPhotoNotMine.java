/*
 * Screen for another user's album that has no photos. It only shows the album name from the name
 * extra and offers no actions. Registering for exit_app_action lets a global exit finish it, and
 * onDestroy unregisters.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 别人的空相册：只显示相册名
 */
public class NoPhotoNotMine extends Activity {
	private BroadcastReceiver exitReceiver = new NoPhotoNotMineExitReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.no_photo_not_mine);
		((TextView) findViewById(R.id.album_name_textview)).setText(String.valueOf(getIntent().getStringExtra("name")));
		//退出app
		IntentFilter filter = new IntentFilter();
		filter.addAction("exit_app_action");
		registerReceiver(exitReceiver, filter);
	}

	public void onBack(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The catch swallows the exception unregisterReceiver throws when the receiver is no
			// longer registered.
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
