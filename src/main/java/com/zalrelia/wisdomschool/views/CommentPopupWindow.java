/*
 * Builds a full-width, content-high popup that holds a comment input and a send button. Send
 * clicks go to the caller's listener, and CommentPopupTouchDismisser on the content view closes
 * the popup on taps above the panel.
 */
package com.zalrelia.wisdomschool.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrelia.wisdomschool.R;

public final class CommentPopupWindow extends PopupWindow {
	View contentView;
	/**
	 * The popup itself never reads this text, so the send listener must fetch the typed comment
	 * from here.
	 */
	public EditText commentEditText;
	public TextView sendTextView;
	

	public CommentPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with a null parent, so the root's layout params are dropped and
		// the size comes from setWidth and setHeight below.
		contentView = inflater.inflate(R.layout.comment_popowindow, null);
		commentEditText = (EditText) contentView
				.findViewById(R.id.comment_edittext);
		sendTextView = (TextView) contentView
				.findViewById(R.id.send_textview);
		// 设置按钮监听
		sendTextView.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x80000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// Attached after setContentView. On each touch the dismisser looks up pop_layout inside
		// this view to find the panel's top edge.
		contentView.setOnTouchListener(new CommentPopupTouchDismisser(this));
	}
}
