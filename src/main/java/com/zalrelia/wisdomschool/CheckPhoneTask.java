/*
 * Sends the stored phone number, the typed verification code and a signature over both to
 * check_phone, then reports to verifyHandler. Status 1 gives 101, any other status gives 103 with
 * errorTopic, and any parse or missing-field error gives 102.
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
 * 手机号验证线程
 * @ClassName: CheckPhoneTask
 */
final class CheckPhoneTask implements Runnable {

	final NotifyPhone activity;
	CheckPhoneTask(NotifyPhone activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// Uses activity.phoneNumber, which SendSmsCodeTask sets when the code is requested. The
		// number checked is therefore the one the SMS went to, even if the field was edited since.
		param.add(new BasicNameValuePair("phone", activity.phoneNumber));
		param.add(new BasicNameValuePair("code", String.valueOf(activity.codeEdit.getText())));
		// Computed before "signature" is appended, so it covers only phone and code.
		String sign = CommonUtils.getSign(param);
		param.add(new BasicNameValuePair("signature", sign));
		
		String result = HttpUtil.postMsg("https://server.example/api/member/check_phone", param);
		JSONTokener jsonParser = new JSONTokener(result);
		JSONObject jsonObj;
		try {
			// A reply that is not a JSON object fails the cast and is reported as 102.
			jsonObj = (JSONObject) jsonParser.nextValue();		
		    int status = jsonObj.getInt("status");
		    if (status == 1) {
			     activity.verifyHandler.sendEmptyMessage(101);
		    } else {
			    Message m = new Message();
			    m.what = 103;
			    m.obj = jsonObj.getString("errorTopic");
			    activity.verifyHandler.sendMessage(m);
		    }
		} catch (Exception e) {
			e.printStackTrace();
			activity.verifyHandler.sendEmptyMessage(102);
		}

	}

}
