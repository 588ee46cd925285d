/*
 * Edits an album name: onCreate shows the class and album names passed in the intent, places the
 * cursor after the name and gives the save click to EditAlbumSaveClickListener, which receives
 * this activity. That listener can reach loadTask, handler, loadingDialog and albumNameEdit,
 * because all four are package-visible. Like the other screens here, it registers for
 * "exit_app_action" and unregisters in onDestroy.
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

public class EditAlbum extends Activity {

	private TextView saveText;
	private TextView classText;
	EditText albumNameEdit;
	
	LoadingDialog loadingDialog;
	/**
	 * 加载任务
	 */
	Runnable loadTask = new AlbumUpdateRunnable(this);
	/**
	 * 处理器
	 */
	Handler handler = new EditAlbumHandler(this);

	/**
	 * 重写onCreate方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_album);
		
		saveText = (TextView) this.findViewById(R.id.save_textview);
		albumNameEdit = (EditText) this.findViewById(R.id.album_name_edittext);
		classText = (TextView) this.findViewById(R.id.class_textview);
		loadingDialog = new LoadingDialog(EditAlbum.this);
		// String.valueOf turns a missing extra into the visible text "null" instead of an empty
		// field.
		classText.setText(String.valueOf(getIntent().getStringExtra("class_name")));
		albumNameEdit.setText(String.valueOf(getIntent().getStringExtra("album_name")));
		// Selecting at the text length puts the cursor after the last character, e.g. position 4
		// for "Trip".
		albumNameEdit.setSelection(String.valueOf(albumNameEdit.getText()).length());
		saveText.setOnClickListener(new EditAlbumSaveClickListener(this));
		
		//退出app
		IntentFilter intentFilter = new IntentFilter();// 过滤Intent
		intentFilter.addAction("exit_app_action");// 加入action
		registerReceiver(exitReceiver, intentFilter);// 注册广播接收器
	
	}

	/**
	 * Finishes without saving anything.
	 */
	public void onBack(View view) {
		finish();
	}
	
	//退出APP
	private BroadcastReceiver exitReceiver = new EditAlbumExitReceiver(this);
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
		// The try keeps an unregister failure from crashing onDestroy.
		unregisterReceiver(exitReceiver);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
