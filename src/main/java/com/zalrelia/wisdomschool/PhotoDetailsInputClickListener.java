/*
 * Opens the comment input popup over the photo details screen on a click and brings up the soft
 * keyboard for typing into it.
 */
package com.zalrelia.wisdomschool;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zalrelia.wisdomschool.views.CommentPopupWindow;

final class PhotoDetailsInputClickListener implements View.OnClickListener{

	// 宿主
	public final PhotoDetails details;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param photoDetails
	 */
	PhotoDetailsInputClickListener(PhotoDetails photoDetails){
		this.details = photoDetails;
	}

	@Override
	public final void onClick(View v)
	{
		// The popup is built on the first click and kept on the host, so later clicks reuse the
		// same window and listener.
		if (details.commentPopup == null) {
			details.commentPopup = new CommentPopupWindow(details, details.clickListener);
		}
		// With ADJUST_RESIZE the window resizes when the keyboard appears, so the popup at the
		// bottom stays above it.
		details.commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		details.commentPopup.showAtLocation(details.commentImageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); 
		InputMethodManager imm = 
				(InputMethodManager)details.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
