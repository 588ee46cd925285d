package com.zalrelia.wisdomschool;

import com.zalrelia.wisdomschool.views.InputMethodLayout;

/**
 * Closes the comment dialog when the keyboard reports state -2. All other states are ignored.
 */
final class KeyboardStateListener implements InputMethodLayout.KeyboardStateListener {
	final PhotoDetails details;

	KeyboardStateListener(PhotoDetails photoDetails) {
		this.details = photoDetails;
	}

	@Override // com.zalrelia.wisdomschool.views.InputMethodLayout.KeyboardStateListener
	public final void onKeyBoardStateChange(int stateChange) {
		switch (stateChange) {
			case -2:
				// The dialog may not exist yet, so it is checked for null.
				if (this.details.optionsDialog != null) {
					this.details.optionsDialog.dismiss();
				}
				break;
		}
	}
}
