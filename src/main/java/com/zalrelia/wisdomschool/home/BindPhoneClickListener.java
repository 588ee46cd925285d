/*
 * Sends a tap on the phone row to the binding screen or to the change-binding screen, depending on
 * whether the host holds a number.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.BindPhoneNumber;
import com.zalrelia.wisdomschool.ChangeBindPhone;

final class BindPhoneClickListener implements View.OnClickListener {
	BindPhoneClickListener(MineLayout host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		// Only an exactly empty string counts as unbound; a null number takes the change path.
		if ("".equals(host.phoneNumber))
			host.activity.startActivity(new Intent(host.activity, BindPhoneNumber.class));
		else
			host.activity.startActivity(new Intent(host.activity, ChangeBindPhone.class));
	}

	final MineLayout host;
}
