/*
 * When a collapsed day row is clicked, sends a new message to the HomeworkAdapter's handler with
 * what 1000 and arg1 set to the row position. The position is fixed when getView creates the
 * listener.
 */
package com.zalrelia.wisdomschool.adapter;

import android.os.Message;
import android.view.View;

final class HomeworkHideToggleClickListener implements
                View.OnClickListener {
    final HomeworkAdapter adapter;

    private final int position;

    HomeworkHideToggleClickListener(HomeworkAdapter adapter,
                    int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Message message = new Message();
        message.what = 1000;
        message.arg1 = position;
        adapter.handler.sendMessage(message);
    }
}
