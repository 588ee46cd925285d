package com.zalrelia.wisdomschool.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zalrelia.wisdomschool.R;

final class PopOutsideTouchListener implements View.OnTouchListener{
	
	final ActionPopupWindow popupWindow;
	PopOutsideTouchListener(ActionPopupWindow popupWindow){
		this.popupWindow=popupWindow;
	}

	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent event) {
		// A release above the top of pop_layout, in content-view coordinates, dismisses the popup.
		// Every touch is consumed.
		int pop_height = popupWindow.contentView.findViewById(R.id.pop_layout).getTop();
		int y=(int) event.getY();  
		if(event.getAction()==MotionEvent.ACTION_UP){ 
			if(y < pop_height){  
				popupWindow.dismiss();  
			}
		}
		return true;
		
	}
	
}
