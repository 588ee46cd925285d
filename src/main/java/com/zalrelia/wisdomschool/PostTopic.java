/*
 * Screen for posting a topic with a title and a body. The send button goes to
 * PostTopicSubmitClickListener, while loadRunnable and uiHandler pair the background submit task
 * with its main-thread handler; both reach the fields through this activity. Back opens ClassTopic
 * again before finishing, and an exit_app_action broadcast finishes the screen.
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
import android.widget.EditText;

import com.zalrelia.wisdomschool.views.LoadingDialog;

/**
 * 发表话题：标题和内容，提交后回到话题列表
 */
public class PostTopic extends Activity {
	EditText titleEdit;
	EditText contentEdit;
	LoadingDialog loadingDialog;
	Runnable loadRunnable = new PostTopicSubmitTask(this);
	Handler uiHandler = new PostTopicHandler(this);
	private BroadcastReceiver exitReceiver = new PostTopicExitReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.post_topic);
		titleEdit = (EditText) findViewById(R.id.title_edittext);
		contentEdit = (EditText) findViewById(R.id.content_edittext);
		loadingDialog = new LoadingDialog(this);
		findViewById(R.id.send_button_textview).setOnClickListener(new PostTopicSubmitClickListener(this));
		//退出app
		IntentFilter filter = new IntentFilter();
		filter.addAction("exit_app_action");
		registerReceiver(exitReceiver, filter);
	}

	// ClassTopic finished itself before opening this screen, so back opens it again.
	public void onBack(View view) {
		startActivity(new Intent(this, ClassTopic.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws if the receiver is already gone; the catch keeps onDestroy
			// completing.
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
