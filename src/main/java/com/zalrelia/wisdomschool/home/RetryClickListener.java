/*
 * Restarts the course load on a new thread, brings the spinner back, and hides the failure text
 * that the 102 case showed.
 */
package com.zalrelia.wisdomschool.home;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	RetryClickListener(CourseView v) {
		host = v;
	}

	@Override
	public final void onClick(View v) {
		(new Thread(host.loadTask)).start();
		host.loadingLayout.setVisibility(View.VISIBLE);
		host.httpFailText.setVisibility(View.GONE);
	}

	final CourseView host;
}
