/*
 * After the month wheel stops, swaps the day wheel's list to the length of the picker's current
 * month and year, then moves the day wheel to its first entry. Only the finish event does any
 * work.
 */
package com.zalrelia.wisdomschool.views;

import com.zalrelia.wisdomshool.wheelview.ListWheelAdapter;
import com.zalrelia.wisdomshool.wheelview.OnWheelScrollListener;
import com.zalrelia.wisdomshool.wheelview.WheelView;

final class MonthScrollListener implements OnWheelScrollListener {
	final DatePickerPopup picker;
	private final WheelView dayWheelView;

	MonthScrollListener(DatePickerPopup picker, WheelView dayWheelView) {
		this.picker = picker;
		this.dayWheelView = dayWheelView;
	}

	@Override
	public final void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public final void onScrollingFinished(WheelView wheel) {
		// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. 2024 and 2000
		// are leap years, 1900 is not.
		if ((picker.year % 4 == 0 && picker.year % 100 != 0)
				|| picker.year % 400 == 0) {
			// picker.month is 1-based here, so 1, 3, 5, 7, 8, 10 and 12 are the 31-day months.
			// Month 2 has 29 days in a leap year, and every other month has 30.
			if (picker.month == 1 || picker.month == 3 || picker.month == 5
					|| picker.month == 7 || picker.month == 8
					|| picker.month == 10 || picker.month == 12) {
				dayWheelView.setAdapter(new ListWheelAdapter(
						picker.thirtyOneDays, picker.thirtyOneDays.size()));
			} else if (picker.month == 2) {
				dayWheelView.setAdapter(new ListWheelAdapter(
						picker.twentyNineDays, picker.twentyNineDays.size()));
			} else {
				dayWheelView.setAdapter(new ListWheelAdapter(
						picker.thirtyDays, picker.thirtyDays.size()));
			}
		} else {
			// The same split for common years, with February at 28 days.
			if (picker.month == 1 || picker.month == 3 || picker.month == 5
					|| picker.month == 7 || picker.month == 8
					|| picker.month == 10 || picker.month == 12) {
				dayWheelView.setAdapter(new ListWheelAdapter(
						picker.thirtyOneDays, picker.thirtyOneDays.size()));
			} else if (picker.month == 2) {
				dayWheelView.setAdapter(new ListWheelAdapter(
						picker.twentyEightDays, picker.twentyEightDays.size()));
			} else {
				dayWheelView.setAdapter(new ListWheelAdapter(
						picker.thirtyDays, picker.thirtyDays.size()));
			}
		}
		// Resetting to index 0 (day 1) keeps the index inside the new list, e.g. when index 30
		// (day 31) meets a 30-day month.
		dayWheelView.setCurrentItem(0);
	}
}
