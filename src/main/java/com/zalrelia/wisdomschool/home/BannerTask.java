/*
 * Fetches banner image URLs on a background thread and reports to bannerHandler by message code.
 * It signs the stored user token and posts it. On status 1 it replaces homeView.imageUrls with the
 * url of every content entry and then sends 101. Status 2 sends 120, and any other status or a
 * parse error sends 102.
 */
package com.zalrelia.wisdomschool.home;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 广告图片服务器访问
 */
final class BannerTask implements Runnable {

    final HomeLayout homeView;

    BannerTask(HomeLayout homeLayout) {
        homeView = homeLayout;
    }

    @Override
    public final void run() {
        List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        pairs.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(homeView.activity, "usertoken")));
        // The signature is computed over the token pair alone, before the signature pair itself is
        // appended.
        String sign = CommonUtils.getSign(pairs);
        pairs.add(new BasicNameValuePair("signature", sign));
        //发送信息请求服务器
        String json = HttpUtil.postMsg("https://campus.example/api/banner/get_banner", pairs);
        JSONTokener tokener = new JSONTokener(json);

        try {
            // A reply that is not a JSON object fails this cast, and a missing status fails the
            // next line; both go to the catch and send 102.
            JSONObject jsonObject = (JSONObject) tokener.nextValue();
            int status = jsonObject.getInt("status");
            if (status == 1) {
                //完整的广告图片地址
                homeView.imageUrls = new ArrayList<String>();

                // If an entry lacks url, the catch sends 102 and imageUrls keeps the partly filled
                // list, but 101 is never sent for it.
                JSONArray array = jsonObject.getJSONArray("content");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String imageUrl = object.getString("url");
                    homeView.imageUrls.add(imageUrl);
                }

                //展示图片
                homeView.bannerHandler.sendEmptyMessage(101);

                return;
            } else if (status == 2) {
                homeView.bannerHandler.sendEmptyMessage(120);
            } else {
                homeView.bannerHandler.sendEmptyMessage(102);
            }
        } catch (Exception e) {
            e.printStackTrace();
            homeView.bannerHandler.sendEmptyMessage(102);
        }
    }
}
