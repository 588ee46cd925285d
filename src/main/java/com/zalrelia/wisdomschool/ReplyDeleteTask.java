/*
 * Posts a delete request for topicDetails.deleteReplyId on a background thread and turns the JSON
 * status into a message for deleteReplyHandler. Status 1 means success, 2 means an expired token,
 * and any other value means failure.
 */
package com.zalrelia.wisdomschool;

import java.util.ArrayList;
import java.util.List;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

final class ReplyDeleteTask implements Runnable{
	private final TopicDetails topicDetails;
	ReplyDeleteTask(final TopicDetails topicDetails) {
		this.topicDetails = topicDetails;
	}

	public final void run() { 
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("reply_id", topicDetails.deleteReplyId));
		params.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(topicDetails,"usertoken")));
		// The signature is computed over reply_id and userToken before it is appended itself.
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));
		String response = HttpUtil.postMsg(
				"https://school.campus.example/api/bbs/theme_delete", params);
		JSONTokener jsonTokener = new JSONTokener(response);
		try {
			JSONObject json = (JSONObject) jsonTokener.nextValue();
			
			int status = json.getInt("status");
			if (status == 1) {//删除成功
				topicDetails.deleteReplyHandler.sendEmptyMessage(101);
			}else if(status == 2){//令牌失效，重新登录
				topicDetails.deleteReplyHandler.sendEmptyMessage(120);
			}else{
				topicDetails.deleteReplyHandler.sendEmptyMessage(103);
			}
		} catch (Exception e) {
			// Any parse error, missing status or non-object reply becomes 102, the network-failure
			// code.
			e.printStackTrace();
			topicDetails.deleteReplyHandler.sendEmptyMessage(102);
		}
	}

}
