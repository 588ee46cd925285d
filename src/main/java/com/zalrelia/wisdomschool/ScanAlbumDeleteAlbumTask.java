/*
 * Background request that deletes the album named by ScanAlbum's album_id extra. The parameters
 * are signed with CommonUtils.getSign and posted with HttpUtil.postMsg. The JSON reply's status
 * becomes a message for deleteAlbumHandler on the main thread.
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

final class ScanAlbumDeleteAlbumTask implements Runnable {
	final ScanAlbum activity;

	ScanAlbumDeleteAlbumTask(ScanAlbum activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", activity
				.getIntent().getStringExtra("album_id").toString()));
		params.add(new BasicNameValuePair("userToken", PhoneInfoUtils
				.getShareData(activity, "usertoken")));
		// The signature is computed over id and userToken and appended last, so it never covers
		// itself.
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));
		String response = HttpUtil.postMsg("https://campus.example/api/album/del",
				params);
		JSONTokener tokener = new JSONTokener(response);
		try {
			JSONObject result = (JSONObject) tokener
					.nextValue();
			// Status 1 sends 101, status 2 sends 120, and any other status sends 103 with
			// errorTopic. A reply that is not a JSON object, or lacks status or errorTopic, ends
			// in the catch and sends 102.
			int status = result.getInt("status");
			if (status == 1)
				activity.deleteAlbumHandler.sendEmptyMessage(101);
			else if (status == 2) {
				activity.deleteAlbumHandler.sendEmptyMessage(120);
			} else {
				Message message = new Message();
				message.what = 103;
				message.obj = result.getString("errorTopic");
				activity.deleteAlbumHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.deleteAlbumHandler.sendEmptyMessage(102);
		}
	}
}
