/*
 * Loads one course's video page on a worker thread and copies it into the activity: the list of
 * videos, the recommended courses and the course's info fields. The request carries the course id
 * and the user token, signed over both. On success uiHandler gets 101. A status other than 1 sends
 * 103 with errorTopic as obj, and any exception, including a missing key, sends 102.
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.zalrelia.wisdomschool.model.CourseInfo;
import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

final class ContentLoadTask implements Runnable {
	
	final CourseContentActivity activity;
	
	ContentLoadTask(CourseContentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("education_id", activity.courseId));
		pairs.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(activity, "usertoken")));
		String id_signtrue = CommonUtils.getSign(pairs);
		pairs.add(new BasicNameValuePair("signature", id_signtrue));
		String result = HttpUtil.postMsg("https://school.example/api/education/get_video", pairs);
		JSONTokener parser = new JSONTokener(result);
		try {
			JSONObject jObject = (JSONObject) parser.nextValue();
			int status = jObject.getInt("status");
			if (status == 1) {
				Map<String, String> map;
				JSONArray vArray = jObject.getJSONArray("list");
				// Entries are appended to contentsList rather than replacing what it already
				// holds, so each run adds to the existing list.
				if (vArray != null && vArray.length() > 0) {
					for (int i = 0; i < vArray.length(); i++) {
						map = new HashMap<String, String>();
						map.put("id", vArray.getJSONObject(i).getString("id"));
						map.put("title", vArray.getJSONObject(i).getString("title"));
						activity.contentsList.add(map);
					}
				}
				JSONArray rArray = jObject.getJSONArray("recommend");
				if (rArray != null && rArray.length() > 0) {
					JSONObject rObject;
					CourseInfo course;
					for (int i = 0; i < rArray.length(); i++) {
						rObject = rArray.getJSONObject(i);
						course = new CourseInfo();
						course.setId(rObject.getString("id"));
						course.setImageUrl(rObject.getString("img_url"));
						course.setName(rObject.getString("title"));
						course.setStudentCount(rObject.getString("read_num"));
						course.setTeacher(rObject.getString("teacher"));
						// evaluate is always set to 0 rather than read from the reply.
						course.setEvaluate(0);
						activity.recommendList.add(course);
					}
				}
				// info is required: if it or any of the six keys read from it is missing,
				// getString throws. The entries already added to the lists stay, and the handler
				// receives 102 instead of 101.
				JSONObject iObject = jObject.getJSONObject("info");
				activity.studentCount = iObject.getString("clickno");
				activity.courseSubtitle = iObject.getString("title");
				activity.usePeople = iObject.getString("categories");
				activity.introduction = iObject.getString("desc");
				activity.videoPath = iObject.getString("url");
				activity.webUrl = iObject.getString("stuurl");
				activity.uiHandler.sendEmptyMessage(101);
			}
			else {
				Message message = new Message();
				message.what = 103;
				// get keeps errorTopic as whatever JSON type it has, so the handler receives it as
				// a plain Object.
				message.obj = jObject.get("errorTopic");
				activity.uiHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.uiHandler.sendEmptyMessage(102);
		}
	}
}
