/*
 * Builds a full-width, focusable popup from the sex_pop_window layout whose man, woman and cancel
 * rows all report to the one click listener the caller passes, so that listener tells them apart
 * by view id. It uses PopupAnimation, a half-transparent black background, and a
 * SexPopOutsideTouchListener that dismisses the popup on releases above its panel.
 */
package com.zalrelia.wisdomschool.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;

public final class SexPopWindow extends PopupWindow{

	View contentView;
	private TextView manTextView;
	private TextView womanTextView;
	private TextView cancelTextView;
	

	public SexPopWindow(Activity context,View.OnClickListener onClick){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.sex_pop_window, null);
		
		 //控件实例化
		manTextView = (TextView) contentView.findViewById(R.id.man_textview);
		womanTextView = (TextView) contentView.findViewById(R.id.woman_textview);
		cancelTextView = (TextView) contentView.findViewById(R.id.cancel_textview);
		
		manTextView.setOnClickListener(onClick);
		womanTextView.setOnClickListener(onClick);
		cancelTextView.setOnClickListener(onClick);
		
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        // Alpha 0x80 out of 0xFF dims the screen behind the popup to about half.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        this.setBackgroundDrawable(dw); //设置弹出窗体的背景  
        
        contentView.setOnTouchListener(new SexPopOutsideTouchListener(this));
	}
}
