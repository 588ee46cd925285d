/*
 * Reads and trims the phone field and stores it in activity.phoneNumber for later steps. It then
 * posts that number with type "zhma" and a signature to sms/send. The result goes to
 * sendCodeHandler as 101 on status 1, 103 with errorTopic otherwise, and 102 when the reply can't
 * be read.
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

/** 发送验证码线程 */
final class SendSmsCodeTask implements Runnable {
    final NotifyPhone activity;
	SendSmsCodeTask(NotifyPhone activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Stored before the request, so it is updated even when sending fails; CheckPhoneTask and
		// CheckPhoneResultHandler later read this value.
		activity.phoneNumber = String.valueOf(activity.phoneEdit.getText()).trim();
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("mb", activity.phoneNumber));
		param.add(new BasicNameValuePair("type", "zhma")); // 验证码由服务器产生并发出，由服务器核对
		// Covers mb and type only, since "signature" is appended after.
		String sign = CommonUtils.getSign(param);
		
		param.add(new BasicNameValuePair("signature", sign));
		
		String result = HttpUtil.postMsg("https://server.example/api/sms/send", param);
		JSONTokener jsonParser = new JSONTokener(result);
		JSONObject jsonObj;
		try {
			jsonObj = (JSONObject) jsonParser.nextValue();
		
			int status = jsonObj.getInt("status");
			if (status == 1) {
				activity.sendCodeHandler.sendEmptyMessage(101);
			} else {
				Message m = new Message();
				m.what = 103;
				m.obj = jsonObj.getString("errorTopic");
				activity.sendCodeHandler.sendMessage(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.sendCodeHandler.sendEmptyMessage(102);
		}

	}

}
