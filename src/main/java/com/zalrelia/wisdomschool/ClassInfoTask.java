/*
 * Background load for the MyClass page: posts the stored user token with a signature, parses the
 * JSON reply, writes the parsed values straight onto MyClass fields and then signals handler so
 * the UI thread reads them. Status 1 yields 101, status 2 yields 120, any other status yields 103
 * carrying errorTopic, and any exception, including a malformed reply or a missing key, yields
 * 102.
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

final class ClassInfoTask implements Runnable {

    final MyClass myClass;

    ClassInfoTask(MyClass mc) {
        myClass = mc;
    }

    @Override
    public final void run() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        String usertoken = PhoneInfoUtils.getShareData(myClass, "usertoken");
        parameters.add(new BasicNameValuePair("userToken", usertoken));
        // The signature is computed before it is added, so it covers only userToken.
        String signString = CommonUtils.getSign(parameters);
        parameters.add(new BasicNameValuePair("signature", signString));// 参数签名
        String strUrl = "https://server.example/api/myclass/index";
        String resultString = HttpUtil.postMsg(strUrl, parameters);

        JSONTokener jsonTokener = new JSONTokener(resultString);

        try {
            // A reply that is not a JSON object makes this cast throw, which the catch turns into
            // code 102.
            JSONObject object = (JSONObject) jsonTokener.nextValue();
            int status = object.getInt("status");
            if (status == 1) {
                JSONObject content = object.getJSONObject("content");
                JSONObject classInfo = content.getJSONObject("class_info");

                JSONObject dynamic = content.getJSONObject("dynamic");

                JSONArray photoArray = content.getJSONArray("photo");

                JSONObject bbs = content.getJSONObject("bbs");

                myClass.headerUrl = content.getString("user_photo");

                myClass.className = classInfo.getString("classname");

                myClass.teacherName = classInfo.getString("teacher");

                myClass.trendsFrom = dynamic.getString("member_name");
                myClass.trendsContent = dynamic.getString("contents");

                myClass.topicFrom = bbs.getString("member_name");
                myClass.topicContent = bbs.getString("bbs_content");

                // Photo URLs are appended to photoList in reply order; the handler uses at most
                // the first three.
                for (int i = 0; i < photoArray.length(); i++) {
                    myClass.photoList.add(photoArray.getString(i));
                }

                // Sent only after every field is set, so the handler reads a fully filled page.
                myClass.handler.sendEmptyMessage(101);

            } else if (status == 2) {
                myClass.handler.sendEmptyMessage(120);
            } else {
                Message msg = new Message();
                msg.what = 103;
                msg.obj = object.getString("errorTopic");
                myClass.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            myClass.handler.sendEmptyMessage(102);
        }
    }
}
