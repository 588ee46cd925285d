/*
 * Fetches, off the main thread, the topic and one page of up to 10 of its comments, and hands the
 * page to loadHandler. The request carries the topic id from the launch intent, the stored class
 * id and token, and startId as the paging cursor. On status 1 it writes the topic title, sender,
 * time, content and member name and id straight into TopicDetails fields. It then builds a list of
 * comment maps, moves endId to the last reply_id and sets isLastPage on a short page. That list
 * goes out as the obj of message 101. Status 2 sends 120, other statuses send 103, and exceptions
 * send 102.
 */
package com.zalrelia.wisdomschool;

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

//加载论坛帖子
final class LoadTopicTask implements Runnable {
	LoadTopicTask(TopicDetails topicDetails) {
		this.topicDetails = topicDetails;
	}

	public final void run() {
		List loadTopicParams = new ArrayList();// 请求参数
		loadTopicParams.add(new BasicNameValuePair("bbs_id", topicDetails
				.getIntent().getStringExtra("bbs_id").toString()));
		loadTopicParams.add(new BasicNameValuePair("class_id", PhoneInfoUtils
				.getShareData(topicDetails, "class_id")));
		// Page size; the isLastPage test below compares against the same 10, so both must change
		// together.
		loadTopicParams.add(new BasicNameValuePair("size", "10"));
		loadTopicParams.add(new BasicNameValuePair("start",
				topicDetails.startId));
		loadTopicParams.add(new BasicNameValuePair("userToken", PhoneInfoUtils
				.getShareData(topicDetails, "usertoken")));
		String sign = CommonUtils.getSign(loadTopicParams);
		loadTopicParams.add(new BasicNameValuePair("signature", sign));

		String responseMsg = HttpUtil.postMsg(
				"https://school.example/api/bbs/bbs_theme", loadTopicParams);
		JSONTokener jsonParser = new JSONTokener(responseMsg);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			int status = jsonObject.getInt("status");
			if (status == 1) {
				JSONObject topicInfo = jsonObject.getJSONObject("info");
				JSONArray dataArray = jsonObject.getJSONArray("list");
				// A new list for each run means a parse failure partway through leaves commentData
				// untouched.
				List page = new ArrayList();// 本页评论，由界面线程加入 commentData
				topicDetails.topicTitle = topicInfo.getString("bbs_title");
				topicDetails.topicSender = topicInfo.getString("bbs_sender");
				topicDetails.topicTime = topicInfo.getString("bbs_sendTime");
				topicDetails.topicContent = topicInfo.getString("bbs_content");
				topicDetails.memberName = jsonObject.getJSONObject("rs")
						.getString("member_name");
				topicDetails.memberId = jsonObject.getJSONObject("rs")
						.getString("member_id");
				for (int i = 0; i < dataArray.length(); i++) {
					// Each map holds one reply under the keys header, name, time, content,
					// reply_id and self, all read as strings; a reply missing any of them throws,
					// and the whole page is reported as 102.
					HashMap map = new HashMap();// 论坛评论
					
					map.put("header", dataArray.getJSONObject(i).getString("faceimg"));
					map.put("name", dataArray.getJSONObject(i).getString("reply_sender"));
					map.put("time", dataArray.getJSONObject(i).getString("reply_sendtime"));
					map.put("content", dataArray.getJSONObject(i).getString("reply_content"));
					map.put("reply_id", dataArray.getJSONObject(i).getString("reply_id"));
					map.put("self", dataArray.getJSONObject(i).getString("self"));
					page.add(map);// 编辑评论数据
				}
				// endId only moves when the page has items, so an empty page keeps the previous
				// cursor.
				if (dataArray.length() > 0) {
					topicDetails.endId = dataArray.getJSONObject(
							dataArray.length() - 1).getString("reply_id");
				}
				// A short page marks the end: 7 replies set isLastPage, while exactly 10 leave it
				// false, so only a later empty or short page sets it.
				if (dataArray.length() < 10) {
					topicDetails.isLastPage = true;
				}
				if (dataArray == null) {
					topicDetails.isLastPage = true;
				}

				// The topic fields above are written before this message is sent, so the handler
				// finds them filled when it processes 101.
				topicDetails.loadHandler.obtainMessage(101, page).sendToTarget();
			} else if (status == 2) {// 登陆失效
				topicDetails.loadHandler
						.sendEmptyMessage(120);
			} else {
				topicDetails.loadHandler
						.sendEmptyMessage(103);
			}
		} catch (Exception e) {
			e.printStackTrace();
			topicDetails.loadHandler
					.sendEmptyMessage(102);
		}

	}

	private final TopicDetails topicDetails;

}
