/*
 * Handles the "learning" choice in the my-courses filter: it copies the option's text into the
 * class label and closes the choice panel.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class MyCourseLearningClickListener implements View.OnClickListener {

    final MyCourse course;

    MyCourseLearningClickListener(MyCourse course) {
        this.course = course;
    }

    @Override
    public final void onClick(View view) {
        course.courseClassTextView.setText(course.learningTextView.getText().toString());

        course.chooseLearnTypeLayout.setVisibility(View.GONE);
        // Turned off together with the panel, which the layout hides on the line above.
        course.isFiltering = false;
    }
}
