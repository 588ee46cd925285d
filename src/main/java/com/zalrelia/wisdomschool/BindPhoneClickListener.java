/*
 * Click handler for ChangeBindPhone that opens BindPhoneNumber and then finishes ChangeBindPhone,
 * so it is taken off the back stack.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;

final class BindPhoneClickListener implements View.OnClickListener {
    final ChangeBindPhone activity;

    BindPhoneClickListener(ChangeBindPhone phone) {
        activity = phone;
    }

	@Override
	public final void onClick(View view) {
        activity.startActivity(new Intent(activity, BindPhoneNumber.class));
		activity.finish();
	}
}
