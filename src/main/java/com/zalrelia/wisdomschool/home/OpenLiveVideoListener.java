/*
 * Opens LiveVideoActivity from the home view's activity when the live-video text is clicked,
 * passing no extras.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.LiveVideoActivity;

/**
 * 直播按钮
 */
final class OpenLiveVideoListener implements View.OnClickListener {

    /**
     * Only its activity is used, as the context for the intent.
     */
    final HomeLayout homeView;

    OpenLiveVideoListener(HomeLayout homeLayout) {
        homeView = homeLayout;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(homeView.activity, LiveVideoActivity.class);
        homeView.activity.startActivity(intent);
    }
}
