/*
 * Shows the local pictures passed in the "imagelist" extra as a grid through PictureAdapter, which
 * also receives this activity's handler. The album context extras (IsAdd, albumId, albumName,
 * className) are only kept so they can be passed back. The Back key reopens LocalPicFolderActivity
 * with them and finishes this screen. An "exit_app_action" receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelia.wisdomschool.adapter.PictureAdapter;
import com.zalrelia.wisdomschool.utils.LocalPicture;
import com.zalrelia.wisdomschool.utils.ImageHelper;

import java.util.List;

public class LocalPicActivity extends Activity {

    List<LocalPicture> pictures;
    GridView gridView;
    PictureAdapter pictureAdapter;

    ImageHelper imageHelper;
    
    boolean isAdd = false;
    
    String albumId;
    String className ;
    String albumName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.local_picture_list);

        // The helper is a shared instance; it is initialised with the application context, so it
        // does not hold on to this activity.
        imageHelper = ImageHelper.getHelper();
        imageHelper.init(getApplicationContext());
        // Unchecked cast: the extra must be a List of LocalPicture. A missing extra leaves it
        // null, and it is passed to the adapter as is.
        pictures = (List<LocalPicture>) getIntent().getSerializableExtra("imagelist");
        isAdd = getIntent().getBooleanExtra("IsAdd", false);
        albumId = getIntent().getStringExtra("albumId");
        albumName = getIntent().getStringExtra("albumName");
        className = getIntent().getStringExtra("className");
        gridView = (GridView) findViewById(R.id.local_picture_list_gridview);

        // handler is declared further down but, as a field initialiser, already exists here,
        // because field initialisers run at construction, before onCreate.
        pictureAdapter = new PictureAdapter(this, pictures, handler);
        gridView.setAdapter(pictureAdapter);

        gridView.setOnItemClickListener(new LocalPicItemClickListener(this));
        
        ImageView backImageView = (ImageView) findViewById(R.id.local_picture_list_back_imageview);
        backImageView.setOnClickListener(new LocalPicBackClickListener(this));
        
        TextView confirmTextView = (TextView) findViewById(R.id.local_picture_list_finish_textview);
        confirmTextView.setOnClickListener(new LocalPicConfirmClickListener(this));
        
		IntentFilter exitFilter = new IntentFilter();
		exitFilter.addAction("exit_app_action");
		this.registerReceiver(exitReceiver, exitFilter);
        
    }

    Handler handler = new LocalPicHandler(this);
    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // FLAG_ACTIVITY_SINGLE_TOP reuses the folder screen if it is already on top instead of
        // stacking a new one. The four extras are echoed back so that screen keeps the same album
        // context.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this,LocalPicFolderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("IsAdd", isAdd);
			intent.putExtra("albumName", albumName);
			intent.putExtra("albumId", albumId);
			intent.putExtra("className", className);
			startActivity(intent);
            finish();
            // Returning true stops the default Back handling from running a second time.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
    
    /**
     * 动态监听
     */
	private BroadcastReceiver exitReceiver = new LocalPicExitReceiver(this);
	
	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws if the receiver is not registered; the catch keeps that
			// from crashing onDestroy.
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
    
}
