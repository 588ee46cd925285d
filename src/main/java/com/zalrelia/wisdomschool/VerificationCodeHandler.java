/*
 * Gives the send-code screen its feedback on the UI thread. 101 (SMS sent) disables the button,
 * sets a 120-second count and starts a Timer whose CountdownTask posts 1 each second. Each 1
 * decrements the count and relabels the button until the count drops below zero; then the button
 * is restored and the timer and task are cancelled and cleared. 102 and 103 toast a failure. Every
 * message ends by dismissing the loading dialog while the activity is live.
 */
package com.zalrelia.wisdomschool;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

/**
 * 获取验证码
 * @ClassName: VerificationCodeHandler
 */
final class VerificationCodeHandler extends Handler {
    final NotifyPhone activity;
	VerificationCodeHandler(NotifyPhone activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
			case 101: { // 接收到验证码获取接口回调
				
			    Toast.makeText(activity, R.string.get_verification_success, Toast.LENGTH_SHORT).show();
				// Starting at 120, the label reads 119 after the first tick and 0 after the 120th.
				// The 121st tick makes it -1 and ends the countdown, about 121 seconds in all.
				activity.countdownSeconds = 120; // 设置 120 秒倒计时
				activity.getCodeButton.setEnabled(false); // 不可点击
				activity.getCodeButton.setBackgroundColor(activity.getResources().getColor(R.color.main_line)); // 按钮背景色置灰
				activity.getCodeButton.setText(activity.getString(R.string.get_verification)
						+ "(" + activity.countdownSeconds + ")"); // 设置按钮文字

				activity.countdownTimer = new Timer();
				activity.countdownTask = new CountdownTask(this);				
				// The first tick comes after 1 s, then one every 1 s. The Timer thread only posts
				// a message, so the views are changed here on the handler's thread.
				activity.countdownTimer.scheduleAtFixedRate(activity.countdownTask, 1000L, 1000L);
				break;
			}
			case 1: { // 时间定时器
				activity.countdownSeconds--;
				if (activity.countdownSeconds < 0) { // 倒计时结束
					activity.getCodeButton.setEnabled(true); // 设置可点击
					activity.getCodeButton.setText(R.string.get_verification); // 设置按钮文字
					activity.getCodeButton.setBackgroundResource(R.drawable.shape_bg_orange_corner); // 设置背景色
					// Ticks queued before cancel can still arrive after these fields are cleared.
					// They push the count further below zero and repeat the reset, skipping these
					// null branches.
					if (activity.countdownTimer != null) { // 关闭定时器
						activity.countdownTimer.cancel();
						activity.countdownTimer = null;
					}
					if (activity.countdownTask != null) { // 停止倒计时
						activity.countdownTask.cancel();
						activity.countdownTask = null;
					}
				} else { // 倒计时未结束
					activity.getCodeButton.setText(activity.getString(R.string.get_verification)
							+ "(" + activity.countdownSeconds + ")"); // 设置按钮倒计时
				}
				break;
			}
			case 102: { // 未发送到验证码
				Toast.makeText(activity, R.string.get_verification_fail, Toast.LENGTH_SHORT).show();
				break;
			}
			case 103: {
				Toast.makeText(activity, String.valueOf(msg.obj),
						Toast.LENGTH_SHORT).show();
				
			}
		}
		// Runs after every message, including each timer tick.
		if (!activity.isFinishing()) {
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
		}
	}

}
