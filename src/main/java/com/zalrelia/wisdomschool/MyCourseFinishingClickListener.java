/*
 * Handles the "finished" choice in the my-courses filter: it shows that option's label as the
 * current class and hides the choice panel.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class MyCourseFinishingClickListener implements View.OnClickListener {

    final MyCourse course;

    MyCourseFinishingClickListener(MyCourse course) {
        this.course = course;
    }

    @Override
    public final void onClick(View view) {
        course.courseClassTextView.setText(course.finishingTextView.getText().toString());

        course.chooseLearnTypeLayout.setVisibility(View.GONE);
        // isFiltering is reset together with hiding the panel, so the flag matches what is shown.
        course.isFiltering = false;
    }
}
