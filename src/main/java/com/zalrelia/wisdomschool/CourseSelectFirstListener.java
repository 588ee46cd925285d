package com.zalrelia.wisdomschool;

import android.view.View;

final class CourseSelectFirstListener implements View.OnClickListener {

    final MyCourse course;

    CourseSelectFirstListener(MyCourse course) {
        this.course = course;
    }

    @Override
    public final void onClick(View view) {
        course.courseClassTextView.setText(course.boughtTextView.getText().toString());

        course.chooseLearnTypeLayout.setVisibility(View.GONE);
        course.isFiltering = false;
    }
}
