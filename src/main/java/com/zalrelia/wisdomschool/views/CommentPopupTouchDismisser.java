/*
 * Closes the comment popup when a finger lifts above its visible panel, so a tap on the dimmed
 * area around the input row dismisses it.
 */
package com.zalrelia.wisdomschool.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zalrelia.wisdomschool.R;

/**
 * 空白处允许消失
 */
final class CommentPopupTouchDismisser implements View.OnTouchListener {
	final CommentPopupWindow popup;

	CommentPopupTouchDismisser(CommentPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent event) {
		// getTop gives the panel's top edge, so a release at y 40 with a top of 300 closes the
		// popup. Returning true consumes every touch on the content view.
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
