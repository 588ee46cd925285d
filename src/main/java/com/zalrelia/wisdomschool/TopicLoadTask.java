/*
 * Requests one page of class topics starting at topic.maxId on a worker thread, turns the reply
 * into a local list of maps and hands it to topic.handler, updating topic.minId and the footer
 * flag on the way. TopicScrollListener copies minId into maxId before the next run, which is how
 * paging advances.
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

/**
 * Fetches one page of up to 10 class topics in the background. The result goes to topic.handler
 * as 101 (ok, the page in obj, which TopicHandler appends to topic.topics), 120 (status 2), 103
 * (server error text) or 102 (any exception).
 */
final class TopicLoadTask implements Runnable {
	
	final ClassTopic topic;
	
	TopicLoadTask(ClassTopic topic){
		this.topic = topic;
	}
	
	@Override
	public final void run() {
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("class_id", PhoneInfoUtils
				.getShareData(topic, "class_id")));
		nameValuePairs.add(new BasicNameValuePair("size", "10"));
		nameValuePairs.add(new BasicNameValuePair("start", topic.maxId));
		nameValuePairs.add(new BasicNameValuePair("userToken", PhoneInfoUtils
				.getShareData(topic, "usertoken")));
		// Signed over class_id, size, start and userToken in that order, before the signature
		// itself is added.
		String sign = CommonUtils.getSign(nameValuePairs);
		nameValuePairs.add(new BasicNameValuePair("signature", sign));
		String topicList = HttpUtil.postMsg("https://server.example/api/bbs/index",
				nameValuePairs);

		JSONTokener jsonTopicList = new JSONTokener(topicList);

		try {
			JSONObject topJson = (JSONObject) jsonTopicList.nextValue();
			int status = topJson.getInt("status");
			if (status == 1) {
				JSONArray topicJsonArray = topJson.getJSONArray("list");
				// The page is built locally and sent in the message, so this thread never touches
				// topic.topics.
				List<HashMap<String, Object>> page = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < topicJsonArray.length(); i++) {
					// Server keys are renamed for the rows: bbs_sender becomes name, bbs_content
					// content, bbs_sendTime time, hits read, reply_num comment. A missing key
					// throws, which drops the whole page and sends 102.
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("name", topicJsonArray.getJSONObject(i).getString(
							"bbs_sender"));
					map.put("bbs_title", topicJsonArray.getJSONObject(i)
							.getString("bbs_title"));
					map.put("content", topicJsonArray.getJSONObject(i)
							.getString("bbs_content"));
					map.put("time", topicJsonArray.getJSONObject(i).getString(
							"bbs_sendTime"));
					map.put("read", topicJsonArray.getJSONObject(i).getString(
							"hits"));
					map.put("comment", topicJsonArray.getJSONObject(i)
							.getString("reply_num"));
					map.put("bbs_id", topicJsonArray.getJSONObject(i)
							.getString("bbs_id"));
					map.put("self", topicJsonArray.getJSONObject(i).getString(
							"self"));
					map.put("faceimg", topicJsonArray.getJSONObject(i)
							.getString("faceimg"));
					page.add(map);
				}
				if (topicJsonArray.length() > 0) {
					// The last row's bbs_id becomes the start of the next request.
					topic.minId = topicJsonArray.getJSONObject(
							topicJsonArray.length() - 1).getString("bbs_id");
				}
				// A short page ends paging: with 7 rows the footer flag is set, while exactly 10
				// rows allow another request, which may return 0 rows, leave minId as it was and
				// then set the flag.
				if(topicJsonArray.length() < 10){
					ClassTopic.markFooterAdded(topic);
				}
				if (topicJsonArray == null) {
					ClassTopic.markFooterAdded(topic);
				}
				topic.handler.obtainMessage(101, page).sendToTarget();
			} else if (status == 2) {
				topic.handler.sendEmptyMessage(120);
			} else {
				Message msg = new Message();
				msg.what = 103;
				msg.obj = topJson.getString("errorTopic");
				topic.handler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			topic.handler.sendEmptyMessage(102);
		}
	}
};
