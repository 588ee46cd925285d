/*
 * Pull-to-refresh restarts paging: clearing lastMessageId makes the next load a first page, and
 * isRefreshing blocks scroll loads until MessageHandler ends the refresh.
 */
package com.zalrelia.wisdomschool;

import com.zalrelia.wisdomschool.views.DropDownListView;

final class MessageRefreshListener implements DropDownListView.OnRefreshListener {

    final MyMessege messege;

    MessageRefreshListener(MyMessege messege) {
        this.messege = messege;
    }

    @Override
    public final void onRefresh() {
        messege.lastMessageId = "";
        messege.isRefreshing = true;
        new Thread(messege.loadRunnable).start();
    }
}
