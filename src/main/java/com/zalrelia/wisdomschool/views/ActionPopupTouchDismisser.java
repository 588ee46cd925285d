/*
 * Touch listener on the photo sheet's content view that closes the sheet when a finger lifts above
 * the visible panel.
 */
package com.zalrelia.wisdomschool.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zalrelia.wisdomschool.R;

final class ActionPopupTouchDismisser implements View.OnTouchListener{
	
	final ActionPopupWindow popupWindow;
	ActionPopupTouchDismisser(ActionPopupWindow popupWindow){
		this.popupWindow=popupWindow;
	}

	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent event) {
		// A release above the top of pop_layout, in content-view coordinates, dismisses the popup.
		// Every touch is consumed.
		int popupTop = popupWindow.contentView.findViewById(R.id.pop_layout).getTop();
		// y and popupTop are compared as plain numbers, so a release at y 120 against a top of 300
		// dismisses the sheet and one at 350 does not.
		int y=(int) event.getY();  
		if(event.getAction()==MotionEvent.ACTION_UP){ 
			if(y < popupTop){  
				popupWindow.dismiss();  
			}
		}
		return true;
		
	}
	
}
