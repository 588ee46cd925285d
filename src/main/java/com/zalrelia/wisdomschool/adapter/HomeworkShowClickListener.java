/*
 * When an expanded day row is clicked, sends what 1000 with the row position as arg1 to the
 * HomeworkAdapter's handler. Clicks on row 0 send nothing.
 */
package com.zalrelia.wisdomschool.adapter;

import android.os.Message;
import android.view.View;

final class HomeworkShowClickListener implements View.OnClickListener {
    final HomeworkAdapter adapter;

    private final int position;

    HomeworkShowClickListener(HomeworkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (position != 0) {
            Message message = new Message();
            message.what = 1000;
            message.arg1 = position;
            adapter.handler.sendMessage(message);
        }
    }
}
