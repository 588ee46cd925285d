/*
 * Takes a date from message 115, stores its year, month and day on PersonalInfo, and writes them
 * into birthdayView as year-month-day text. UpdateInfoTask later sends that text as the birthday.
 */
package com.zalrelia.wisdomschool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class BirthdayHandler extends Handler {
	final PersonalInfo info;

	BirthdayHandler(PersonalInfo personalInfo) {
		this.info = personalInfo;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			case 115:
				Bundle bundle = message.getData();
				int year = bundle.getInt("year");
				int month = bundle.getInt("month");
				int day = bundle.getInt("day");
				// The three parts are kept in selectedYear, selectedMonth and selectedDay, which seed
				// the next picker.
				this.info.selectedYear = year;
				this.info.selectedMonth = month;
				this.info.selectedDay = day;
				// The parts are not zero-padded, so year 2001, month 3 and day 9 give "2001-3-9".
				// Bundle.getInt reads a missing key as 0.
				this.info.birthdayText = String.valueOf(year) + "-" + month + "-" + day;
				this.info.birthdayView.setText(this.info.birthdayText);
				break;
		}
	}
}
