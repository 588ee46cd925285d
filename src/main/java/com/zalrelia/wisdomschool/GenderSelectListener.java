/*
 * Handles the two options in the gender popup. It closes sexPicker first, then writes the chosen
 * label into sexView, which UpdateInfoTask sends as sex. Any other view id only closes the popup.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class GenderSelectListener implements View.OnClickListener {
	final PersonalInfo info;

	GenderSelectListener(PersonalInfo personalInfo) {
		this.info = personalInfo;
	}

	@Override
	public final void onClick(View view) {
		this.info.sexPicker.dismiss();
		switch (view.getId()) {
			case R.id.man_textview:
				this.info.sexView.setText(this.info.getResources().getString(R.string.man));
				break;
			case R.id.woman_textview:
				this.info.sexView.setText(this.info.getResources().getString(R.string.womean));
				break;
		}
	}
}
