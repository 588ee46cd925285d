/*
 * Click handler for ChangeBindEmail that opens BindEmail and then finishes ChangeBindEmail, so it
 * is taken off the back stack.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;

final class BindEmailClickListener implements View.OnClickListener {
    final ChangeBindEmail activity;

    BindEmailClickListener(ChangeBindEmail changebindemail) {
        activity = changebindemail;
    }

	@Override
	public final void onClick(View view) {
        activity.startActivity(new Intent(activity, BindEmail.class));
		activity.finish();
	}
}
