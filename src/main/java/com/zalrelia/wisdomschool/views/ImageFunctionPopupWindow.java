/*
 * Builds a full-width action popup for an image with share, download, tocover and cancel items.
 * The first three send clicks to the caller's single listener, which has to tell them apart by
 * view. Cancel only closes the popup. A touch dismisser on the content view also closes it on taps
 * above the item panel.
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

public final class ImageFunctionPopupWindow extends PopupWindow {
	private TextView shareTextView;
	private TextView downloadTextView;
	private TextView toCoverTextView;
	private TextView cancelTextView;
	/**
	 * Package-visible so ImageFunctionTouchDismisser can find image_function_pop_layout inside it.
	 */
	View contentView;

	public ImageFunctionPopupWindow(Activity activity,
			View.OnClickListener itemOnClick) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with a null parent, so the root's layout params are dropped and
		// the size comes from setWidth and setHeight.
		contentView = inflater
				.inflate(R.layout.image_function_pop_window, null);
		shareTextView = (TextView) contentView
				.findViewById(R.id.image_function_share_textview);
		downloadTextView = (TextView) contentView
				.findViewById(R.id.image_function_download_textview);
		toCoverTextView = (TextView) contentView
				.findViewById(R.id.image_function_tocover_textview);
		cancelTextView = (TextView) contentView
				.findViewById(R.id.image_function_cancel_textview);
		// 设置按钮监听
		shareTextView.setOnClickListener(itemOnClick);
		downloadTextView.setOnClickListener(itemOnClick);
		toCoverTextView.setOnClickListener(itemOnClick);
		// Cancel gets its own listener, so the caller's listener is never called for it.
		cancelTextView.setOnClickListener(new ImageFunctionCancelListener(this));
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
		// Set after setContentView. On each touch the dismisser measures the item panel inside
		// this view.
		contentView
				.setOnTouchListener(new ImageFunctionTouchDismisser(this));
	}
}
