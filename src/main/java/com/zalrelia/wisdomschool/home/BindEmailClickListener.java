/*
 * Sends a tap on the email row to the binding screen or to the change-binding screen, depending on
 * whether the host holds an email.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.BindEmail;
import com.zalrelia.wisdomschool.ChangeBindEmail;

final class BindEmailClickListener implements View.OnClickListener {
	BindEmailClickListener(MineLayout host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		// Only an exactly empty string counts as unbound; a null email takes the change path.
		if ("".equals(host.email))
			host.activity.startActivity(new Intent(host.activity, BindEmail.class));
		else
			host.activity.startActivity(new Intent(host.activity, ChangeBindEmail.class));
	}

	final MineLayout host;
}
