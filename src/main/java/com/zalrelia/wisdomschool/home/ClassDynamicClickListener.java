/*
 * Opens the ClassDynamic screen from the home page, started through the activity that hosts
 * HomeLayout.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.ClassDynamic;

final class ClassDynamicClickListener implements View.OnClickListener {
	ClassDynamicClickListener(HomeLayout host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		host.activity.startActivity(new Intent(host.activity, ClassDynamic.class));
	}

	final HomeLayout host;
}
