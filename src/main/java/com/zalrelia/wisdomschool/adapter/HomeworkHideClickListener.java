/*
 * Click listener that ignores clicks, set on a day row's collapsed layout while that layout is
 * hidden.
 */
package com.zalrelia.wisdomschool.adapter;

import android.view.View;

final class HomeworkHideClickListener implements View.OnClickListener {
    final HomeworkAdapter adapter;

    HomeworkHideClickListener(HomeworkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
