/*
 * Opens the same course-list activity as the micro-course tile, but with title "公开课" and id "29",
 * both passed as String extras.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.CourseClassificationActivity;

/**
 * 公开课点击事件
 */
final class OpenPublicCourseListener implements View.OnClickListener {

    final HomeLayout homeView;

    OpenPublicCourseListener(HomeLayout homeLayout) {
        homeView = homeLayout;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(homeView.activity, CourseClassificationActivity.class);
        intent.putExtra("title", "公开课");
        intent.putExtra("id", "29");
        homeView.activity.startActivity(intent);
    }
}
