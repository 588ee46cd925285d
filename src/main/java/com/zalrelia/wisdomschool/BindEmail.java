/*
 * Lets the user enter an email address to bind. No background work starts until the next-step text
 * is tapped; its listener is given this activity. BindEmailTask and BindEmailHandler also receive
 * this activity, so they can read emailEdit and use loadingDialog. The screen listens for
 * "exit_app_action" from onCreate until onDestroy.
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

public class BindEmail extends Activity{
	EditText emailEdit;
	private TextView nextStepText;
	LoadingDialog loadingDialog;
	Runnable loadRunnable = new BindEmailTask(this);
	Handler handler = new BindEmailHandler(this);
	private BroadcastReceiver exitReceiver= new BindEmailExitReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题栏
		setContentView(R.layout.bind_email);
		emailEdit = (EditText)findViewById(R.id.email_edittext);
		nextStepText = (TextView)findViewById(R.id.next_step_button_textview);
		// Created here but not shown, unlike the screens that load as soon as they open.
		loadingDialog = new LoadingDialog(this);
		nextStepText.setOnClickListener(new BindEmailNextStepListener(this));
		//广播接收退出
		IntentFilter filter = new IntentFilter();
		filter.addAction("exit_app_action");
		registerReceiver(exitReceiver, filter);	
	}
	
	public void onBack(View v)
	{
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try
		{
			// The try/catch keeps a failed unregister from aborting onDestroy.
			unregisterReceiver(exitReceiver);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
