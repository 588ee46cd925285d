/*
 * Opens the login screen and finishes the guide, so pressing back from login does not return to
 * the guide.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;

final class GuideLoginClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideLoginClickListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
