/*
 * Handles taps on the PersonalInfo birthday field. It builds a fresh DatePickerPopup, shows it at
 * the bottom centre of the window that holds birthdayView, and then hides the soft keyboard.
 */
package com.zalrelia.wisdomschool;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalrelia.wisdomschool.views.DatePickerPopup;

/**
 * Opens a new date picker on every tap. It is seeded with the last selected date and reports back
 * through pickerHandler.
 */
final class ShowBirthdayPopupListener implements View.OnClickListener {
	final PersonalInfo info;

	ShowBirthdayPopupListener(PersonalInfo personalInfo) {
		this.info = personalInfo;
	}

	@Override
	public final void onClick(View view) {
		// Each tap replaces the stored popup with a new one, seeded from the selected year, month
		// and day fields as they stand now.
		this.info.datePicker = new DatePickerPopup(this.info, this.info.selectedYear, this.info.selectedMonth,
				this.info.selectedDay, this.info.pickerHandler);
		// birthdayView serves only to find the window; the popup sits at the bottom centre with no
		// offset.
		this.info.datePicker.showAtLocation(this.info.birthdayView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		InputMethodManager imm = (InputMethodManager) this.info.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// The keyboard is hidden so it does not cover the popup.
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}
}
