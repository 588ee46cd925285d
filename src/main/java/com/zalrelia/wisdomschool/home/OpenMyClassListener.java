/*
 * Starts the MyClass activity from the home view's activity when the my-class area is clicked,
 * passing no extras.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.MyClass;

/**
 * 我的班级点击事件
 */
final class OpenMyClassListener implements View.OnClickListener {

    final HomeLayout homeView;

    OpenMyClassListener(HomeLayout homeLayout) {
        homeView = homeLayout;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(homeView.activity, MyClass.class);
        homeView.activity.startActivity(intent);
    }
}
