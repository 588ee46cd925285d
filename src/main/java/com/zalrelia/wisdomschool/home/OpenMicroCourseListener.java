/*
 * Opens CourseClassificationActivity with the extras title "微课" and id "105" when the micro-course
 * tile is clicked.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.CourseClassificationActivity;

/**
 * 微课点击事件
 */
final class OpenMicroCourseListener implements View.OnClickListener {

    final HomeLayout homeView;

    OpenMicroCourseListener(HomeLayout homeLayout) {
        homeView = homeLayout;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(homeView.activity, CourseClassificationActivity.class);
        // Both extras are put as Strings, so the receiving activity must read the id as a string,
        // not an int.
        intent.putExtra("title", "微课");
        intent.putExtra("id", "105");
        homeView.activity.startActivity(intent);
    }
}
