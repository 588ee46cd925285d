/*
 * Sends the uploaded avatar URL and the stored user token to the server on a background thread. It
 * then maps the JSON status to a message for photoUpdateHandler.
 */
package com.zalrelia.wisdomschool;

import java.util.ArrayList;
import java.util.List;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import android.os.Message;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

final class PhotoUpdateTask implements Runnable{
	private final TabActivity activity;
	PhotoUpdateTask(final TabActivity activity) {
		this.activity = activity;
	}

	public final void run() { 
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("faceimg", activity.avatarUrl));
		params.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(activity,"usertoken")));
		// The signature covers faceimg and userToken only, because it is appended after them.
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));
		String response = HttpUtil.postMsg(
				"https://school.campus.example/api/member/update_photo", params);
		JSONTokener jsonTokener = new JSONTokener(response);
		try {
			JSONObject json = (JSONObject) jsonTokener.nextValue();
			int status = json.getInt("status");
			if (status == 1) {//标识修改头像成功
				// The avatar is cached in shared data only on success.
				PhoneInfoUtils.setShareData(activity, "avatar", activity.avatarUrl);
				activity.photoUpdateHandler.sendEmptyMessage(101);
			}else if(status == 2){//令牌失效，重新登录
				activity.photoUpdateHandler.sendEmptyMessage(120);
			}else{
				Message msg = new Message();
				msg.what = 103;
				// If errorTopic is missing, getString throws and the catch sends 102 instead of
				// 103.
				msg.obj = json.getString("errorTopic");
				activity.photoUpdateHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An unparsable response or a missing status also lands here as 102.
			activity.photoUpdateHandler.sendEmptyMessage(102);
		}
	}

}
