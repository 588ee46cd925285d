/*
 * Sends the edited birthday, name and sex, read from PersonalInfo's views on the worker thread,
 * together with the user token and a signature. It maps the JSON status to uiHandler codes: 1 to
 * 101, 2 to 120, and any other to 103 carrying errorTopic. Any exception gives 102.
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

final class UpdateInfoTask implements Runnable {
	final PersonalInfo info;

	UpdateInfoTask(PersonalInfo personalInfo) {
		this.info = personalInfo;
	}

	@Override
	public final void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The birthday is sent exactly as birthdayView shows it, for example "2001-3-9" as
		// BirthdayHandler formats it, without zero padding.
		params.add(new BasicNameValuePair("birthday", String.valueOf(this.info.birthdayView.getText())));
		params.add(new BasicNameValuePair("member_name", String.valueOf(this.info.usernameEdit.getText())));
		params.add(new BasicNameValuePair("sex", String.valueOf(this.info.sexView.getText())));
		params.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(this.info, "usertoken")));
		// The signature covers the four fields above and is appended last.
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));
		String respMsg = HttpUtil.postMsg("https://server.example/api/member/update", params);
		JSONTokener tokener = new JSONTokener(respMsg);
		try {
			JSONObject object = (JSONObject) tokener.nextValue();
			int status = object.getInt("status");
			if (status == 1) {
				this.info.uiHandler.sendEmptyMessage(101);
			} else if (status == 2) {
				this.info.uiHandler.sendEmptyMessage(120);
			} else {
				Message message = new Message();
				message.what = 103;
				message.obj = object.getString("errorTopic");
				this.info.uiHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.info.uiHandler.sendEmptyMessage(102);
		}
	}
}
