/*
 * Click listener that ignores clicks, set on the entries panel of a collapsed day row while that
 * panel is hidden.
 */
package com.zalrelia.wisdomschool.adapter;

import android.view.View;

final class HomeworkShowNoopClickListener implements
                View.OnClickListener {
    final HomeworkAdapter adapter;

    HomeworkShowNoopClickListener(HomeworkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
