/*
 * Keeps the picker's day field in step with the day wheel, turning its 0-based index into a
 * 1-based day.
 */
package com.zalrelia.wisdomschool.views;

import com.zalrelia.wisdomshool.wheelview.OnWheelChangedListener;
import com.zalrelia.wisdomshool.wheelview.WheelView;

final class DayChangeListener implements OnWheelChangedListener {
	final DatePickerPopup picker;

	DayChangeListener(DatePickerPopup picker) {
		this.picker = picker;
	}

	@Override
	public final void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Index 14 gives day 15.
		picker.day = newValue + 1;// 这个天数是另外一个adapter设置的字符串数组，和这边是不同的，所以要自行添加
	}
}
