/*
 * Closes the image action popup when a touch is released above its item panel, treating the dimmed
 * area as outside.
 */
package com.zalrelia.wisdomschool.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zalrelia.wisdomschool.R;

final class ImageFunctionTouchDismisser implements View.OnTouchListener{
	final ImageFunctionPopupWindow popup;
	ImageFunctionTouchDismisser(ImageFunctionPopupWindow popup){
		this.popup=popup;
	}
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent event) {
		 // The panel top comes from getTop, so y 30 against a top of 400 dismisses. Returning true
		 // consumes every touch on the content view.
		 int height=popup.contentView.findViewById(R.id.image_function_pop_layout).getTop();
		 int y=(int) event.getY();
		 if(event.getAction()==MotionEvent.ACTION_UP){
			 if(y<height){
				 popup.dismiss();
			 }
		 }
		 return true;
	}
}
