/*
 * Fetches the filter conditions for a course classification on a worker thread and stores them on
 * the activity. It signs the request parameters and posts them. From the reply it rebuilds the
 * grade, subject, edition and keyword lists, choosing the first entry of each as the selection.
 * The result goes back through the activity's refreshHandler as a message code: 101 on success,
 * 120 for status 2, 103 with the server's error text for any other status, and 102 when the reply
 * can't be parsed.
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

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

final class ConditionLoadTask implements Runnable {
	
	final CourseClassificationActivity activity;
	
	ConditionLoadTask(CourseClassificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// With child modules present, the selected module is queried; without them, the
		// classification id itself is sent as module_id.
		if (activity.moduleList!=null && activity.moduleList.size()!=0) {
			pairs.add(new BasicNameValuePair("module_id", activity.selectedModuleId));
		}
		else {
			pairs.add(new BasicNameValuePair("module_id", activity.classificationId));
		}
		// module_pid is sent only for classification 105.
		if ("105".equals(activity.classificationId)) {
			pairs.add(new BasicNameValuePair("module_pid", activity.selectedModulePid));
		}
		pairs.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(activity, "usertoken")));
		// The signature is computed over the pairs added so far, so it must come after every other
		// parameter, and the signature pair itself is not part of the signed set.
		String id_signtrue = CommonUtils.getSign(pairs);
		pairs.add(new BasicNameValuePair("signature", id_signtrue));
		String result = HttpUtil.postMsg("https://school.example/api/education/get_condition", pairs);
		// A reply that is not a JSON object makes the cast or the parsing throw, which ends in the
		// catch with code 102.
		JSONTokener parser = new JSONTokener(result);
		try {
			JSONObject jObject = (JSONObject) parser.nextValue();
			int status = jObject.getInt("status");
			if (status == 1) {
				Map<String, String> map;
				JSONArray gArray = jObject.getJSONArray("grade_list");
				// Each list and its view cache are cleared and the selection is reset to empty
				// before refilling, so an empty array leaves no selection.
				activity.gradeList.clear();
				activity.gradeViews.clear();
				activity.selectedGradeFullId = "";
				if (gArray != null && gArray.length() > 0) {
					for (int i = 0; i < gArray.length(); i++) {
						map = new HashMap<String, String>();
						map.put("id", gArray.getJSONObject(i).getString("id"));
						map.put("name", gArray.getJSONObject(i).getString("name"));
						map.put("full_id", gArray.getJSONObject(i).getString("full_id"));
						activity.gradeList.add(map);
					}
					if (activity.gradeList.size() > 0) {
						// Grades are selected by their full_id rather than by id, and the first
						// grade in the reply is the default.
						activity.selectedGradeFullId = activity.gradeList.get(0).get("full_id");
					}
				}
				JSONArray sArray = jObject.getJSONArray("subject_list");
				activity.subjectList.clear();
				activity.subjectViews.clear();
				activity.selectedSubjectId = "";
				if (sArray != null && sArray.length() > 0) {
					for (int i = 0; i < sArray.length(); i++) {
						map = new HashMap<String, String>();
						map.put("id", sArray.getJSONObject(i).getString("id"));
						map.put("name", sArray.getJSONObject(i).getString("name"));
						activity.subjectList.add(map);
					}
					if (activity.subjectList.size() > 0) {
						activity.selectedSubjectId = activity.subjectList.get(0).get("id");
					}
				}
				JSONArray eArray = jObject.getJSONArray("edition_list");
				activity.editionList.clear();
				activity.editionViews.clear();
				activity.selectedEditionId = "";
				if (eArray != null && eArray.length() > 0) {
					for (int i = 0; i < eArray.length(); i++) {
						map = new HashMap<String, String>();
						map.put("id", eArray.getJSONObject(i).getString("id"));
						map.put("name", eArray.getJSONObject(i).getString("name"));
						activity.editionList.add(map);
					}
					if (activity.editionList.size() > 0) {
						activity.selectedEditionId = activity.editionList.get(0).get("id");
					}
				}
				JSONArray kArray = jObject.getJSONArray("keywords_list");
				activity.keywordList.clear();
				activity.keywordViews.clear();
				activity.selectedKeyword = "";
				if (kArray != null && kArray.length() > 0) {
					for (int i = 0; i < kArray.length(); i++) {
						activity.keywordList.add(kArray.getJSONObject(i).getString("name"));
					}
					// Keywords keep only their name strings, not id and name maps.
					activity.selectedKeyword = activity.keywordList.get(0);
				}
				activity.refreshHandler.sendEmptyMessage(101);
			}
			else if (status == 2) {
				activity.refreshHandler.sendEmptyMessage(120);
			}
			else {
				String error = jObject.getString("errorTopic");
				Message message = new Message();
				message.what = 103;
				message.obj = error;
				activity.refreshHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.refreshHandler.sendEmptyMessage(102);
		}
	}
}
