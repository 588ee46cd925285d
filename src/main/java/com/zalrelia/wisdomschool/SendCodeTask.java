/*
 * Asks the server to send a verification code to the number in the phone box, and reports the
 * result to sendCodeHandler. Status 1 sends 101. Any other status sends 103 with the reply's
 * "errorTopic" string as obj, and an exception while reading the reply sends 102.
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

final class SendCodeTask implements Runnable
{

	SendCodeTask(BindPhoneNumber bindPhoneNumber)
	{
		this.bindPhoneNumber = bindPhoneNumber;
	}

	public final void run()
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The trimmed number is also kept in phoneNumber, recording which number the code was
		// requested for.
		bindPhoneNumber.phoneNumber = bindPhoneNumber.phoneEdit.getText().toString().trim();
		params.add(new BasicNameValuePair("mb", bindPhoneNumber.phoneNumber));
		params.add(new BasicNameValuePair("type", "bdsj")); // 验证码由服务器产生并发出，绑定时由服务器核对
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));

		// 使用POST发送请求，并获得JSON数据
		String jsonString = HttpUtil.postMsg("https://school.example/api/sms/send", params);

		JSONTokener jsonParser = new JSONTokener(jsonString);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();

			if (jsonObject.getInt("status") == 1) {
				bindPhoneNumber.sendCodeHandler.sendEmptyMessage(101);
			} else {
				Message getCodeMsg = new Message();
				getCodeMsg.what = 103;
				getCodeMsg.obj = jsonObject.getString("errorTopic");
				bindPhoneNumber.sendCodeHandler.sendMessage(getCodeMsg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			bindPhoneNumber.sendCodeHandler.sendEmptyMessage(102);
		}
	}

	private final BindPhoneNumber bindPhoneNumber;
}
