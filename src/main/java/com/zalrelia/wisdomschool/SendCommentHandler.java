/*
 * Turns SendCommentTask's codes into UI actions on PhotoDetails, using the same 101 to 104 and 120
 * to 122 scheme as the photo's other handlers. It closes the loading dialog after every code
 * except 104.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrelia.wisdomschool.views.TwoButtonAlertDialog;

final class SendCommentHandler extends Handler {
	final PhotoDetails details;

	SendCommentHandler(PhotoDetails photoDetails) {
		this.details = photoDetails;
	}

	@Override // android.os.Handler
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 101:
				Toast.makeText(this.details, "评论成功", Toast.LENGTH_SHORT).show();
				// On success the comments are reloaded from the start. The list is emptied and the
				// cursor and last-page flag are reset to the first-page state, then
				// loadCommentsRunnable fetches page one, which includes the new comment.
				this.details.comments.removeAll(this.details.comments);
				this.details.lastPageLoaded = false;
				this.details.commentPageId = "0";
				this.details.lastCommentId = "0";
				new Thread(this.details.loadCommentsRunnable).start();
				// The text is cleared only on success, so after a failure the typed comment is
				// still in the popup.
				this.details.commentPopup.commentEditText.setText("");
				break;
			case 102:
				if (!this.details.isFinishing()) {
					// A failed request offers a retry. The dialog posts 104 back here, which
					// restarts commentRunnable and keeps the loading dialog up.
					new TwoButtonAlertDialog(this.details, this.details.getResources().getString(R.string.http_fail_message),
							this, 104, 0, "", "").show();
				}
				break;
			case 103:
				Toast.makeText(this.details, String.valueOf(message.obj), Toast.LENGTH_SHORT).show();
				break;
			case 104:
				if (!this.details.loadingDialog.isShowing()) {
					this.details.loadingDialog.show();
				}
				new Thread(this.details.commentRunnable).start();
				break;
			case 120:
				TwoButtonAlertDialog loginAlert = new TwoButtonAlertDialog(this.details,
						this.details.getString(R.string.login_unused), this, 121, 122,
						this.details.getString(R.string.login_again), this.details.getString(R.string.exit_app));
				loginAlert.setCancelable(false);
				loginAlert.setCanceledOnTouchOutside(false);
				if (!this.details.isFinishing()) {
					loginAlert.show();
				}
				break;
			case 121:
				this.details.startActivity(new Intent(this.details, LoginActivity.class));
				this.details.sendBroadcast(new Intent("exit_app_action"));
				break;
			case 122:
				this.details.sendBroadcast(new Intent("exit_app_action"));
				break;
		}
		if (message.what != 104 && this.details.loadingDialog.isShowing()) {
			this.details.loadingDialog.dismiss();
		}
	}
}
