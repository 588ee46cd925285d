/*
 * Screen for creating an album inside a class. It shows the class passed in as the class_name
 * extra, takes the album name, and hands the save tap to SaveAlbumClickListener. The create
 * request runs on a thread through createAlbumRunnable and reports through uiHandler on the main
 * thread, so the result fields live on the activity. An exit_app_action broadcast finishes the
 * screen.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrelia.wisdomschool.views.LoadingDialog;

/**
 * 新建相册：相册名1至10个字，创建后打开该相册
 */
public class NewAlbum extends Activity {
	EditText albumNameEdit;
	LoadingDialog loadingDialog;
	// filled by CreateAlbumTask from the new album
	String albumId, accessLevel, coverPath, timeText, albumName;
	String className;
	Runnable createAlbumRunnable = new CreateAlbumTask(this);
	Handler uiHandler = new CreateAlbumHandler(this);
	private BroadcastReceiver exitReceiver = new NewAlbumExitReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_album);
		albumNameEdit = (EditText) findViewById(R.id.album_name_edittext);
		// className keeps the raw extra, which may be null; String.valueOf on the next line shows
		// a missing one as the text "null" instead of failing.
		className = getIntent().getStringExtra("class_name");
		((TextView) findViewById(R.id.class_textview)).setText(String.valueOf(className));
		loadingDialog = new LoadingDialog(this);
		findViewById(R.id.save_textview).setOnClickListener(new SaveAlbumClickListener(this));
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
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
