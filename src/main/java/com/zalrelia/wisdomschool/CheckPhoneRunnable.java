/*
 * Asks the server, on a worker thread, whether the entered phone number can be used, and reports
 * to phoneCheckHandler. It sends 101 when status is 2, 103 with errorTopic for any other status,
 * and 102 when the request or parsing throws.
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

final class CheckPhoneRunnable implements Runnable {
    final BindPhoneNumber activity;

    CheckPhoneRunnable(BindPhoneNumber activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("phone", activity.phoneEdit
                .getText().toString().trim()));
        // The signature covers only the trimmed phone and is appended after it is computed.
        String sign = CommonUtils.getSign(paramList);
        paramList.add(new BasicNameValuePair("signature", sign));
        String resultCode = HttpUtil.postMsg(
                "https://school.example/api/member/check_phone", paramList);
        JSONTokener jsonTokener = new JSONTokener(resultCode);
        try {
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            int status = jsonObject.getInt("status");
            // Here status 2 is the success case, unlike the album loader, where 2 means an expired
            // session.
            if (status == 2) {
                activity.phoneCheckHandler.sendEmptyMessage(101);
            } else {
                Message msg = new Message();
                msg.what = 103;
                msg.obj = jsonObject.getString("errorTopic");
                activity.phoneCheckHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.phoneCheckHandler.sendEmptyMessage(102);
        }
    }
}
