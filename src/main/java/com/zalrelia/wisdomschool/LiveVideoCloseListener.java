/*
 * A click listener that closes the live video screen.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class LiveVideoCloseListener implements View.OnClickListener {
	final LiveVideoActivity activity;

	LiveVideoCloseListener(LiveVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
