/*
 * Fetches the child modules of activity.classificationId on a worker thread, rebuilds
 * activity.moduleList from the reply, preselects its first entry and reports to
 * activity.loadDataHandler. Status 1 sends 101, status 2 sends 120, any other status sends 103
 * with the server's errorTopic text, and any parse or network exception sends 102.
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

final class CategoryLoadTask implements Runnable {
	
	final CourseClassificationActivity activity;
	
	CategoryLoadTask(CourseClassificationActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		List<BasicNameValuePair> parmas = new ArrayList<BasicNameValuePair>();
		parmas.add(new BasicNameValuePair("module_id", activity.classificationId));
		parmas.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(activity, "usertoken")));
		// The signature covers only module_id and userToken in that order; it is computed before
		// being appended, so it is not part of its own input.
		String sign = CommonUtils.getSign(parmas);
		parmas.add(new BasicNameValuePair("signature", sign));
		String resultJson = HttpUtil.postMsg("https://server.example/api/education/get_son_module_id",parmas);
		
		JSONTokener jsonToken = new JSONTokener(resultJson);
		
		try {
			// A reply that is not a JSON object, or has no status, throws here and ends as message
			// 102.
			JSONObject parseJson = (JSONObject) jsonToken.nextValue();
			
			int status = parseJson.getInt("status");
			if (1 == status) {
				JSONArray contentJson = parseJson.getJSONArray("content");
				// An empty content array leaves the previous module list and selection as they
				// were, yet 101 is still sent.
				if(contentJson != null && contentJson.length() > 0){
					activity.moduleList.clear();
					activity.classificationViews.clear();
					activity.classificationDividers.clear();
					for (int i = 0; i < contentJson.length(); i++) {
						Map<String, String> moduleMap = new HashMap<String, String>();
						moduleMap.put("module_id", contentJson.getJSONObject(i).getString("module_id"));
						moduleMap.put("name", contentJson.getJSONObject(i).getString("name"));
						// module_pid is read only for classification 105, so maps for other
						// classifications hold just module_id and name.
						if("105".equals(activity.classificationId)){
							moduleMap.put("module_pid", contentJson.getJSONObject(i).getString("module_pid"));
						}
						activity.moduleList.add(moduleMap);
					}
					if(activity.moduleList.size() > 0){
						// With three modules returned, the first one's module_id, and for 105 its
						// module_pid, become the selection.
						activity.selectedModuleId = activity.moduleList.get(0).get("module_id");
						if("105".equals(activity.classificationId)){
							activity.selectedModulePid = activity.moduleList.get(0).get("module_pid");
						}
					}
				}
				activity.loadDataHandler
				.sendEmptyMessage(101);
			} else if (status == 2) {
				activity.loadDataHandler
				.sendEmptyMessage(120);
			} else {
				String msgStr = parseJson.getString("errorTopic");
				Message msg = new Message();
				msg.what = 103;
				msg.obj = msgStr;
				activity.loadDataHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.loadDataHandler.sendEmptyMessage(102);
		}
	}
};
