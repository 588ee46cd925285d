/*
 * Submits the phone number and verification code typed on the bind-phone screen, both trimmed,
 * with the stored user token and a signature, and reports through submitHandler. Status 1 sends
 * 101 and status 2 sends 120. Any other status sends 103 with the reply's "errorTopic" string as
 * obj, so the server's own message can be shown. Any exception sends 102 instead, including a
 * failure reply that lacks "errorTopic".
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

final class SavePhoneTask implements Runnable
{
	SavePhoneTask(BindPhoneNumber bindPhoneNumber)
	{
		this.bindPhoneNumber = bindPhoneNumber;
	}

	public final void run()
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Trimming here means leading or trailing spaces in either box never reach the server.
		params.add(new BasicNameValuePair("phone", bindPhoneNumber.phoneEdit.getText().toString().trim()));
		params.add(new BasicNameValuePair("code", bindPhoneNumber.verifyEdit.getText().toString().trim()));
		params.add(new BasicNameValuePair("userToken", 
				PhoneInfoUtils.getShareData(bindPhoneNumber, "usertoken")));
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));

		String jsonString = HttpUtil.postMsg("https://school.example/api/member/savephone", params);

		JSONTokener jsonParser = new JSONTokener(jsonString);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			int status = jsonObject.getInt("status");
	
				if (status == 1) {// 成功
					bindPhoneNumber.submitHandler.sendEmptyMessage(101);
				} else if (status == 2) {// 登陆失效
					bindPhoneNumber.submitHandler.sendEmptyMessage(120);
				} else {
					Message resultMsg = new Message();
					resultMsg.what = 103;
					resultMsg.obj = jsonObject.getString("errorTopic");
					bindPhoneNumber.submitHandler.sendMessage(resultMsg);
				}
			
		} catch (Exception e) {
			e.printStackTrace();
			bindPhoneNumber.submitHandler.sendEmptyMessage(102);
		}

	}

	private final BindPhoneNumber bindPhoneNumber;
}
