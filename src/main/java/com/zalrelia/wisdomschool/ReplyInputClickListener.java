/*
 * Opens the comment input popup at the bottom of the screen, anchored to commentButton, and brings
 * up the soft keyboard. The popup is created once and reused.
 */
package com.zalrelia.wisdomschool;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zalrelia.wisdomschool.views.CommentPopupWindow;

final class ReplyInputClickListener implements View.OnClickListener {
	private final TopicDetails topicDetails;
	ReplyInputClickListener(final TopicDetails topicDetails) {
		this.topicDetails = topicDetails;
	}


	@Override
	public final void onClick(final View v) {
		if (topicDetails.commentPopup == null) {
			topicDetails.commentPopup = new CommentPopupWindow(topicDetails,
					topicDetails.clickListener);
		}
		// Resize mode lets the popup's window resize for the keyboard instead of being covered by
		// it.
		topicDetails.commentPopup
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		topicDetails.commentPopup.showAtLocation(topicDetails.commentButton,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		InputMethodManager im = (InputMethodManager) topicDetails
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state, so it opens the keyboard only when it is
		// hidden.
		im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
