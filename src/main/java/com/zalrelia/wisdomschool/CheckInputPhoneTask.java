/*
 * Posts the trimmed phone number and a signature to the check_phone endpoint on the calling
 * thread, then reports to the activity's phoneCheckHandler. Status 1 gives 101, any other status
 * gives 103 carrying the server's errorTopic text, and a reply that can't be read as a JSON object
 * with the needed fields gives 102.
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 输入手机号后验证手机号，验证通过后发送验证码
 * @ClassName: CheckInputPhoneTask
 */
final class CheckInputPhoneTask implements Runnable {

	final NotifyPhone activity;
	CheckInputPhoneTask(NotifyPhone activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("phone", activity.phoneEdit.getText().toString().trim()));
		// The signature is computed before it is appended, so it covers only the phone parameter.
		String sign = CommonUtils.getSign(param);
		param.add(new BasicNameValuePair("signature", sign));
		
		String result = HttpUtil.postMsg("https://server.example/api/member/check_phone", param);
		
		JSONTokener jsonParser = new JSONTokener(result);
		JSONObject jsonObj;
		try {
			// A reply that is not a JSON object fails this cast and lands in the catch, as does a
			// missing status or errorTopic key.
			jsonObj = (JSONObject) jsonParser.nextValue();
			int status = jsonObj.getInt("status");
			if (status == 1) {
				activity.phoneCheckHandler.sendEmptyMessage(101);
			} else {
				Message m = new Message();
				m.what = 103;
				m.obj = jsonObj.getString("errorTopic");
				activity.phoneCheckHandler.sendMessage(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.phoneCheckHandler.sendEmptyMessage(102);
		}
	}

}
