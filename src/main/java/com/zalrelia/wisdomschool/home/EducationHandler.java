/*
 * Turns the codes posted by EducationListTask and by the expired-login dialog into changes on
 * CourseView, running on the thread that created the handler.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrelia.wisdomschool.LoginActivity;
import com.zalrelia.wisdomschool.R;
import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class EducationHandler extends Handler {
	EducationHandler(CourseView v) {
		host = v;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		TwoButtonAlertDialog twoButtonAlertDialog;

		switch (msg.what) {
		// The loader has filled host.courseMaps and host.bannerUrls, so the spinner is hidden and
		// CourseView.loadCourses builds the page from them.
		case 101:
			host.loadingLayout.setVisibility(View.GONE);
			CourseView.loadCourses(host);
			break;

		// The request or its parsing failed, so the spinner gives way to the failure text, which
		// RetryClickListener swaps back.
		case 102:
			host.loadingLayout.setVisibility(View.GONE);
			host.httpFailText.setVisibility(View.VISIBLE);
			break;

		// The token was rejected. The dialog can't be dismissed by back or outside taps, gets
		// host.loadHandler with codes 121 and 122, and is skipped while the activity is finishing.
		case 120:
			twoButtonAlertDialog = new TwoButtonAlertDialog(host.activity, host.activity.getString(R.string.login_unused), host.loadHandler, 121, 122,
					host.activity.getString(R.string.login_again), host.activity.getString(R.string.exit_app));
			twoButtonAlertDialog.setCancelable(false);
			twoButtonAlertDialog.setCanceledOnTouchOutside(false);
			if (!host.activity.isFinishing())
				twoButtonAlertDialog.show();
			break;

		// The login screen is started before exit_app_action is broadcast; 122 only broadcasts.
		case 121:
			host.activity.startActivity(new Intent(host.activity, LoginActivity.class));
			host.activity.sendBroadcast(new Intent("exit_app_action"));

			break;
		case 122:
			host.activity.sendBroadcast(new Intent("exit_app_action"));
			break;
		}
	}

	final CourseView host;
}
