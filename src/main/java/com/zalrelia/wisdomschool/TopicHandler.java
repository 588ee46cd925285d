/*
 * Applies TopicLoadTask results to ClassTopic on the UI thread and drives the retry and re-login
 * dialogs. After every message except 104 the loading dialog is dismissed, since 104 itself shows
 * it and the load it starts sends a result later.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class TopicHandler extends Handler {
	
	final ClassTopic topic;
	
	TopicHandler(ClassTopic topic){
		this.topic = topic;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			// The page is added to the adapter's list here, on the UI thread, before the list is told.
			topic.topics.addAll((List) msg.obj);
			// maxId "0" marks the first page, so the list is built; after a scroll maxId holds the
			// last bbs_id, e.g. "57", and the list is refreshed instead.
			if(topic.maxId.equals("0")){
				ClassTopic.initList(topic);
			}else{
				ClassTopic.refreshList(topic);
			}
			
			break;
		case 103:
			// 加载失败也结束刷新状态，下次滑到底部可再加载
			topic.refreshing = false;
			Toast.makeText(topic, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			break;
		case 102:
			topic.refreshing = false;
			final TwoButtonAlertDialog builder = new TwoButtonAlertDialog(
					topic,
					topic.getResources().getString(R.string.http_fail_message),
					topic.handler,
					104, 0, "", "");
			// The retry dialog posts 104 back to topic.handler; it is not shown while the activity
			// is finishing.
			if(!topic.isFinishing()){
				builder.show();
			}
			break;
		case 104:
			// If the loading dialog is already up, no extra load thread is started.
			if(!topic.loadingDialog.isShowing()){
				topic.loadingDialog.show();
				new Thread(topic.loadRunnable).start();
			}
			break;
		case 120:
			final TwoButtonAlertDialog loginDialog = new TwoButtonAlertDialog(
					topic, topic.getString(R.string.login_unused), this,
					121, 122, topic.getString(R.string.login_again),
					topic.getString(R.string.exit_app));
			loginDialog.setCancelable(false);
			loginDialog.setCanceledOnTouchOutside(false);
			if (!topic.isFinishing()) {
				loginDialog.show();
			}
			break;
		case 121:
			// LoginActivity is started first, then the broadcast finishes this screen through
			// TopicExitReceiver.
			topic.startActivity(new Intent(topic, LoginActivity.class));
			topic.sendBroadcast(new Intent("exit_app_action"));
			break;
		case 122:
			topic.sendBroadcast(new Intent("exit_app_action"));
			break;
		default:
			break;
		}
		if(msg.what != 104 && topic.loadingDialog.isShowing()){
			topic.loadingDialog.dismiss();
		}
	}

};
