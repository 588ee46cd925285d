/*
 * Handles the "bought" choice in the my-courses filter: it copies that option's label into the
 * class text and closes the choice panel.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class MyCourseBoughtClickListener implements View.OnClickListener {

    final MyCourse course;

    MyCourseBoughtClickListener(MyCourse course) {
        this.course = course;
    }

    @Override
    public final void onClick(View view) {
        course.courseClassTextView.setText(course.boughtTextView.getText().toString());

        course.chooseLearnTypeLayout.setVisibility(View.GONE);
        // Clearing isFiltering marks the filter panel as closed.
        course.isFiltering = false;
    }
}
