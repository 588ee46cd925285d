/*
 * Posts the user token with a signature computed over it, parses the JSON reply, and fills
 * CourseView's course and banner URL lists. It then reports the outcome to host.loadHandler:
 * status 1 sends 101, status 2 sends 120, and any other status or any exception sends 102.
 */
package com.zalrelia.wisdomschool.home;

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

final class EducationListTask implements Runnable {
	EducationListTask(CourseView v) {
		host = v;
	}

	@Override
	public final void run() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(host.activity, "usertoken")));
		// The signature is computed while params holds only the token, so it covers that pair
		// alone; adding fields before this line changes what is signed.
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));
		String result = HttpUtil.postMsg("https://campus-api.example/api/education/education_list", params);
		JSONTokener jsonParser = new JSONTokener(result);
		try {
			// A reply that is not a JSON object throws here and ends in 102.
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			int status = jsonObject.getInt("status");
			if (status == 1) {
				JSONArray jsonArray = jsonObject.getJSONArray("module");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						HashMap<String, String> hashMap = new HashMap<String, String>();
						// Each entry must carry name, module_id and url. A missing key throws and
						// reports 102, but entries added before it stay in host.courseMaps.
						hashMap.put("name", jsonArray.getJSONObject(i).getString("name"));
						hashMap.put("module_id", jsonArray.getJSONObject(i).getString("module_id"));
						hashMap.put("url", jsonArray.getJSONObject(i).getString("url"));
						// Entries are appended, never replaced, so running the task again without
						// clearing the list repeats them.
						host.courseMaps.add(hashMap);
					}

				}
				// A missing "banner_url" key throws after the courses were already added, and 102
				// is reported.
				jsonArray = jsonObject.getJSONArray("banner_url");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++)
						host.bannerUrls.add(jsonArray.getString(i));

				}
				// Sent only after both lists are filled, so the 101 case reads complete data.
				host.loadHandler.sendEmptyMessage(101);
			} else if (status == 2) {
				// token expired
				host.loadHandler.sendEmptyMessage(120);
			} else {
				host.loadHandler.sendEmptyMessage(102);
			}
		} catch (Exception e) {
			e.printStackTrace();
			host.loadHandler.sendEmptyMessage(102);
		}
	}

	final CourseView host;
}
