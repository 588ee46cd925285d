/*
 * Closes the BindEmailSuccess screen when the attached view is clicked, by calling finish on the
 * held activity.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class BindEmailCloseListener implements View.OnClickListener {
	private final BindEmailSuccess bindEmailSuccess;
	BindEmailCloseListener(final BindEmailSuccess bindEmailSuccess) {
		this.bindEmailSuccess = bindEmailSuccess;
	}
	@Override
	public final void onClick(final View v) {
		bindEmailSuccess.finish();
	}
}
