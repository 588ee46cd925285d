/*
 * Toggles the learn-type chooser on MyCourse: each click flips isFiltering, showing the layout
 * when the flag becomes true and hiding it when false, keeping the flag in step with the
 * visibility.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class CourseToggleClickListener implements View.OnClickListener {

    final MyCourse course;

    CourseToggleClickListener(MyCourse course) {
        this.course = course;
    }

    @Override
    public final void onClick(View view) {
        if (course.isFiltering) {
            course.chooseLearnTypeLayout.setVisibility(View.GONE);
            course.isFiltering = false;
        } else {
            course.chooseLearnTypeLayout.setVisibility(View.VISIBLE);
            course.isFiltering = true;
        }
    }
}
