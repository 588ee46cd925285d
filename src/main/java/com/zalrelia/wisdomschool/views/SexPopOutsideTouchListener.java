/*
 * Dismisses the sex popup when a touch is released above its pop_layout panel, and consumes every
 * touch on the content view.
 */
package com.zalrelia.wisdomschool.views;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zalrelia.wisdomschool.R;

final class SexPopOutsideTouchListener implements View.OnTouchListener{

	final SexPopWindow sexPopWindow;
	SexPopOutsideTouchListener(SexPopWindow sexPopWindow){
		this.sexPopWindow=sexPopWindow;
	}//点击外面区域popWindow消失

	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent event) {
		int popupTop = sexPopWindow.contentView.findViewById(R.id.pop_layout).getTop();//获取popWindow布局控件的顶部位置
		int y=(int) event.getY();//获取相对控件左上角的y坐标   
		if(event.getAction()==MotionEvent.ACTION_UP){ 
			// A release at y 300 with the panel top at 800 dismisses; releases on or below the
			// panel top leave the popup open.
			if(y < popupTop){  
				sexPopWindow.dismiss();  
			}
		}
		return true;
		
	}
	
}
