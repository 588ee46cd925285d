/*
 * Builds a full-width popup with edit, delete album, delete photo and cancel items, all four wired
 * to the one listener the caller passes in. The popup attaches no dismiss to any item, so that
 * listener handles every item, cancel included. ManagerPopupTouchDismisser closes the popup on
 * taps above the panel.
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

public final class ManagerPopupWindow extends PopupWindow {
	private TextView editTextView;
	private TextView deleteAlbumTextView;
	private TextView deletePhotoTextView;
	private TextView cancelTextView;
	/**
	 * Package-visible so ManagerPopupTouchDismisser can find pop_layout inside it.
	 */
	View contentView;

	public ManagerPopupWindow(Activity activity, View.OnClickListener itemOnClick) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with a null parent, so the size comes from setWidth and setHeight
		// below, not from the layout root.
		contentView = inflater.inflate(R.layout.manager_pop_window, null);
		editTextView = (TextView) contentView
				.findViewById(R.id.edit_textview);
		deleteAlbumTextView = (TextView) contentView
				.findViewById(R.id.delete_album_textview);
		deletePhotoTextView = (TextView) contentView
				.findViewById(R.id.delete_photo_textview);
		cancelTextView = (TextView) contentView
				.findViewById(R.id.cancel_textview);
		// 设置按钮监听
		editTextView.setOnClickListener(itemOnClick);
		deleteAlbumTextView.setOnClickListener(itemOnClick);
		deletePhotoTextView.setOnClickListener(itemOnClick);
		// Unlike in the image popup, cancel also goes to the caller's listener, so closing on
		// cancel is up to that listener.
		cancelTextView.setOnClickListener(itemOnClick);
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
		contentView.setOnTouchListener(new ManagerPopupTouchDismisser(this));
	}
}
