/*
 * Touch listener that AvatarPopupWindow sets on its content view, holding that popup so it can
 * read pop_layout and dismiss it.
 */
package com.zalrelia.wisdomschool.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zalrelia.wisdomschool.R;

/**
 * 点击 pop_layout 以上的区域时关闭头像弹窗
 */
final class AvatarPopupTouchDismisser implements View.OnTouchListener {
	final AvatarPopupWindow popup;

	AvatarPopupTouchDismisser(AvatarPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent event) {
		// The top is read again on each event, so it follows the panel's current layout.
		int top = popup.contentView.findViewById(R.id.pop_layout).getTop();
		if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < top) {
			popup.dismiss();
		}
		// Consuming every event keeps touches from reaching the views beneath the content view.
		return true;
	}
}
