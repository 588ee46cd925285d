/*
 * Builds the avatar sheet from photo_pop_window, sends the camera, album and cancel taps to one
 * listener, and closes when a release lands above the panel.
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
 * 更换头像的底部弹窗：拍照、相册、取消，都交给调用方的监听器按 id 区分。
 */
public final class AvatarPopupWindow extends PopupWindow {
	/**
	 * Package-private so AvatarPopupTouchDismisser can read pop_layout from it.
	 */
	View contentView;

	/**
	 * The superclass is built with its no-argument constructor, and the Activity serves only to
	 * get the inflater.
	 */
	public AvatarPopupWindow(Activity context, View.OnClickListener onClick) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.photo_pop_window, null);
		contentView.findViewById(R.id.camere_textview).setOnClickListener(onClick);
		contentView.findViewById(R.id.album_textview).setOnClickListener(onClick);
		contentView.findViewById(R.id.cancel_textview).setOnClickListener(onClick);
		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup receive key events such as Back.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		// 半透明黑色背景，点击 pop_layout 以上的区域关闭
		this.setBackgroundDrawable(new ColorDrawable(0x80000000));
		contentView.setOnTouchListener(new AvatarPopupTouchDismisser(this));
	}
}
