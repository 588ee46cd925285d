/*
 * Drives the verification-code button on the bind-phone screen, on the thread that owns this
 * handler. Message 101 (code sent) disables the button, sets countdownSeconds to 120 and starts a
 * Timer whose task posts message 1 once a second. Each message 1 lowers the counter and shows it
 * in the button label. Once the counter falls below zero, the button is restored and the timer and
 * task are cancelled and cleared. Messages 102 and 103 only show a toast, and every message ends
 * by dismissing the loading dialog if it is showing.
 */
package com.zalrelia.wisdomschool;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

final class CountdownHandler extends Handler
{
	CountdownHandler(BindPhoneNumber bindPhoneNumber)
	{
		this.bindPhoneNumber = bindPhoneNumber;
	}

	public final void handleMessage(Message message)
	{
		super.handleMessage(message);

		switch (message.what)
		{
		case 1: // 计时
			bindPhoneNumber.countdownSeconds--; // 倒计时秒数
			// The test is below zero rather than at zero, so the label shows "(0)" for one tick
			// first. Starting from 120, the button comes back on the 121st tick, about two minutes
			// after the code was sent.
			if (bindPhoneNumber.countdownSeconds < 0) {
				bindPhoneNumber.getCodeText.setClickable(true);
				bindPhoneNumber.getCodeText.setText(R.string.get_verification);
				bindPhoneNumber.getCodeText.setBackgroundResource(R.drawable.shape_bg_orange_corner);

				// The null checks let this branch run without error if a stray tick arrives after
				// the timer and task were already cleared.
				if (bindPhoneNumber.timer != null) {
					bindPhoneNumber.timer.cancel(); // 取消计时器
					bindPhoneNumber.timer = null; // 释放资源
				}
				if (bindPhoneNumber.timerTask != null) {
					bindPhoneNumber.timerTask.cancel(); // 取消TimerTask
					bindPhoneNumber.timerTask = null; // 释放资源
				}
			} else {
				bindPhoneNumber.getCodeText.setText(bindPhoneNumber.getString(R.string.get_verification)
						+ "(" + bindPhoneNumber.countdownSeconds + ")");
			}
			break;
		case 101: // 发送验证码成功
			Toast.makeText(bindPhoneNumber, R.string.get_verification_success, Toast.LENGTH_SHORT).show();
			bindPhoneNumber.getCodeText.setClickable(false); // 设置不可按
			bindPhoneNumber.getCodeText.setBackgroundColor(bindPhoneNumber.getResources().getColor(R.color.main_line));
			bindPhoneNumber.countdownSeconds = 120; // 120秒的倒计时时间
			bindPhoneNumber.getCodeText.setText(bindPhoneNumber.getString(R.string.get_verification)
					+ "(" + bindPhoneNumber.countdownSeconds + ")");

			bindPhoneNumber.timer = new Timer();

			bindPhoneNumber.timerTask = new BindPhoneCountdownTask(this);
			// 1000代表1秒执行一次run方法，这里简单说下,比如我设置5000（5秒），那么run方法执行的间隔就为5秒
			bindPhoneNumber.timer.scheduleAtFixedRate(bindPhoneNumber.timerTask, 1000, 1000);

			break;
		case 103: // 获取验证码失败
			// message.obj carries the server's error text set by the sending task; String.valueOf
			// shows "null" if none was attached.
			Toast.makeText(bindPhoneNumber, String.valueOf(message.obj), Toast.LENGTH_SHORT).show();
			break;
		case 102: // 获取验证码出错
			Toast.makeText(bindPhoneNumber, R.string.get_verification_fail, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		
		if (bindPhoneNumber.loadingDialog.isShowing()) {
			bindPhoneNumber.loadingDialog.dismiss();
		}
	}

	final BindPhoneNumber bindPhoneNumber;
}
