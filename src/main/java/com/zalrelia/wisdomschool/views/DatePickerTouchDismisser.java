/*
 * Closes the date picker when a touch is released above the wheel row, so taps on the dimmed area
 * dismiss the popup.
 */
package com.zalrelia.wisdomschool.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zalrelia.wisdomschool.R;

final class DatePickerTouchDismisser implements View.OnTouchListener {
	final DatePickerPopup picker;

	DatePickerTouchDismisser(DatePickerPopup picker) {
		this.picker = picker;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent event) {
		// The wheel row's top edge comes from getTop. A release at y 50 with a top of 200
		// dismisses, one at y 250 does not. Every event is consumed by returning true.
		int height = picker.contentView
				.findViewById(R.id.choose_date_layout_wheel_linearlayout)
				.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				picker.dismiss();
			}
		}
		return true;
	}
}
