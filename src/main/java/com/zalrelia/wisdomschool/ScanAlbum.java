/*
 * Shows one album's photos in a list that is loaded on a background thread, with a footer view at
 * the end. Users whose "access" extra is "1" can also manage the album, delete photos and add new
 * ones. onCreate reads the extras, resets the static selectMode and canManage flags, registers a
 * receiver for upload and exit broadcasts, shows the loading dialog and starts loadPhotosRunnable;
 * its results come back through photosHandler. The static helpers showPhotoList and
 * refreshPhotoList act on the ScanAlbum they are given. albumName and albumNameTextView are
 * static, so changeName reaches the most recently created instance. A camera shot (request 1001)
 * is pushed into the shared BitmapSampler.paths, and PublishedActivity is opened for that album.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelia.wisdomschool.adapter.ScanAlbumAdapter;
import com.zalrelia.wisdomschool.model.PhotoInfo;
import com.zalrelia.wisdomschool.utils.BitmapSampler;
import com.zalrelia.wisdomschool.utils.ImageLoader;
import com.zalrelia.wisdomschool.views.ActionPopupWindow;
import com.zalrelia.wisdomschool.views.LoadingDialog;
import com.zalrelia.wisdomschool.views.ManagerPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanAlbum extends Activity{
	ImageView coverView;
	TextView manageTextView;
	RelativeLayout updateLayout;
	TextView updateButton;
	private TextView timeTextView;
	ListView photoListView;
	TextView deleteTextView;
	LoadingDialog loadingDialog;
	ManagerPopupWindow managePopup;
	
	ScanAlbumAdapter photoAdapter;
	List<PhotoInfo> photos;
	View footView;
	List<Integer> selectedIndexes;
	String albumId;
	/**
	 * Static, so it is shared by all instances and changeName can update it without an instance.
	 */
	static String albumName;
	String className;
	String pageStart = "0";
	String pageEnd = "0";
	String cacheFileName;
	/**
	 * Once true, showPhotoList skips adding a footer and refreshPhotoList removes the existing
	 * one.
	 */
	boolean footerAdded = false;
	// a next page is on its way
	boolean isLoading = false;
	boolean deleteMode = false;
	/**
	 * Static so other classes can read them without an instance; onCreate resets both on each
	 * launch.
	 */
	public static boolean selectMode = false;
	public static boolean canManage = false;
	
	ActionPopupWindow photoSourcePopup;
	
	Runnable deletePhotosRunnable = new ScanAlbumDeletePhotosTask(this);
	
	Handler deletePhotosHandler = new ScanAlbumDeletePhotosHandler(this);
	
	Runnable loadPhotosRunnable = new LoadPhotosTask(this);
	
	Handler photosHandler = new ScanAlbumPhotosHandler(this);
	
	Runnable deleteAlbumRunnable = new ScanAlbumDeleteAlbumTask(this);
	
	Handler deleteAlbumHandler = new ScanAlbumDeleteAlbumHandler(this);
	
	View.OnClickListener photoSourceClickListener = new ScanAlbumPhotoSourceClickListener(this);
	
	View.OnClickListener manageClickListener = new AlbumMenuClickListener(this);
	
	private BroadcastReceiver uploadReceiver = new ScanAlbumReceiver(this);
	
	static void setFooterAdded(ScanAlbum album) {
		album.footerAdded = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scan_album);
		albumName = getIntent().getStringExtra("name");
		albumId = getIntent().getStringExtra("album_id");
		className = getIntent().getStringExtra("class_name");
		coverView = (ImageView) findViewById(R.id.cover_imageview);
		manageTextView = (TextView) findViewById(R.id.manage_textview);
		updateLayout = (RelativeLayout) findViewById(R.id.update_layout);
		updateButton = (TextView) findViewById(R.id.update_button_textview);
		timeTextView = (TextView) findViewById(R.id.time_textview);
		photoListView = (ListView) findViewById(R.id.photo_listview);
		albumNameTextView = (TextView) findViewById(R.id.album_name);
		deleteTextView = (TextView) findViewById(R.id.delete_textview);
		loadingDialog = new LoadingDialog(this);
		photos = new ArrayList<PhotoInfo>();
		selectedIndexes = new ArrayList<Integer>();
		// The launcher must pass "access": getStringExtra returns null when the key is absent, and
		// calling toString on that throws.
		String access = getIntent().getStringExtra("access").toString();
		selectMode = false;
		// Only the exact string "1" grants management; any other value hides the update and manage
		// controls.
		if (access.equals("1")) {
			canManage = true;
			updateLayout.setVisibility(RelativeLayout.VISIBLE);
			manageTextView.setVisibility(RelativeLayout.VISIBLE);
		}else{
			canManage = false;
			updateLayout.setVisibility(RelativeLayout.GONE);
			manageTextView.setVisibility(RelativeLayout.GONE);
		}
		ImageLoader.from(this).displayImage(coverView, String.valueOf(getIntent().getStringExtra("cover")), R.drawable.no_pic, coverView.getWidth(), coverView.getHeight());
		// Needs a time string of at least 16 characters: "yyyy-MM-dd HH:mm:ss" keeps "yyyy-MM-dd
		// HH:mm", while a missing extra becomes "null", which is too short, and substring throws.
		timeTextView.setText(String.valueOf(getIntent().getStringExtra("time")).substring(0,16));
		albumNameTextView.setText(String.valueOf(getIntent().getStringExtra("name")));
		manageTextView.setOnClickListener(new ScanAlbumManageClickListener(this));
		deleteTextView.setOnClickListener(new ScanAlbumDeleteClickListener(this));
		updateButton.setOnClickListener(new ScanAlbumAddClickListener(this));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("upload_image_finish_action");
		intentFilter.addAction("exit_app_action");
		// Unregistered in onDestroy, where a failure to unregister is caught so teardown
		// continues.
		registerReceiver(uploadReceiver, intentFilter);
		loadingDialog.show();
		new Thread(loadPhotosRunnable).start();
	}
	private static TextView albumNameTextView;
	
	/**
	 * Adds the footer only while footerAdded is false. It then binds a new adapter over photos,
	 * handing it photosHandler.
	 */
	static void showPhotoList(ScanAlbum album) {
		if (!album.footerAdded) {
			album.footView = LayoutInflater.from(album).inflate(R.layout.footview, null);
			album.photoListView.addFooterView(album.footView);
		}
		// A new adapter is built and bound on each call, and the scroll listener is attached
		// again.
		album.photoAdapter = new ScanAlbumAdapter(album, album.photos, album.photosHandler);
		album.photoListView.setAdapter(album.photoAdapter);
		album.photoListView.setOnScrollListener(new ScanAlbumScrollListener(album));
	}
	
	/**
	 * Requires that showPhotoList has already set photoAdapter; otherwise notifyDataSetChanged is
	 * called on null.
	 */
	static void refreshPhotoList(ScanAlbum album) {
		if (album.footerAdded) {
			album.photoListView.removeFooterView(album.footView);
		}
		album.photoAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Works only after onCreate has set the static text view, and it changes the view of the most
	 * recently created instance.
	 */
	public static void changeName(String name) {
		albumNameTextView.setText(name);
		albumName = name;
	}
	
	/**
	 * Public, returns void and takes one View, the signature the platform needs for a click
	 * handler named in a layout.
	 */
	public void onBack(View view){
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(uploadReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The null and isRecycled checks stop a later destroy from recycling the same shared
		// bitmap twice.
		if(LocalPicFolderActivity.defaultBitmap != null && !LocalPicFolderActivity.defaultBitmap.isRecycled()) {
			LocalPicFolderActivity.defaultBitmap.recycle();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case 1001:
			if(resultCode == RESULT_OK) {
			    // Rebuilt from the same cacheFileName given to the camera, so it points at the new
			    // shot.
			    final String path = Environment.getExternalStorageDirectory() + "/wisdommschool/cache" + File.separator + cacheFileName;
			    BitmapSampler.paths.add(path);
				Intent intent = new Intent(this, PublishedActivity.class);
				// SINGLE_TOP reuses a PublishedActivity already on top of the stack instead of
				// stacking a second one.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("albumName", albumName);
				intent.putExtra("albumId", albumId);
				intent.putExtra("className", className);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
}
