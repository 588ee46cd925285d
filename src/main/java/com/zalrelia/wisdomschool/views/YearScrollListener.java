/*
 * After the year wheel stops, picks the day list for the picker's year and month, then moves both
 * the month and day wheels to their first item. Only the finish event does any work. The leap rule
 * and the month split match MonthScrollListener.
 */
package com.zalrelia.wisdomschool.views;

import com.zalrelia.wisdomshool.wheelview.ListWheelAdapter;
import com.zalrelia.wisdomshool.wheelview.OnWheelScrollListener;
import com.zalrelia.wisdomshool.wheelview.WheelView;

final class YearScrollListener implements OnWheelScrollListener {
	final DatePickerPopup picker;
	private final WheelView dayWheelView;
	/**
	 * Held so the month wheel can be reset along with the day wheel.
	 */
	private final WheelView monthWheelView;

	YearScrollListener(DatePickerPopup picker, WheelView dayWheelView, WheelView monthWheelView) {
		this.picker = picker;
		this.dayWheelView = dayWheelView;
		this.monthWheelView = monthWheelView;
	}

	@Override
	public final void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public final void onScrollingFinished(WheelView wheel) {
		// Tests the year that YearChangeListener last stored: 2000 is a leap year, while 1900 is
		// not because it divides by 100 but not by 400.
		if ((picker.year % 4 == 0 && picker.year % 100 != 0)
				|| picker.year % 400 == 0) {
			// Uses picker.month as it stands before the resets below, e.g. year 2023 with month 2
			// gives 28 days.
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
		// Month index 0 is month 1 and day index 0 is day 1.
		monthWheelView.setCurrentItem(0);
		dayWheelView.setCurrentItem(0);
	}
}
