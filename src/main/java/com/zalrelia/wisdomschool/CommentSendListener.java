package com.zalrelia.wisdomschool;

import android.view.View;
import android.widget.Toast;

/**
 * Handles taps in the comment popup. The dialog is dismissed first, but its commentEditText
 * text is still read afterwards.
 */
final class CommentSendListener implements View.OnClickListener {
	final PhotoDetails details;

	CommentSendListener(PhotoDetails photoDetails) {
		this.details = photoDetails;
	}

	@Override
	public final void onClick(View view) {
		this.details.commentPopup.dismiss();
		switch (view.getId()) {
			case R.id.send_textview:
				// Only an exactly empty string is rejected. Whitespace-only text is sent.
				if (!"".equals(this.details.commentPopup.commentEditText.getText().toString())) {
					this.details.loadingDialog.show();
					new Thread(this.details.commentRunnable).start();
				} else {
					Toast.makeText(this.details, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
