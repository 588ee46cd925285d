/*
 * Phone binding screen in two steps: one listener on getCodeText and one on nextStepText, each
 * built with this activity. It holds three Runnable/Handler pairs as fields, named for sending a
 * code, saving the phone and checking it. All of them receive this activity, so they share its
 * edit texts, phoneNumber, countdownSeconds, timer, timerTask and loadingDialog. onDestroy
 * unregisters the exit receiver and stops any timer, so nothing keeps ticking after the screen is
 * gone.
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

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneNumber extends Activity{
	EditText phoneEdit,verifyEdit;
	TextView getCodeText;
	private TextView nextStepText;
	LoadingDialog loadingDialog;
	Timer timer;
	TimerTask timerTask;
	/**
	 * The number the code was sent to; starts as an empty string, not null.
	 */
	String phoneNumber = "";
	int countdownSeconds = 120;
	Runnable sendCodeLoader = new SendCodeTask(this),submitLoader = new SavePhoneTask(this),phoneCheckRunnable = new CheckPhoneRunnable(this);
	Handler sendCodeHandler = new CountdownHandler(this),submitHandler = new BindPhoneNumberResultHandler(this),phoneCheckHandler = new BindPhoneCheckHandler(this);
	private BroadcastReceiver exitReceiver= new BindPhoneExitReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题栏
		setContentView(R.layout.bind_phone_number);
		phoneEdit = (EditText)findViewById(R.id.phone_num_edittext);
		verifyEdit = (EditText)findViewById(R.id.verify_num_edittext);
		getCodeText = (TextView)findViewById(R.id.get_verification_button_textview);
		nextStepText = (TextView)findViewById(R.id.next_step_button_textview);	
		loadingDialog = new LoadingDialog(this);
		getCodeText.setOnClickListener(new SendCodeClickListener(this));
		nextStepText.setOnClickListener(new BindSubmitClickListener(this));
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
			unregisterReceiver(exitReceiver);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		// Timer.cancel discards any tasks still scheduled on it. The null check covers a screen
		// closed before a timer was created, and setting the field to null drops the reference.
		if(timer!=null)
		{
			timer.cancel();
			timer = null;
		}
		if(timerTask!=null)
		{
			// TimerTask.cancel stops this task from running again; it is done as well as
			// cancelling the timer.
			timerTask.cancel();
			timerTask = null;
		}
	}
}
