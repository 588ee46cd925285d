/*
 * Handles the outcome of posting a comment on the UI thread, using the codes sent by ReplyTask. On
 * 101 it clears the comments and resets paging (startId and endId to "0", isLastPage false), then
 * starts loadDataRunnable so the topic reloads from its first page with the new comment. After
 * that it empties the input box. Code 103 shows a failure toast. Code 102 offers a retry dialog
 * that posts 104, which shows the loading dialog and submits replyRunnable again with the text
 * still in the box. Codes 120 to 122 handle an expired login, and every code except 104 ends by
 * closing the loading dialog.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

//评论
final class ReplyHandler extends Handler {
    ReplyHandler(TopicDetails topicDetails) {
        this.topicDetails = topicDetails;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 101:// 成功
                Toast.makeText(topicDetails, "评论成功", Toast.LENGTH_SHORT).show(); // 显示提示
                // Passing the list to its own removeAll empties it.
                topicDetails.commentData.removeAll(topicDetails.commentData);// 清空数据
                topicDetails.commentAdapter.notifyDataSetChanged();// 列表随之清空，直到第一页重新加载
                // A startId of "0" is what LoadTopicHandler treats as the first page, so the
                // reload redraws the topic header instead of calling refreshList.
                topicDetails.startId = "0";// 清空开始Id
                topicDetails.endId = "0";// 清空结束Id
                topicDetails.isLastPage = false;// 判断是否是最后一页
                new Thread(topicDetails.loadDataRunnable).start();
                // The input is cleared only on success; after 102 or 103 the text stays, and the
                // retry through 104 sends it again.
                topicDetails.commentPopup.commentEditText.setText("");// 清空输入框
                break;
            case 103:// 失败
                Toast.makeText(topicDetails, "评论失败", Toast.LENGTH_SHORT).show(); // 显示提示
                break;
            case 102: // 网络异常
                TwoButtonAlertDialog reloadData = new TwoButtonAlertDialog(topicDetails,
                        topicDetails.getResources().getString(
                                R.string.http_fail_message), topicDetails.replyHandler,
                        104, 0, "", "");
                if (!topicDetails.isFinishing()) {
                    reloadData.show();
                }
                break;
            case 104:
                if (!topicDetails.loadingDialog.isShowing()) { // 如果没有正在加载对话框
                    topicDetails.loadingDialog.show(); // 显示加载对话框
                }
                new Thread(topicDetails.replyRunnable).start(); // 重新提交评论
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
