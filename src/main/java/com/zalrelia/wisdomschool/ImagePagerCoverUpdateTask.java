/*
 * A background job that asks the server to make the photo now shown in the pager its album's
 * cover, then reports the outcome to coverHandler. It sends the album and photo ids of photos at
 * shownIndex, the stored user token and a signature. The JSON status decides the handler code: 1
 * gives 101, 2 gives 120, and any other value gives 103 with errorTopic. Any parse or cast failure
 * gives 102.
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

final class ImagePagerCoverUpdateTask implements Runnable {
	final ImagePagerActivity activity;

	ImagePagerCoverUpdateTask(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("album_id", activity.photos.get(activity.shownIndex).getAlbumId()));
		params.add(new BasicNameValuePair("photo_id", activity.photos.get(activity.shownIndex).getAlbumPhotoId()));
		params.add(new BasicNameValuePair("pic", "1"));
		params.add(new BasicNameValuePair("userToken", PhoneInfoUtils
				.getShareData(activity, "usertoken")));
		// The signature is computed over the four parameters before it is added, so any parameter
		// added after this line is not covered by it.
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));
		String url = "https://campus.example/api/photo/update";
		String message = HttpUtil.postMsg(url, params);
		JSONTokener jsonTokener = new JSONTokener(message);
		try {
			// A reply that is not a JSON object fails this cast and goes to the catch, which sends
			// 102.
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			int status = jsonObject.getInt("status");
			if (status == 1) {
				activity.coverHandler.sendEmptyMessage(101);
			} else if (status == 2) {
				activity.coverHandler.sendEmptyMessage(120);
			} else {
				// A non-1, non-2 status with no errorTopic makes getString throw, which also ends
				// in 102.
				String errorTopic = jsonObject.getString("errorTopic");
				Message saveMessage = new Message();
				saveMessage.what = 103;
				saveMessage.obj = errorTopic;
				activity.coverHandler.sendMessage(saveMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.coverHandler.sendEmptyMessage(102);
		}
	}

}
