package com.zalrelia.wisdomschool;

import android.view.View;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

/**
 * Asks for confirmation before deleting. The dialog is given deletePhotoHandler and code 104 to post when
 * confirmed.
 */
final class DeletePhotoClickListener implements View.OnClickListener {
	final PhotoDetails details;

	DeletePhotoClickListener(PhotoDetails photoDetails) {
		this.details = photoDetails;
	}

	@Override
	public final void onClick(View view) {
		new TwoButtonAlertDialog(this.details, "是否删除？", this.details.deletePhotoHandler, 104, 0, "", "").show();
	}
}
