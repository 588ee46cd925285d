/*
 * First step of password recovery. Taps on the get-code and next-step buttons go to
 * SendSmsClickListener and NotifyPhoneNextStepListener, which start the tasks below on threads.
 * Each task reports to the handler paired with it on the main thread. Listeners and handlers share
 * state through this activity. phoneNumber links the number that received a code to the one
 * checked at the next step. countdownSeconds, countdownTimer and countdownTask hold the resend
 * countdown.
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

/**
 * 找回密码第一步：验证已注册的手机号和短信验证码，通过后进入 GetPassword
 */
public class NotifyPhone extends Activity {
	EditText phoneEdit, codeEdit;
	TextView getCodeButton;
	private TextView nextStepText;
	LoadingDialog loadingDialog;
	Timer countdownTimer;
	TimerTask countdownTask;
	/**
	 * 发送验证码时记下的手机号，从空串开始
	 */
	String phoneNumber = "";
	/**
	 * 重新获取验证码前的倒计时秒数
	 */
	int countdownSeconds = 120;
	/**
	 * 检查手机号已注册 → 发送验证码；下一步时再检查手机号。每个任务的处理器在下一行。
	 */
	Runnable phoneCheckRunnable = new CheckInputPhoneTask(this), sendCodeRunnable = new SendSmsCodeTask(this), verifyRunnable = new CheckPhoneTask(this);
	Handler phoneCheckHandler = new PhoneCheckHandler(this), sendCodeHandler = new VerificationCodeHandler(this), verifyHandler = new CheckPhoneResultHandler(this);
	private BroadcastReceiver exitReceiver = new NotifyPhoneExitReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题栏
		setContentView(R.layout.notify_phone);
		phoneEdit = (EditText) findViewById(R.id.phone_num_edittext);
		codeEdit = (EditText) findViewById(R.id.verify_num_edittext);
		getCodeButton = (TextView) findViewById(R.id.get_verification_button_textview);
		nextStepText = (TextView) findViewById(R.id.next_step_button_textview);
		loadingDialog = new LoadingDialog(this);
		getCodeButton.setOnClickListener(new SendSmsClickListener(this));
		nextStepText.setOnClickListener(new NotifyPhoneNextStepListener(this));
		//广播接收退出
		IntentFilter filter = new IntentFilter();
		filter.addAction("exit_app_action");
		registerReceiver(exitReceiver, filter);
	}

	public void onBack(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws if the receiver is already gone; the catch lets the timer
			// cleanup below still run.
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 停止倒计时，界面关闭后不再计时
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		// Each field is checked for null separately because either can still be unassigned when
		// the screen closes.
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}
}
