/*
 * Sends a new password for the phone number given to this screen, with its verification code and
 * the stored user token, to the reset endpoint on a worker thread. The result reaches the screen's
 * handler as code 101 for status 1, 120 for status 2, or 103 with the errorTopic text for other
 * statuses. Code 102 is sent when the reply cannot be read.
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

final class ResetPasswordTask
        implements Runnable
{
  final GetPassword activity;

  ResetPasswordTask(GetPassword getPassword)
  {
    activity = getPassword;
  }

  @Override
  public final void run()
  {
    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
    params.add(new BasicNameValuePair("newpassword", String.valueOf(activity.firstPwdEdit.getText())));
    // The phone number and code come from the launching intent's extras phone_num and code. If
    // either extra is absent, getStringExtra returns null for that value.
    params.add(new BasicNameValuePair("phone", activity.getIntent().getStringExtra("phone_num")));
    params.add(new BasicNameValuePair("code", activity.getIntent().getStringExtra("code")));
    params.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(activity, "usertoken")));
    // The signature is computed over the four fields above in insertion order. It is added
    // afterwards and does not sign itself.
    String sign = CommonUtils.getSign(params);
    params.add(new BasicNameValuePair("signature", sign));
    String response = HttpUtil.postMsg("https://server.example/api/member/findreset_pwd", params);
    JSONTokener tokener = new JSONTokener(response);
    try
    {
      // A reply that is not an object, or one missing the status or errorTopic key, throws into
      // the catch; that gives code 102 and the handler's failure toast.
      JSONObject json = (JSONObject)tokener.nextValue();
      int status = json.getInt("status");
      if (status == 1)
      {
        activity.handler.sendEmptyMessage(101);
        return;
      }
      // status 2: the login token is no longer valid
      if (status == 2)
      {
        activity.handler.sendEmptyMessage(120);
        return;
      }
      Message message = new Message();
      message.what = 103;
      message.obj = json.getString("errorTopic");
      activity.handler.sendMessage(message);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      activity.handler.sendEmptyMessage(102);
    }
  }
}
