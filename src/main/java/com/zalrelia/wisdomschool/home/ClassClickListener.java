/*
 * Opens the MyClass screen when the class row of the profile page is tapped, passing nothing from
 * the host.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.MyClass;

final class ClassClickListener implements View.OnClickListener {
	ClassClickListener(MineLayout host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		host.activity.startActivity(new Intent(host.activity, MyClass.class));
	}

	final MineLayout host;
}
