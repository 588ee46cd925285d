/*
 * Starts the CaptureActivity scanner from the home page as a start-for-result call, so the scanned
 * value comes back to the host activity.
 */
package com.zalrelia.wisdomschool.home;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.zxing.activity.CaptureActivity;

final class ScanClickListener implements View.OnClickListener {
	ScanClickListener(HomeLayout host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		// TabActivity.onActivityResult handles request 4 and opens the scanned url.
		host.activity.startActivityForResult(new Intent(host.activity, CaptureActivity.class), 4);
	}

	final HomeLayout host;
}
