/*
 * Screen for the user's own album while it has no photos. It reads the album's fields from the
 * launching intent and opens the manage menu and the photo-source menu from its buttons. Album
 * deletion runs on a thread through deleteAlbumRunnable, and its results go to deleteAlbumHandler.
 * A camera shot returns through onActivityResult, which queues the shot's path in
 * BitmapSampler.paths and opens PublishedActivity with the album's name, id and class. One
 * receiver listens for both upload completion and app exit.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalrelia.wisdomschool.utils.BitmapSampler;
import com.zalrelia.wisdomschool.views.ActionPopupWindow;
import com.zalrelia.wisdomschool.views.LoadingDialog;
import com.zalrelia.wisdomschool.views.ManagerPopupWindow;

import java.io.File;

/**
 * 自己的空相册：管理（编辑、删除相册）和上传照片。albumName and its title view are static, so
 * changeName works without an instance; they hold the values of the most recently created screen.
 */
public class NoPhotoMine extends Activity {
	static String albumName;
	private static TextView albumNameTextView;
	String albumId, accessLevel, coverPath, timeText, className;
	// file name of the camera shot in the cache folder
	String photoFileName;
	View manageButton;
	View updateButton;
	// 管理菜单 and 上传菜单, built on first use
	ManagerPopupWindow managePopup;
	ActionPopupWindow photoSourcePopup;
	LoadingDialog loadingDialog;
	View.OnClickListener manageMenuClickListener = new NoPhotoMineMenuClickListener(this);
	View.OnClickListener photoSourceClickListener = new NoPhotoMinePhotoSourceClickListener(this);
	Runnable deleteAlbumRunnable = new DeleteAlbumTask(this);
	Handler deleteAlbumHandler = new DeleteAlbumHandler(this);
	private BroadcastReceiver receiver = new NoPhotoMineReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.no_photo_mine);
		// A missing name extra leaves albumName null, and the title then shows it as "null"
		// through String.valueOf.
		albumName = getIntent().getStringExtra("name");
		albumId = getIntent().getStringExtra("album_id");
		accessLevel = getIntent().getStringExtra("access");
		coverPath = getIntent().getStringExtra("cover");
		timeText = getIntent().getStringExtra("time");
		className = getIntent().getStringExtra("class_name");
		albumNameTextView = (TextView) findViewById(R.id.album_name);
		manageButton = findViewById(R.id.manage_textview);
		updateButton = findViewById(R.id.update_button_textview);
		loadingDialog = new LoadingDialog(this);
		albumNameTextView.setText(String.valueOf(albumName));
		manageButton.setOnClickListener(new ShowManageMenuClickListener(this));
		updateButton.setOnClickListener(new ShowPhotoMenuClickListener(this));
		findViewById(R.id.no_photo_imageview).setOnClickListener(new NoPhotoSelectedClickListener(this));
		// 上传完成后改为打开ScanAlbum；退出app
		IntentFilter filter = new IntentFilter();
		filter.addAction("upload_image_finish_action");
		filter.addAction("exit_app_action");
		registerReceiver(receiver, filter);
	}

	/**
	 * Called by EditAlbumHandler after a rename. Needs a NoPhotoMine to have been created.
	 */
	public static void changeName(String name) {
		albumNameTextView.setText(name);
		albumName = name;
	}

	public void onBack(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws if the receiver is not registered; the catch keeps
			// onDestroy from failing in that case.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is the request code NoPhotoMinePhotoSourceClickListener uses to start the camera. A
		// cancelled shot returns another result code, so nothing is queued.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			// The camera wrote the shot to the file NoPhotoMinePhotoSourceClickListener named.
			BitmapSampler.paths.add(Environment.getExternalStorageDirectory() + "/wisdommschool/cache" + File.separator + photoFileName);
			Intent intent = new Intent(this, PublishedActivity.class);
			// FLAG_ACTIVITY_SINGLE_TOP reuses a PublishedActivity already at the top of the task
			// instead of stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The static albumName is sent, so a rename made through changeName reaches the
			// publish screen.
			intent.putExtra("albumName", albumName);
			intent.putExtra("albumId", albumId);
			intent.putExtra("className", className);
			startActivity(intent);
		}
	}
}
