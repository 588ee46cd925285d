package com.zalrelia.wisdomschool.views;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class DatePickerConfirmListener implements View.OnClickListener {
	final DatePickerPopup picker;

	DatePickerConfirmListener(DatePickerPopup pk) {
		this.picker = pk;
	}

	@Override
	public final void onClick(View v) {
		// Sends year, month and day in the bundle with what = 115, then closes the popup.
		Message m = new Message();
		Bundle b = new Bundle();
		b.putInt("year", picker.year);
		b.putInt("month", picker.month);
		b.putInt("day", picker.day);
		m.setData(b);
		m.what = 115;
		picker.handler.sendMessage(m);
		picker.dismiss();
	}
}
