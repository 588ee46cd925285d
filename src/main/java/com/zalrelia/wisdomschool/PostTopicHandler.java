/*
 * Turns results of the topic submission into UI on the looper of the thread that built it. Success
 * returns to ClassTopic and closes this screen; failure shows a retry dialog or a toast. Code 120
 * asks the user to log in again or leave, with the answer coming back here as 121 or 122. Code 104
 * restarts the submission and keeps the loading dialog up, while every other code dismisses it
 * afterwards.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class PostTopicHandler extends Handler {
	//宿主
	final PostTopic topic;

	/**
	 * 小构造方法参数赋值并去初始化
	 * @param postTopic
	 */
	PostTopicHandler(PostTopic postTopic){
		this.topic = postTopic;
	}
	
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 101:
			Toast.makeText(topic, "发表话题成功", Toast.LENGTH_SHORT).show();
			topic.startActivity(new Intent(topic, ClassTopic.class));
			topic.finish();
			break;
		case 102:
			if (!topic.isFinishing()) {
				// The dialog gets uiHandler and code 104, and case 104 below restarts the
				// submission.
				new TwoButtonAlertDialog(topic, topic.getResources().getString(R.string.http_fail_message), topic.uiHandler, 104, 0, "", "").show();
			}
			break;
		case 103:
			Toast.makeText(topic, "发表话题失败", Toast.LENGTH_SHORT).show();
			break;
		case 104:
			// A showing dialog means a submission is already running, so no second thread is
			// started.
			if (!topic.loadingDialog.isShowing()) {
				topic.loadingDialog.show();
				new Thread(topic.loadRunnable).start();
			}
			break;
		case 120:
			//提示
			TwoButtonAlertDialog alertDialog = new TwoButtonAlertDialog(topic, topic.getString(R.string.login_unused), 
					this, 
					121, 
					122, 
					topic.getString(R.string.login_again), 
					topic.getString(R.string.exit_app));
			// The prompt can't be dismissed by back or an outside touch, so it only ends through
			// its two buttons.
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			if (!topic.isFinishing()) {
				alertDialog.show();
			}
			break;
		case 121:
			topic.startActivity(new Intent(topic, LoginActivity.class));
			// Login starts before the broadcast, which makes exit receivers such as
			// PostTopicExitReceiver finish their screens.
			topic.sendBroadcast(new Intent("exit_app_action"));
			break;
		case 122:
			topic.sendBroadcast(new Intent("exit_app_action"));
			break;
		}
		//关闭加载进度框（重试104时保留，直到提交有结果）
		if (msg.what != 104 && topic.loadingDialog.isShowing()) {
			topic.loadingDialog.dismiss();
		}
	}

}
