/*
 * A single button puts PersonalInfo into edit mode on the first tap and submits on later taps. The
 * first tap swaps the edit icon for the finish view, enables the name, birthday and sex fields,
 * and moves the cursor to the end of the name.
 */
package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.Toast;

final class EditToggleListener implements View.OnClickListener {
	final PersonalInfo info;

	EditToggleListener(PersonalInfo personalInfo) {
		this.info = personalInfo;
	}

	@Override
	public final void onClick(View view) {
		if (!this.info.isEditing) {
			this.info.isEditing = true;
			this.info.changeFinishView.setVisibility(View.VISIBLE);
			this.info.editImageView.setVisibility(View.GONE);
			this.info.usernameEdit.setEnabled(true);
			this.info.birthdayView.setEnabled(true);
			this.info.sexView.setEnabled(true);
			this.info.usernameEdit.setSelection(String.valueOf(this.info.usernameEdit.getText()).length());
		} else {
			// Edit mode stays on, so after a failed check or a failed request the next tap submits
			// again.
			if ("".equals(String.valueOf(this.info.usernameEdit.getText()))
					|| "".equals(String.valueOf(this.info.sexView.getText()))
					|| "".equals(String.valueOf(this.info.birthdayView.getText()))) {
				Toast.makeText(this.info, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			} else if (String.valueOf(this.info.usernameEdit.getText()).length() <= 6) {
				this.info.loadingDialog.show();
				new Thread(this.info.loadRunnable).start();
			} else {
				Toast.makeText(this.info, "姓名不能超过6个字", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
