/*
 * Applies MessageLoadTask results to the MyMessege list on the UI thread and drives the error and
 * retry dialogs. 101 merges a page into messages, 102 and 103 show dialogs whose buttons route
 * back through codes 104, 105 and 106, 104 reruns the load, and 120 to 122 handle an expired
 * login. Every code except 104 ends by closing the loading dialog.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import com.zalrelia.wisdomschool.views.ConfirmDialog;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class MessageHandler extends Handler {

    final MyMessege messege;

    MessageHandler(MyMessege messege) {
        this.messege = messege;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                // Clearing isLoading lets MessageScrollListener request the next page.
                messege.isLoading = false;
                // arg1 is 1 for a first page, so a refresh replaces the list instead of appending
                // to it.
                if (msg.arg1 == 1) {
                    messege.messages.clear();
                }
                messege.messages.addAll((List) msg.obj);
                // With no adapter yet, initAdapter builds it; the footer, empty background and
                // refresh state are updated only on later pages.
                if (null == messege.adapter) {
                    messege.initAdapter();
                } else {
                    // Once the loaded count reaches totalCount, the load-more footer is removed,
                    // for example with 20 of 20 loaded.
                    if (messege.messages.size() >= messege.totalCount) {
                        messege.messageListView.removeFooterView(messege.footerView);
                    }
                    messege.adapter.notifyDataSetChanged();
                    messege.bgImageView.setVisibility(messege.messages.isEmpty() ? View.VISIBLE : View.GONE);
                    if (messege.isRefreshing) {
                        messege.isRefreshing = false;
                        messege.messageListView.onRefreshComplete();
                    }
                }
                break;
            case 105:
                messege.finish();
                break;
            case 106:
                messege.finish();
                break;
            case 102:
                messege.loadingDialog.dismiss();
                // Code 104 retries the load and 105 finishes the screen.
                TwoButtonAlertDialog builder = new TwoButtonAlertDialog(messege,
                        messege.getString(R.string.http_fail_message), this,
                        104, 105, "", "");
                if (!messege.isFinishing()) {
                    builder.show();
                }
                break;
            case 103:
                messege.loadingDialog.dismiss();
                String message = String.valueOf(msg.obj);
                // Code 106 closes the screen after the user confirms the server's message.
                ConfirmDialog confirmDialog = new ConfirmDialog(messege, message,
                        messege.getString(R.string.confirm), this, 106);
                if (!messege.isFinishing()) {
                    confirmDialog.show();
                }
                break;
            case 104:
                // The load thread starts even if the screen is finishing; only the dialog is
                // skipped.
                if (!messege.isFinishing()) {
                    messege.loadingDialog.show();
                }
                new Thread(messege.loadRunnable).start();
                break;
            case 120:
                TwoButtonAlertDialog twoButtonAlertDialog = new TwoButtonAlertDialog(messege,
                        messege.getString(R.string.login_unused), this, 121,
                        122, messege.getString(R.string.login_again),
                        messege.getString(R.string.exit_app));
                twoButtonAlertDialog.setCancelable(false);
                twoButtonAlertDialog.setCanceledOnTouchOutside(false);
                if (!messege.isFinishing()) {
                    twoButtonAlertDialog.show();
                }
                break;
            case 121:
                // Opens login, then broadcasts exit_app_action so MessageExitReceiver finishes
                // this screen.
                Intent intent = new Intent(messege, LoginActivity.class);
                messege.startActivity(intent);
                messege.sendBroadcast(new Intent("exit_app_action"));
                break;
            case 122:
                messege.sendBroadcast(new Intent("exit_app_action"));
                break;
            default:
                break;
        }
        if (msg.what != 104 && messege.loadingDialog.isShowing()) {
            messege.loadingDialog.dismiss();
        }
    }
}
