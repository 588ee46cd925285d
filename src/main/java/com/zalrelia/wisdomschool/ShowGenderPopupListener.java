/*
 * Shows the gender popup at the bottom centre of the window, anchored to sexView, and hides the
 * soft keyboard if the input method is active.
 */
package com.zalrelia.wisdomschool;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalrelia.wisdomschool.views.SexPopWindow;

final class ShowGenderPopupListener implements View.OnClickListener {
	final PersonalInfo info;

	ShowGenderPopupListener(PersonalInfo personalInfo) {
		this.info = personalInfo;
	}

	@Override
	public final void onClick(View view) {
		// The popup is built on the first tap and reused after that, wired to genderClickListener.
		if (this.info.sexPicker == null) {
			this.info.sexPicker = new SexPopWindow(this.info, this.info.genderClickListener);
		}
		this.info.sexPicker.showAtLocation(this.info.sexView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		InputMethodManager imm = (InputMethodManager) this.info.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}
}
