/*
 * Click listener that does nothing, set on the hidden right tile of a course row.
 */
package com.zalrelia.wisdomschool.adapter;

import android.view.View;

final class HiddenItemClickListener implements View.OnClickListener {
    final CoursePageAdapter adapter;

    HiddenItemClickListener(CoursePageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
