/*
 * Connects PhotoDetails' InputMethodLayout to the comment popup, so hiding the keyboard also
 * closes the popup. PhotoDetails installs the listener in onCreate. It reads commentPopup on every
 * call, so a popup created later is still found.
 */
package com.zalrelia.wisdomschool;

import com.zalrelia.wisdomschool.views.InputMethodLayout;

/**
 * Closes the comment popup when the keyboard reports KEYBOARD_STATE_HIDE. All other states are ignored.
 */
final class PhotoDetailsKeyboardListener implements InputMethodLayout.KeyboardStateListener {
	final PhotoDetails details;

	PhotoDetailsKeyboardListener(PhotoDetails photoDetails) {
		this.details = photoDetails;
	}

	@Override // com.zalrelia.wisdomschool.views.InputMethodLayout.KeyboardStateListener
	public final void onKeyBoardStateChange(int stateChange) {
		switch (stateChange) {
			case InputMethodLayout.KEYBOARD_STATE_HIDE:
				// The popup may not exist yet, so it is checked for null.
				if (this.details.commentPopup != null) {
					this.details.commentPopup.dismiss();
				}
				break;
		}
	}
}
