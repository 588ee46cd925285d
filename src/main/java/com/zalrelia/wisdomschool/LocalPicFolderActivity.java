/*
 * Lists local picture folders in a grid. onCreate reads the album context extras and shows a
 * loading dialog, then starts loadRunnable on a background thread. The grid is not built in
 * onCreate: the static initGridView binds albums to it, so albums must be filled first. An
 * "exit_app_action" receiver is paired between onCreate and onDestroy.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalrelia.wisdomschool.adapter.FolderAdapter;
import com.zalrelia.wisdomschool.utils.ImageHelper;
import com.zalrelia.wisdomschool.utils.PictureFolder;
import com.zalrelia.wisdomschool.views.LoadingDialog;

import java.util.List;


public class LocalPicFolderActivity extends Activity {

    List<PictureFolder> albums;
    GridView gridView;
    FolderAdapter albumAdapter;
    ImageHelper imageHelper;
    LoadingDialog loadingDialog;
    /**
     * Static, so a single bitmap is shared by every instance and outlives any one of them.
     */
    public static Bitmap defaultBitmap;
    
	boolean isAdd = false;
	String albumId,albumName;
	String className ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.local_picture_folder);
		
		isAdd = getIntent().getBooleanExtra("IsAdd", false);
		albumId = getIntent().getStringExtra("albumId");
		albumName = getIntent().getStringExtra("albumName");
		className = getIntent().getStringExtra("className");

		ImageView backImageView = (ImageView) findViewById(R.id.local_picture_folder_back_imageview);
		backImageView.setOnClickListener(new LocalPicFolderCloseListener(this));
		
		imageHelper = ImageHelper.getHelper();
		imageHelper.init(getApplicationContext());
		
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		// The dialog is shown before the thread starts, so it covers the whole load. Nothing in
		// this class dismisses it.
		new Thread(loadRunnable).start();
		
		IntentFilter exitFilter = new IntentFilter();
		exitFilter.addAction("exit_app_action");
		this.registerReceiver(exitReceiver, exitFilter);
	}

	/**
	 * 初始化相册列表
	 */
	static void initGridView(LocalPicFolderActivity activity) {
		// Touches views, so it must run on the main thread, after albums has been set; the adapter
		// receives albums exactly as it is at this moment.
		activity.gridView = (GridView) activity.findViewById(R.id.local_picture_folder_gridview);
		activity.albumAdapter = new FolderAdapter(activity, activity.albums);
		activity.gridView.setAdapter(activity.albumAdapter);
		activity.gridView.setOnItemClickListener(new LocalPicFolderItemClickListener(activity));
	}

    /**
     * Created at construction, before onCreate starts the loading thread.
     */
    Handler handler = new LocalPicFolderHandler(this);
    
    private Runnable loadRunnable = new LocalPicFolderLoadTask(this);
    
    /**
     * 动态监听
     */
    private BroadcastReceiver exitReceiver = new LocalPicFolderExitReceiver(this);
	
	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// A failed unregister is caught and only logged.
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
