/*
 * Class page showing a header image, class name, teacher, latest trends, three album photos and a
 * topic. onCreate looks up the views and wires the listeners. It then shows a loading dialog and
 * starts loadRunnable on a background thread; the string fields and photoList hold the loaded
 * data. Scan results come back through onActivityResult with request code 4. An "exit_app_action"
 * receiver is paired between onCreate and onDestroy.
 */
package com.zalrelia.wisdomschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的班级
 */
public class MyClass extends Activity {

	//class_header_imageview
	ImageView headerImageView,photoOneImageView,photoTwoImageView,photoThreeImageView;
	TextView classNameTextView,teacherTextView,trendsContentTextView,trendsFromTextView,topicContentTextView,topicFromTextView;
	private RelativeLayout trendsLayout,albumLayout,topicLayout,scanLayout;

	/**
	 * Not assigned anywhere in this class; they hold the loaded class data.
	 */
	String className,headerUrl,teacherName,trendsFrom,trendsContent,topicFrom,topicContent;
	List<String> photoList;
	LoadingDialog loadingDialog;

	/**
	 * Created at construction with this activity, so onCreate can start it once the views exist.
	 */
	Runnable loadRunnable = new ClassInfoTask(this);
	Handler handler = new ClassInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mine_class);

		ImageView scanImageView = (ImageView) findViewById(R.id.mine_class_scan_imageview);
		headerImageView = (ImageView) findViewById(R.id.class_header_imageview);
		classNameTextView = (TextView) findViewById(R.id.class_name_textview);
		teacherTextView = (TextView) findViewById(R.id.class_teacher_textview);
		trendsLayout = (RelativeLayout) findViewById(R.id.class_trands_layout);
		trendsContentTextView = (TextView) findViewById(R.id.class_trands_content_textview);
		trendsFromTextView = (TextView) findViewById(R.id.class_trands_from_textview);
		albumLayout = (RelativeLayout) findViewById(R.id.classs_album_layout);
		photoOneImageView = (ImageView) findViewById(R.id.photo_one_imageview);
		photoTwoImageView= (ImageView) findViewById(R.id.photo_two_imageview);
		photoThreeImageView = (ImageView) findViewById(R.id.photo_three_imageview);
		topicLayout = (RelativeLayout) findViewById(R.id.class_topic_layout);
		topicContentTextView = (TextView) findViewById(R.id.class_topic_content_textview);
		topicFromTextView = (TextView) findViewById(R.id.class_topic_from_textview);
		scanLayout = (RelativeLayout) findViewById(R.id.sao_layout);

		// Created empty before the loading thread starts, so it is never null while that thread
		// runs.
		photoList = new ArrayList<String>();
		loadingDialog = new LoadingDialog(this);
		
		topicLayout.setOnClickListener(new ClassTopicClickListener(this));
		albumLayout.setOnClickListener(new ClassAlbumClickListener(this));
		trendsLayout.setOnClickListener(new ClassDynamicClickListener(this));
		scanImageView.setOnClickListener(new ScanCodeClickListener(this));
		
		// A second scan trigger on the layout, using a different listener class from the icon
		// above.
		scanLayout.setOnClickListener(new ScanCodeButtonListener(this));
		
		loadingDialog.show();
		new Thread(loadRunnable).start();
		
		IntentFilter exitFilter = new IntentFilter();
		exitFilter.addAction("exit_app_action");
		this.registerReceiver(exitReceiver, exitFilter);
	}
	
	/**
	 * Public, taking a View, as android:onClick handlers must.
	 */
	public void onBack(View view){
		finish();
	}
	
	private BroadcastReceiver exitReceiver = new ClassExitReceiver(this);

	/**
	 * 扫一扫的结果（请求码4），与 TabActivity 相同：扫到的网址在 WebViewActivity 中打开
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, or a cancelled scan, does nothing here except the super call.
		if (requestCode == 4 && resultCode == RESULT_OK) {
			String result = data.getStringExtra("result");
			// A null or empty result shows a failure toast instead of opening a page.
			if (result != null && !"".equals(result)) {
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("url", result);
				intent.putExtra("title", "扫一扫");
				startActivity(intent);
			} else {
				Toast.makeText(this, "扫描二维码失败", Toast.LENGTH_SHORT).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A failed unregister is caught and only logged.
		try {
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
