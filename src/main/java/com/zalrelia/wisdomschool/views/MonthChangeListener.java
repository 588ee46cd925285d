/*
 * Keeps the picker's month field in step with the month wheel, converting its 0-based index to a
 * month from 1 to 12.
 */
package com.zalrelia.wisdomschool.views;

import com.zalrelia.wisdomshool.wheelview.OnWheelChangedListener;
import com.zalrelia.wisdomshool.wheelview.WheelView;

final class MonthChangeListener implements OnWheelChangedListener {
	final DatePickerPopup picker;

	MonthChangeListener(DatePickerPopup picker) {
		this.picker = picker;
	}

	@Override
	public final void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Index 0 becomes month 1 and index 11 becomes month 12.
		picker.month = newValue + 1;// 多了一个0月所以要加1
	}
}
