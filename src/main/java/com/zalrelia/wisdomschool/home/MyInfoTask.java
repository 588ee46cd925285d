/*
 * Fetches the signed-in member's profile on a worker thread, copies it into MineLayout's fields
 * and local storage, and reports to host.handler. Status 1 sends 101 after every field is set,
 * status 2 sends 120, and other statuses send 103 with the server's errorTopic text. Any
 * exception, including a missing key or a non-object reply, sends 102.
 */
package com.zalrelia.wisdomschool.home;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

final class MyInfoTask implements Runnable {
	MyInfoTask(MineLayout host) {
		this.host = host;
	}

	@Override
	public final void run() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(host.activity, "usertoken")));
		// The signature covers only the token pair, since it is computed before the signature pair
		// is added.
		String sign = CommonUtils.getSign(params);
		params.add(new BasicNameValuePair("signature", sign));
		String result = HttpUtil.postMsg("https://campus-api.example/api/member/my_info", params);
		JSONTokener jsonParser = new JSONTokener(result);
		try {
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			int status = jsonObject.getInt("status");
			if (status == 1) {
				// A missing key part way through throws after some fields or stored values have
				// already changed, and 102 is still reported.
				host.memberName = jsonObject.getJSONObject("content").getString("member_name");
				host.blankText = "";
				host.avatarUrl = jsonObject.getJSONObject("content").getString("avatar");
				host.phoneNumber = jsonObject.getJSONObject("content").getString("phone");
				host.email = jsonObject.getJSONObject("content").getString("email");
				PhoneInfoUtils.setShareData(host.activity, "member_name", jsonObject.getJSONObject("content").getString("member_name"));
				PhoneInfoUtils.setShareData(host.activity, "birthday", jsonObject.getJSONObject("content").getString("birthday"));
				PhoneInfoUtils.setShareData(host.activity, "sex", jsonObject.getJSONObject("content").getString("sex"));
				// Phone and email are stored from the fields just set, so the next MineLayout
				// built starts with them.
				PhoneInfoUtils.setShareData(host.activity, "phone", host.phoneNumber);
				PhoneInfoUtils.setShareData(host.activity, "email", host.email);
				// Posted last, so MineHandler reads complete values.
				host.handler.sendEmptyMessage(101);
			} else if (status == 2) {
				// token expired
				host.handler.sendEmptyMessage(120);
			} else {
				Message message = new Message();
				message.what = 103;
				// If errorTopic is missing, this throws and the exception path reports 102 instead
				// of 103.
				message.obj = jsonObject.getString("errorTopic");
				host.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			host.handler.sendEmptyMessage(102);
		}
	}

	final MineLayout host;
}
