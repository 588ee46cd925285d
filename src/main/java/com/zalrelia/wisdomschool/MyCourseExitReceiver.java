/*
 * Finishes the my-courses screen when the app-wide exit broadcast arrives; other actions are
 * ignored.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MyCourseExitReceiver extends BroadcastReceiver {

    final MyCourse course;

    MyCourseExitReceiver(MyCourse course) {
        this.course = course;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // With the constant first, a null action is simply ignored.
        if ("exit_app_action".equals(intent.getAction())) {
            course.finish();
        }
    }
}
