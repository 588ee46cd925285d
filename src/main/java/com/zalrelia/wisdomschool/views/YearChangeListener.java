/*
 * Keeps the picker's year field in step with the year wheel, turning its index back into a year.
 */
package com.zalrelia.wisdomschool.views;

import com.zalrelia.wisdomshool.wheelview.OnWheelChangedListener;
import com.zalrelia.wisdomshool.wheelview.WheelView;

final class YearChangeListener implements OnWheelChangedListener {
	final DatePickerPopup picker;

	YearChangeListener(DatePickerPopup picker) {
		this.picker = picker;
	}

	@Override
	public final void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Adds 1900 to match NumericWheelAdapter(1900, 2099), so index 124 gives 2024.
		picker.year = newValue + 1900;
	}
}
