/*
 * A background job that asks the server whether a live stream is available for the stored user
 * token. On status 1 it stores the returned url in activity.videoUrl and sends 101. Any other
 * status sends 103 with errorTopic, and any exception sends 102. There is no status-2 branch, so
 * an expired session arrives as 103 with the server's text.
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

final class LiveVideoCheckTask implements Runnable {
	final LiveVideoActivity activity;

	LiveVideoCheckTask(LiveVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userToken", PhoneInfoUtils
				.getShareData(activity, "usertoken")));
		// The signature covers only the token, computed before it is added to the list.
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));
		String url = "https://campus.example/api/liveroom/checklive";
		String message = HttpUtil.postMsg(url, params);
		JSONTokener jsonTokener = new JSONTokener(message);
		try {
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			int status = jsonObject.getInt("status");
			if (status == 1) {
				// videoUrl is set before the message is sent, so it is in place when 101 is
				// handled on the handler's thread.
				activity.videoUrl = jsonObject.getString("url");
				activity.handler.sendEmptyMessage(101);
			} else {
				String errorTopic = jsonObject.getString("errorTopic");
				Message loadMessage = new Message();
				loadMessage.what = 103;
				loadMessage.obj = errorTopic;
				activity.handler.sendMessage(loadMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(102);
		}
	}
}
