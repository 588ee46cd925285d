/*
 * Fetches the user's class and teacher on a background thread and then starts the banner request.
 * It signs and posts the stored token. On status 1 it stores both names in homeView and sends 101
 * to classHandler. On status 2 it sends 120 and stops, and on any other status or an exception it
 * leaves the names unchanged.
 */
package com.zalrelia.wisdomschool.home;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

final class ClassInfoTask implements Runnable {

    final HomeLayout homeView;

    ClassInfoTask(HomeLayout homeLayout) {
        homeView = homeLayout;
    }

    @Override
    public final void run() {
        //从服务器获取班级信息
        List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();

        pairs.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(homeView.activity, "usertoken")));
        String sign = CommonUtils.getSign(pairs);

        pairs.add(new BasicNameValuePair("signature", sign));

        String json = HttpUtil.postMsg("https://campus.example/api/myclass/index", pairs);
        JSONTokener tokener = new JSONTokener(json);

        try {
            JSONObject jsonObject = (JSONObject) tokener.nextValue();
            int status = jsonObject.getInt("status");
            if (status == 1) {//成功获取
                JSONObject contentObject = jsonObject.getJSONObject("content");
                JSONObject classinfo = contentObject.getJSONObject("class_info");
                homeView.className = classinfo.getString("classname");
                homeView.teacherName = classinfo.getString("teacher");
                // org.json's getString returns the text "null" for a JSON null, so this turns a
                // null teacher into an empty string.
                if ("null".equals(homeView.teacherName)) {
                    homeView.teacherName = "";
                }
                //display class message
                homeView.classHandler.sendEmptyMessage(101);
            } else if (status == 2) {//登录失效
                homeView.classHandler.sendEmptyMessage(120);
                // Returning here means the banner is never requested while the token is rejected,
                // so BannerTask cannot raise a second expired-login dialog.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is reached after success, after another status or after an error, so a failed class
        // request still lets the banner load.
        new Thread(homeView.bannerTask).start();
    }
}
