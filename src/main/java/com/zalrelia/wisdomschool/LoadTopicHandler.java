/*
 * Applies the results of LoadTopicTask on the UI thread. On 101 it appends the page of comments
 * carried in message.obj to commentData. When startId is "0" (the first page) it shows the topic
 * header fields the task wrote and calls initView; otherwise refreshList updates the list. Codes
 * 103 and 102 clear isLoadingMore, and 102 offers a retry that posts 104 back here to reload
 * behind the loading dialog. Codes 120 to 122 handle an expired login the same way as the other
 * topic handlers.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

//加载论坛帖子
final class LoadTopicHandler extends Handler {

	LoadTopicHandler(TopicDetails topicDetails) {
		this.topicDetails = topicDetails;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 101: // 获取数据成功
			topicDetails.commentData.addAll((List) message.obj); // 本页评论在界面线程加入
			if (topicDetails.startId.equals("0")) {
				topicDetails.titleView.setText(topicDetails.topicTitle);
				topicDetails.fromView.setText(topicDetails.topicSender);
				// Keeps the first 16 characters of the send time; the server's time string must be
				// at least that long, or substring throws.
				topicDetails.timeView.setText(topicDetails.topicTime.substring(
						0, 16));
				topicDetails.contentView.setText(topicDetails.topicContent); // 设置显示信息
				topicDetails.initView();
				
				// Content under 100 characters is shown whole with moreView hidden. From 100
				// characters on, only the first 100 are shown and kept in shortContent; for
				// example, a 150-character topic shows characters 0 to 99 and makes moreView
				// visible.
				if (topicDetails.topicContent.length() < 100) {
					topicDetails.moreView.setVisibility(View.GONE);
				} else {
					topicDetails.moreView.setVisibility(View.VISIBLE);
					topicDetails.shortContent = topicDetails.topicContent.substring(0, 100);
					topicDetails.contentView.setText(topicDetails.shortContent);
				}
				
			} else {
				topicDetails.refreshList();
			}
			break;
		case 103: // 获取数据失败
			// Clearing isLoadingMore marks the failed page request as finished.
			topicDetails.isLoadingMore = false;
			Toast.makeText(topicDetails, "获取数据失败", Toast.LENGTH_SHORT).show(); // 显示提示
			break;
		case 102: // 网络异常
			topicDetails.isLoadingMore = false;
			TwoButtonAlertDialog reloadData = new TwoButtonAlertDialog(topicDetails,
					topicDetails.getResources().getString(
							R.string.http_fail_message), topicDetails.loadHandler,
					104, 0, "", "");
			if (!topicDetails.isFinishing()) {
				reloadData.show(); // 显示重加载对话框
			}
			break;
		case 104:
			if (!topicDetails.loadingDialog.isShowing()) { // 如果没有正在加载对话框
				topicDetails.loadingDialog.show(); // 显示加载对话框
				new Thread(topicDetails.loadDataRunnable).start(); // 加载数据
			}
			break;
		case 120: // 登陆失效
			TwoButtonAlertDialog loginDialog = new TwoButtonAlertDialog(topicDetails,
					topicDetails.getString(R.string.login_unused), this,
					121, 122, topicDetails.getString(
							R.string.login_again), topicDetails.getString(R.string.exit_app));
			loginDialog.setCancelable(false);// 设置是否可以按回退键取消
			loginDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕外是否取消对话框
			if (!topicDetails.isFinishing()) {
				loginDialog.show(); // 显示对话框
			}
			break;
		case 121: // 重新登陆
			Intent intent1 = new Intent(topicDetails, LoginActivity.class);
			topicDetails.startActivity(intent1); // 启动活动
			topicDetails.sendBroadcast(new Intent("exit_app_action")); // 发送广播,退出APP
			break;
		case 122: // 退出APP
			topicDetails.sendBroadcast(new Intent("exit_app_action")); // 发送广播,退出APP
			break;
		}
		if (message.what != 104 && topicDetails.loadingDialog.isShowing()) { // 如果加载对话框正在显示（重试时保留）
			topicDetails.loadingDialog.dismiss(); // 取消对话框的显示
		}
	}

	private final TopicDetails topicDetails;

}
