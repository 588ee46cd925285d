/*
 * Fetches one page of courses for the current filters on a worker thread. It sends the selected
 * edition, grade, subject, keyword, sort key and module, plus lastCourseId as the paging cursor
 * and a page size of 10, signed over all of them. The parsed page is handed to courseListHandler
 * with code 101 as the message obj. Status 2 sends 120, other statuses send 103 with errorTopic,
 * and any exception sends 102.
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.zalrelia.wisdomschool.model.CourseInfo;
import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

final class EducationLoadTask implements Runnable {
	
	final CourseClassificationActivity activity;
	
	EducationLoadTask(CourseClassificationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("edition", activity.selectedEditionId));
		// lastCourseId holds the id of the last course from the previous page; it is set further
		// down once a page arrives.
		pairs.add(new BasicNameValuePair("education_id", activity.lastCourseId));
		pairs.add(new BasicNameValuePair("grade", activity.selectedGradeFullId));
		pairs.add(new BasicNameValuePair("keywords", activity.selectedKeyword));
		pairs.add(new BasicNameValuePair("ps", "10"));
		// Same module rule as the condition request: the classification id is sent when there are
		// no child modules.
		if (activity.moduleList!=null && activity.moduleList.size()!=0) {
			pairs.add(new BasicNameValuePair("son_module_id", activity.selectedModuleId));
		}
		else {
			pairs.add(new BasicNameValuePair("son_module_id", activity.classificationId));
		}
		pairs.add(new BasicNameValuePair("sort", activity.sortKey));
		pairs.add(new BasicNameValuePair("subject", activity.selectedSubjectId));
		pairs.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(activity, "usertoken")));
		// Signed after all other parameters; the signature pair itself is added last and is not
		// part of the signed set.
		String id_signtrue = CommonUtils.getSign(pairs);
		pairs.add(new BasicNameValuePair("signature", id_signtrue));
		String result = HttpUtil.postMsg("https://school.example/api/education/get_education", pairs);
		JSONTokener parser = new JSONTokener(result);
		try {
			JSONObject jObject = (JSONObject) parser.nextValue();
			int status = jObject.getInt("status");
			if (status == 1) {
				JSONArray array = jObject.getJSONArray("content");
				// the handler adds the page to courseList on the main thread, where the list reads it
				List<CourseInfo> page = new ArrayList<CourseInfo>();
				if (array != null && array.length() > 0) {
					// count is read only when the page has items. An empty page sets totalCount to
					// the number of courses already held, which makes the handler drop the footer.
					activity.totalCount = jObject.getInt("count");
					CourseInfo course;
					for (int i = 0; i < array.length(); i++) {
						course = new CourseInfo();
						course.setId(array.getJSONObject(i).getString("id"));
						course.setImageUrl(array.getJSONObject(i).getString("img_url"));
						course.setName(array.getJSONObject(i).getString("title"));
						course.setTeacher(array.getJSONObject(i).getString("teacher"));
						course.setEvaluate(0);
						course.setStudentCount(array.getJSONObject(i).getString("clickno"));
						page.add(course);
					}
				}
				else {
					activity.totalCount = activity.courseList.size();
				}
				if (page.size() > 0) {
					// If the last course on the page has id 57, the next request sends
					// education_id 57.
					activity.lastCourseId = page.get(page.size()-1).getId();
				}
				activity.courseListHandler.obtainMessage(101, page).sendToTarget();
			}
			else if (status == 2) {
				activity.courseListHandler.sendEmptyMessage(120);
			}
			else {
				String error = jObject.getString("errorTopic");
				Message message = new Message();
				message.what = 103;
				message.obj = error;
				activity.courseListHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.courseListHandler.sendEmptyMessage(102);
		}
	}
}
