/*
 * Inflates the photo sheet, sends all three button taps to one listener, and makes the popup full
 * width, focusable and animated. A touch listener on the content view closes the sheet when a
 * release lands above the panel.
 */
package com.zalrelia.wisdomschool.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.zalrelia.wisdomschool.R;

/**
 * Bottom sheet for adding photos: take a photo, pick from the phone, cancel. All three go to the
 * caller's listener, which dismisses the sheet and tells them apart by view id.
 */
public final class ActionPopupWindow extends PopupWindow {
	/**
	 * Package-private so ActionPopupTouchDismisser can look up pop_layout inside it.
	 */
	View contentView;

	public ActionPopupWindow(Activity activity, View.OnClickListener itemOnClick) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_dialog_pic, null);
		contentView.findViewById(R.id.takePhotoBtn).setOnClickListener(itemOnClick);
		contentView.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemOnClick);
		contentView.findViewById(R.id.cancelBtn).setOnClickListener(itemOnClick);
		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key events, so Back reaches it instead of the activity
		// beneath.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		// 0x80000000 is black at half alpha behind the sheet; a tap there dismisses it.
		this.setBackgroundDrawable(new ColorDrawable(0x80000000));
		// The dismisser is given this popup so it can both read the content view and call dismiss.
		contentView.setOnTouchListener(new ActionPopupTouchDismisser(this));
	}
}
