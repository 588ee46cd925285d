/*
 * Fetches one page of class albums on a worker thread and reports the outcome to the activity's
 * handler as a message code. The request carries activity.page, a fixed page size of 10, the saved
 * user token and a signature. The JSON reply becomes a list of row maps sent with code 101. Status
 * 2 sends code 120, any other status sends code 103 with the server's errorTopic, and anything
 * thrown sends code 102. The runnable only reads activity.page; the handler decides whether the
 * rows start a new list or extend it.
 */
package com.zalrelia.wisdomschool;

import android.os.Message;

import com.zalrelia.wisdomschool.utils.CommonUtils;
import com.zalrelia.wisdomschool.utils.HttpUtil;
import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

final class AlbumLoadRunnable implements Runnable {
    AlbumLoadRunnable(CLassAlbum activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        // Adds my=1 only when the class_my extra equals the fixed label. The extra must be
        // present, since toString on a missing extra would throw before any request is made.
        if (activity.getIntent().getStringExtra("class_my").toString().equals("我的相册"))
            paramList.add(new BasicNameValuePair("my", "1"));
        paramList.add(new BasicNameValuePair("page", String.valueOf(activity.page)));
        paramList.add(new BasicNameValuePair("pagesize", "10"));
        paramList.add(new BasicNameValuePair("userToken", PhoneInfoUtils.getShareData(activity, "usertoken")));
        // The signature is computed over the parameters added so far and appended last, so it
        // never covers itself; a parameter added after this line would fall outside it.
        String sign = CommonUtils.getSign(paramList);
        paramList.add(new BasicNameValuePair("signature", sign));

        String resultCode = HttpUtil.postMsg("https://school.example/api/album/index", paramList);
        JSONTokener jsonTokener = new JSONTokener(resultCode);

        try {
            // A reply that is not a JSON object fails this cast and ends in the catch as code 102.
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            int status = jsonObject.getInt("status");
            if (status == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // the handler adds the page to albums on the main thread, where the list reads them
                List<HashMap<String, Object>> page = new ArrayList<HashMap<String, Object>>();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HashMap<String, Object> hashMap = new HashMap<String, Object>();
                        hashMap.put("cover", jsonArray.getJSONObject(i).getString("photo_path"));
                        hashMap.put("name", jsonArray.getJSONObject(i).getString("name"));
                        // Keeps the first 16 characters of last_time; a shorter value throws, and
                        // the whole page is reported as failure 102 rather than skipped.
                        hashMap.put("time", jsonArray.getJSONObject(i).getString("last_time").substring(0, 16));
                        hashMap.put("album_id", jsonArray.getJSONObject(i).getString("id"));
                        hashMap.put("access", jsonArray.getJSONObject(i).getString("access"));
                        hashMap.put("photo_count", jsonArray.getJSONObject(i).getString("photo_count"));
                        hashMap.put("class_name", PhoneInfoUtils.getShareData(activity, "class_name"));
                        hashMap.put("class_my", activity.getIntent().getStringExtra("class_my").toString());
                        page.add(hashMap);
                    }
                }
                // fewer than a full page means the last page was reached
                if (jsonArray.length() < 10)
                    CLassAlbum.markFooterAdded(activity);
                // The list goes as msg.obj even when it is empty, so the handler still ends the
                // load.
                activity.handler.sendMessage(activity.handler.obtainMessage(101, page));
            } else if (status == 2) {
                activity.handler.sendEmptyMessage(120);
            } else {
                Message msg = new Message();
                msg.what = 103;
                // A reply without errorTopic throws here and is reported as 102 instead.
                msg.obj = jsonObject.getString("errorTopic");
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(102);
        }

    }

    final CLassAlbum activity;
}
