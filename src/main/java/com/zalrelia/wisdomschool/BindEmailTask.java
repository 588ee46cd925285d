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

final class BindEmailTask
        implements Runnable
{
  final BindEmail email;

  BindEmailTask(BindEmail bindEmail)
  {
    email = bindEmail;
  }

  @Override
  public final void run()
  {
    List params = new ArrayList();
    BasicNameValuePair emailPair = new BasicNameValuePair("email", String.valueOf(email.emailEdit.getText()));
    params.add(emailPair);
    BasicNameValuePair tokenPair = new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(email, "usertoken"));
    params.add(tokenPair);
    String sign = CommonUtils.getSign(params);
    BasicNameValuePair signPair = new BasicNameValuePair("signature", sign);
    params.add(signPair);
    String response = HttpUtil.postMsg("https://server.example/api/member/saveemail", params);
    JSONTokener tokener = new JSONTokener(response);
    try
    {
      JSONObject json = (JSONObject)tokener.nextValue();
      int status = json.getInt("status");
      if (status == 1)
      {
        email.handler.sendEmptyMessage(101);
        return;
      }
      // status 2: the login token is no longer valid
      if (status == 2)
      {
        email.handler.sendEmptyMessage(120);
        return;
      }
      Message message = new Message();
      message.what = 103;
      String errorTopic = json.getString("errorTopic");
      message.obj = errorTopic;
      email.handler.sendMessage(message);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      email.handler.sendEmptyMessage(102);
    }
  }
}
