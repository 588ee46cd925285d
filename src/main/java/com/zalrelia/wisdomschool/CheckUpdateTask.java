/*
 * Asks the server for the latest APK record and compares its version with the installed version
 * code. When the server version is newer, the task stores the download path, update text, size and
 * version name on TabActivity. It then posts 116 to downloadHandler if mustupdate is 1, or 108
 * otherwise. Message 1 is always posted at the end, even after a failed request or parse.
 */
package com.zalrelia.wisdomschool;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

final class CheckUpdateTask implements Runnable {
	final TabActivity activity;

	CheckUpdateTask(TabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The signature is computed before it is added to the list, so it covers only the empty
		// parameter list.
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));
		String response = HttpUtil.postMsg(
						"https://campus.example/api/apkmanage/get_apk_message",
						params);
		JSONTokener tokener = new JSONTokener(response);
		try {
			JSONObject result = (JSONObject) tokener
					.nextValue();
			// Any status other than 1 leaves isLatestVersion unchanged.
			if (result.getInt("status") == 1) {
				JSONObject content = result
						.getJSONObject("content");
				// Versions are compared as integers: for example, server 12 against installed 11
				// means an update.
				if (content.getInt("version") > PhoneInfoUtils
						.getVersionCode(activity)) {
					TabActivity.isLatestVersion = false;
					activity.apkUrl = content
							.getString("filepath");
					activity.updateText = content
							.getString("updatatext");
					activity.apkSize = content
							.getLong("size");
					TabActivity.newVersionName = content.getString("textversion");
					if (content.getInt("mustupdate") == 1)
						activity.downloadHandler.sendEmptyMessage(116);
					else
						activity.downloadHandler.sendEmptyMessage(108);
				} else {
					TabActivity.isLatestVersion = true;
				}
			}
		} catch (Exception e) {
			// A response that is not a JSON object, or a missing field, lands here and then falls
			// through to the final message.
			e.printStackTrace();
		}
		activity.downloadHandler.sendEmptyMessage(1);
	}
}
