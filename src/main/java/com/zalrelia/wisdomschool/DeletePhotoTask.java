/*
 * Runs on the thread started by DeletePhotoHandler's 104 case. It builds a signed POST from
 * albumId, photoId and the stored user token, then maps the JSON reply's status onto one handler
 * message.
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

/**
 * Deletes one photo from its album and reports to deletePhotoHandler with the same codes as the other
 * tasks. 101 means deleted, 120 means the login expired, 103 carries errorTopic, and 102 means any
 * exception.
 */
final class DeletePhotoTask implements Runnable {
	final PhotoDetails details;

	DeletePhotoTask(PhotoDetails photoDetails) {
		this.details = photoDetails;
	}

	@Override // java.lang.Runnable
	public final void run() {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("album_id", this.details.albumId));
		parameters.add(new BasicNameValuePair("photo_id", this.details.photoId));
		parameters.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(this.details, "usertoken")));
		// The signature is computed over the three fields added so far and appended last, so it is
		// not part of its own input. A field added after this line would not be covered by it.
		String sign = CommonUtils.getSign(parameters);
		parameters.add(new BasicNameValuePair("signature", sign));
		String respMsg = HttpUtil.postMsg("https://server.example/api/photo/del", parameters);
		JSONTokener jsonTokener = new JSONTokener(respMsg);
		try {
			// A reply that is not a JSON object fails this cast. That, a missing status key or any
			// other JSON error lands in the catch and posts 102.
			JSONObject object = (JSONObject) jsonTokener.nextValue();
			int status = object.getInt("status");
			if (status == 1) {
				this.details.deletePhotoHandler.sendEmptyMessage(101);
			} else if (status == 2) {
				this.details.deletePhotoHandler.sendEmptyMessage(120);
			} else {
				Message message = new Message();
				message.what = 103;
				message.obj = object.getString("errorTopic");
				this.details.deletePhotoHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.details.deletePhotoHandler.sendEmptyMessage(102);
		}
	}
}
