/*
 * Posts the comment popup's current text for photoId, with the stored user token and a signature,
 * and reports to commentHandler. The codes are 101 for sent, 120 for an expired login, 103 with
 * the server's errorTopic, and 102 for any exception. It runs from the thread started by
 * CommentSendListener or by retry code 104.
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

final class SendCommentTask implements Runnable {
	final PhotoDetails details;

	SendCommentTask(PhotoDetails photoDetails) {
		this.details = photoDetails;
	}

	@Override // java.lang.Runnable
	public final void run() {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// The text is read from the EditText on this worker thread, after the popup has been
		// dismissed. CommentSendListener only starts this task when that text is non-empty.
		parameters.add(new BasicNameValuePair("content", this.details.commentPopup.commentEditText.getText().toString()));
		parameters.add(new BasicNameValuePair("photo_id", this.details.photoId));
		parameters.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(this.details, "usertoken")));
		// Signed over content, photo_id and userToken. The signature itself is appended
		// afterwards.
		String sign = CommonUtils.getSign(parameters);
		parameters.add(new BasicNameValuePair("signature", sign));
		String respMsg = HttpUtil.postMsg("https://server.example/api/photo/send_comment", parameters);
		JSONTokener jsonTokener = new JSONTokener(respMsg);
		try {
			JSONObject object = (JSONObject) jsonTokener.nextValue();
			int status = object.getInt("status");
			if (status == 1) {
				this.details.commentHandler.sendEmptyMessage(101);
			} else if (status == 2) {
				this.details.commentHandler.sendEmptyMessage(120);
			} else {
				Message message = new Message();
				message.what = 103;
				message.obj = object.getString("errorTopic");
				this.details.commentHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.details.commentHandler.sendEmptyMessage(102);
		}
	}
}
