/*
 * Sends the picker's chosen date to its Handler and closes the picker when the finish button is
 * clicked.
 */
package com.zalrelia.wisdomschool.views;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class DatePickerConfirmListener implements View.OnClickListener {
	final DatePickerPopup picker;

	DatePickerConfirmListener(DatePickerPopup picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(View v) {
		// The Bundle keys year, month and day carry 1-based values, e.g. 2024, 3 and 15 for the
		// fifteenth of the third month, taken straight from the picker fields.
		Message message = new Message();
		Bundle date = new Bundle();
		date.putInt("year", picker.year);
		date.putInt("month", picker.month);
		date.putInt("day", picker.day);
		message.setData(date);
		message.what = 115;
		picker.handler.sendMessage(message);
		picker.dismiss();
	}
}
