/*
 * Builds a full-width popup from the call_pop_window layout whose call and cancel rows both report
 * to the one click listener the caller passes, so that listener must tell them apart by view id.
 * The popup is focusable, uses PopupAnimation and a half-transparent black background, and its
 * content view's touches go to a CallPopupTouchDismisser.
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

public final class CallPopWindow  extends PopupWindow{

	View contentView;
	private TextView callTextView;
	private TextView cancelTextView;

	public CallPopWindow(Activity context,View.OnClickListener onClick){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.call_pop_window, null);
		
		 //控件实例化
		callTextView = (TextView) contentView.findViewById(R.id.call_textview);
		cancelTextView = (TextView) contentView.findViewById(R.id.cancel_textview);
		
		callTextView.setOnClickListener(onClick);
		cancelTextView.setOnClickListener(onClick);
	  
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        // Alpha 0x80 out of 0xFF gives roughly half-opaque black behind the popup's content.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        this.setBackgroundDrawable(dw); //设置弹出窗体的背景  
        
        contentView.setOnTouchListener(new CallPopupTouchDismisser(this));
	}
}
