/*
 * Checks with the server, off the main thread, whether the stored user token is still valid, and
 * tells the welcome page's handler the result. It sends message 1 when the reply's "status" is 1.
 * It sends message 2 for any other status and for any exception while parsing, so each run sends
 * exactly one message. With message 2 the welcome handler leaves for the login or guide page.
 */
package com.zalrelia.wisdomschool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

final class CheckTokenTask implements Runnable
{

	CheckTokenTask(WelcomePageActivity welcomePageActivity)
	{
		this.welcomePageActivity = welcomePageActivity;
	}

	public final void run()
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userToken", 
				PhoneInfoUtils.getShareData(welcomePageActivity, "usertoken")));
		// The signature is computed over the parameters already in the list, so "signature" is
		// added only after every signed field.
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));
		String jsonString = HttpUtil.postMsg("https://school.example/api/member/check_token", params);

		JSONTokener jsonParser = new JSONTokener(jsonString);
		try
		{
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			int status = jsonObject.getInt("status");
			if (status == 1) {
				welcomePageActivity.handler.sendEmptyMessage(1); // 发送消息到Handler
			} else {
				welcomePageActivity.handler.sendEmptyMessage(2); // 发送消息
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			welcomePageActivity.handler.sendEmptyMessage(2); // 发送消息
		}

	}

	private final WelcomePageActivity welcomePageActivity;
	
}
