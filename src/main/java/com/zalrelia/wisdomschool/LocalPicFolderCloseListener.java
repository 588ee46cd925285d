/*
 * A click listener that closes the picture-folder screen without choosing a folder.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class LocalPicFolderCloseListener implements View.OnClickListener {
	final LocalPicFolderActivity activity;

	LocalPicFolderCloseListener(LocalPicFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
