/*
 * Closes the manager popup when a touch is released above its panel, so taps on the dimmed area
 * dismiss it.
 */
package com.zalrelia.wisdomschool.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zalrelia.wisdomschool.R;

final class ManagerPopupTouchDismisser implements View.OnTouchListener {
	final ManagerPopupWindow popup;

	ManagerPopupTouchDismisser(ManagerPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent event) {
		// Looks up pop_layout inside the manager content view, so y 20 against a top of 350
		// dismisses. Every touch is consumed.
		int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		return true;
	}
}
