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
  final GetPassword password;

  ResetPasswordTask(GetPassword getPassword)
  {
    password = getPassword;
  }

  @Override
  public final void run()
  {
    List params = new ArrayList();
    BasicNameValuePair passwordPair = new BasicNameValuePair("newpassword", String.valueOf(password.firstPwdEdit.getText()));
    params.add(passwordPair);
    BasicNameValuePair phonePair = new BasicNameValuePair("phone", password.getIntent().getStringExtra("phone_num"));
    params.add(phonePair);
    params.add(new BasicNameValuePair("code", password.getIntent().getStringExtra("code")));
    BasicNameValuePair tokenPair = new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(password, "usertoken"));
    params.add(tokenPair);
    String sign = CommonUtils.getSign(params);
    BasicNameValuePair signPair = new BasicNameValuePair("signature", sign);
    params.add(signPair);
    String response = HttpUtil.postMsg("https://server.example/api/member/findreset_pwd", params);
    JSONTokener tokener = new JSONTokener(response);
    try
    {
      JSONObject json = (JSONObject)tokener.nextValue();
      int status = json.getInt("status");
      if (status == 1)
      {
        password.handler.sendEmptyMessage(101);
        return;
      }
      // status 2: the login token is no longer valid
      if (status == 2)
      {
        password.handler.sendEmptyMessage(120);
        return;
      }
      Message message = new Message();
      message.what = 103;
      String errorTopic = json.getString("errorTopic");
      message.obj = errorTopic;
      password.handler.sendMessage(message);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      password.handler.sendEmptyMessage(102);
    }
  }
}
