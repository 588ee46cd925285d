/*
 * Touch listener for CallPopWindow's content view that closes that popup when a release lands
 * above pop_layout.
 */
package com.zalrelia.wisdomschool.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zalrelia.wisdomschool.R;

/**
 * 点击外部消失
 */
final class CallPopupTouchDismisser implements View.OnTouchListener {
	final CallPopWindow popupWindow;

	CallPopupTouchDismisser(CallPopWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent event) {
		// A release whose y lies above the top of pop_layout counts as outside and dismisses the
		// popup.
		int height = popupWindow.contentView.findViewById(R.id.pop_layout)
				.getTop();
		// height holds pop_layout's top edge: with a top of 300, a release at y 120 dismisses and
		// one at y 350 does not.
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popupWindow.dismiss();
			}
		}
		// Every touch is consumed, including those inside the panel.
		return true;
	}
}
