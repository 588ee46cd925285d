/*
 * Dismisses the comment popup whenever the input layout reports the keyboard hidden, so the popup
 * opened by the reply input does not stay on screen without a keyboard.
 */
package com.zalrelia.wisdomschool;

import com.zalrelia.wisdomschool.views.InputMethodLayout;

final class TopicKeyboardStateListener implements InputMethodLayout.KeyboardStateListener {
	private final TopicDetails topicDetails;
	TopicKeyboardStateListener(final TopicDetails topicDetails) {
		this.topicDetails = topicDetails;
	}


	@Override
	public final void onKeyBoardStateChange(final int state) {
		switch (state) {
		case InputMethodLayout.KEYBOARD_STATE_HIDE :
            if (topicDetails.commentPopup != null && topicDetails.commentPopup.isShowing()) {
                topicDetails.commentPopup.dismiss();
            }
            break;
		}
	}

}
