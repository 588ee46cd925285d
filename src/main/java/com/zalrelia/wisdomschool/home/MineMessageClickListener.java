/*
 * Opens the MyMessege screen from the mine page; it does the same as the home page's button but is
 * bound to MineLayout.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.MyMessege;

final class MineMessageClickListener implements View.OnClickListener {
	MineMessageClickListener(MineLayout host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		host.activity.startActivity(new Intent(host.activity, MyMessege.class));
	}

	final MineLayout host;
}
