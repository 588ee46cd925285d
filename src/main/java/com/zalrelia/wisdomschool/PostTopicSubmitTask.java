/*
 * Posts a new class topic on a worker thread and reports to uiHandler. Status 1 sends 101, status
 * 2 sends 120, any other status sends 103, and a reply that can't be read sends 102. Title and
 * content come from the host's edit fields; sender, class and token come from shared data.
 */
package com.zalrelia.wisdomschool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

final class PostTopicSubmitTask implements Runnable {
	
	//宿主
	final PostTopic topic;
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param postTopic
	 */
	PostTopicSubmitTask(PostTopic postTopic){
		this.topic = postTopic;
	}

	@Override
	public final void run()
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("bbs_content", String.valueOf(topic.contentEdit.getText())));
		params.add(new BasicNameValuePair("bbs_sender", 
				PhoneInfoUtils.getShareData(topic, "member_name")));
		params.add(new BasicNameValuePair("bbs_title", String.valueOf(topic.titleEdit.getText())));
		params.add(new BasicNameValuePair("class_id", PhoneInfoUtils.getShareData(topic, "class_id")));
		params.add(new BasicNameValuePair("userToken", 
				PhoneInfoUtils.getShareData(topic, "usertoken")));
		// getSign sees only the five fields above; the signature itself is appended afterwards.
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));
		String result = HttpUtil.postMsg("https://school.example/api/bbs/bbs_add", params);
		JSONTokener jsonParser = new JSONTokener(result);
		try {
			// A reply that is not a JSON object fails this cast, and a missing status makes getInt
			// throw; both end in the catch as 102.
			JSONObject jsonObj = (JSONObject)jsonParser.nextValue();
			int status = jsonObj.getInt("status");
			if (status == 1) {
				topic.uiHandler.sendEmptyMessage(101);
			} else if(status == 2){
				topic.uiHandler.sendEmptyMessage(120);
			} else {
				topic.uiHandler.sendEmptyMessage(103);
			}
		} catch (Exception e) {
			e.printStackTrace();
			topic.uiHandler.sendEmptyMessage(102);
		}
	}

}
